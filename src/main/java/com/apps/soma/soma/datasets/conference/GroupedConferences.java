/*
 * Wraps one category of conferences read from JSON: the category id, the Conferences parsed from
 * "list", and an object describing the category. Only the list has a setter, so callers can swap
 * in a filtered or reordered list while the id and category details stay as parsed.
 */
package com.apps.soma.soma.datasets.conference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupedConferences implements Serializable {

    @SerializedName("_id")
    private String Id;

    /**
     * Null when "list" is absent; the getter returns this same list object, so changes made
     * through it alter this grouping.
     */
    @SerializedName("list")
    private ArrayList<Conferences> conferenceList;

    @SerializedName("categoryInfo")
    private ConferenceCategoryInfo categoryInfo;

    public String getId() {
        return Id;
    }

    public ArrayList<Conferences> getConferenceList() {
        return conferenceList;
    }

    public ConferenceCategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setConferenceList(ArrayList<Conferences> conferenceList) {
        this.conferenceList = conferenceList;
    }

    public class ConferenceCategoryInfo implements Serializable {

        @SerializedName("_id")
        private String ID;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("created_at")
        private String createdAt;

        /**
         * Read into a String even when the JSON value is a number, since Gson turns a numeric
         * primitive into text for a String field.
         */
        @SerializedName("__v")
        private String version;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getVersion() {
            return version;
        }
    }
}
