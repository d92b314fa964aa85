/*
 * Holds an FAQ entry's title and content and its raw creation stamp. The keys also let Gson fill
 * it from JSON.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

/**
 * One FAQ entry. FAQFragment fills it by hand from the JSON keys named here.
 */
public class FAQObject {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("created_at")
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The creation stamp has no getter, so it is only written.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
