/*
 * Holds one name from the level's "PhD" key; the key's casing must match the JSON exactly for Gson
 * to fill it.
 */
package com.apps.soma.soma.datasets.scholarship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "PhD" entry of a scholarship's level.
 */
public class Phd implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
