/*
 * Describes one scholarship with its level and eligibility, filled by Gson from the named keys and
 * read only through getters. The eligibility lists are nested, and the level is a type of its own
 * that must also be Serializable for intents to carry the scholarship.
 */
package com.apps.soma.soma.datasets.scholarship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One scholarship of a stage. Intents carry it, so it and its nested types are Serializable.
 * Dates stay raw strings.
 */
public class MatchedScholarship implements Serializable {

    /**
     * The backend's "_id", which identifies this scholarship.
     */
    @SerializedName("_id")
    private String ID;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("coverage")
    private String coverage;

    /**
     * Note the key is "close_date", unlike the funds' and internships' "closed_at".
     */
    @SerializedName("close_date")
    private String closeDate;

    /**
     * The key is "url_string", not "url" as in Funds.
     */
    @SerializedName("url_string")
    private String urlString;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * A field of type Level; serializing the scholarship also serializes it.
     */
    @SerializedName("level")
    private Level level;

    @SerializedName("eligibility")
    private Eligibility eligibility;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverage() {
        return coverage;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getUrlString() {
        return urlString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Level getLevel() {
        return level;
    }

    public Eligibility getEligibility() {
        return eligibility;
    }

    /**
     * Its three lists come from JSON arrays named in the singular; each is null when its key is
     * absent.
     */
    public static class Eligibility implements Serializable {

        @SerializedName("detail")
        private ArrayList<String> detail;

        @SerializedName("certificate")
        private ArrayList<String> certificate;

        @SerializedName("country")
        private ArrayList<String> country;

        public ArrayList<String> getDetail() {
            return detail;
        }

        public ArrayList<String> getCertificate() {
            return certificate;
        }

        public ArrayList<String> getCountry() {
            return country;
        }
    }
}
