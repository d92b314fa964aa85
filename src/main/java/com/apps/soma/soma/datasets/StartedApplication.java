/*
 * Read-only Gson model of a started application that links a user id to a model name and model id,
 * with its record id and timestamps.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartedApplication implements Serializable {

    /**
     * Only getters exist, so the fields are filled by Gson from the snake_case and lowercase keys
     * below; the timestamps stay unparsed strings.
     */
    @SerializedName("_id")
    private String ID;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("modelname")
    private String modelName;

    @SerializedName("modelid")
    private String modelID;

    @SerializedName("userid")
    private String userID;

    public String getID() {
        return ID;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelID() {
        return modelID;
    }

    public String getUserID() {
        return userID;
    }
}
