/*
 * Holds an advice's text and its creation and update stamps as raw strings. The SerializedName
 * keys also let Gson fill it straight from JSON.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

/**
 * One advice. AdviceFragment fills it by hand from the JSON keys named here.
 */
public class Advices {

    @SerializedName("content")
    private String content;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Only the content has a getter; the two dates are only written through their setters.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
