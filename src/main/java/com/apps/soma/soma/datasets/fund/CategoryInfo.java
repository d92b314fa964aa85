/*
 * Holds a fund group's title, description and image URL, filled only by Gson, since it has no
 * setters; Serializable so it can travel with the group in an intent.
 */
package com.apps.soma.soma.datasets.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "categoryInfo" of a fund group.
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
