/*
 * Holds an internship group's title, description and image URL, filled only by Gson; it is a
 * separate type from the fund CategoryInfo, though its keys are the same.
 */
package com.apps.soma.soma.datasets.internship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "categoryInfo" of an internship group.
 */
public class CategoryInfo implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Gson leaves any of these fields null when the key is missing.
     */
    @SerializedName("image_url")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
