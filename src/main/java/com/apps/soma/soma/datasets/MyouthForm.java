/*
 * Serializable form with an id and participant names mapped from JSON by Gson; it has no
 * accessors.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyouthForm implements Serializable {

    @SerializedName("id")
    private long ID;

    @SerializedName("participantNames")
    private String participantNames;


}
