/*
 * Holds one essay's title, category, content and raw creation and update stamps. The
 * SerializedName keys let Gson fill it as well as the hand-filling code.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

/**
 * One essay. EssaysFragment fills it by hand from the JSON keys named here.
 */
public class Essays {

    @SerializedName("title")
    private String title;

    /**
     * Kept as free text; nothing here checks it against a fixed set of categories.
     */
    @SerializedName("category")
    private String category;

    @SerializedName("content")
    private String content;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Title, category and content can be read back; the two dates can only be set.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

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
