/*
 * Holds an item's backend id and title, filled only by Gson, since it has no setters.
 */
package com.apps.soma.soma.datasets.user;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the level, major and priority lists; SplashScreen stores its id as the code and
 * its title as the name.
 */
public class UserFields {

    /**
     * Becomes the stored code; it is null if "_id" is missing.
     */
    @SerializedName("_id")
    private String ID;

    @SerializedName("title")
    private String title;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }
}
