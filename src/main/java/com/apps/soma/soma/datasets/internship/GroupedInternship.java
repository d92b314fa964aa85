/*
 * Groups Internship entries under one category, filled by Gson from "id", "list" and
 * "categoryInfo", with a setter for each field.
 */
package com.apps.soma.soma.datasets.internship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupedInternship implements Serializable{

    /**
     * The key here is "id" with no underscore, so only a JSON key spelled exactly that fills the
     * field; otherwise it stays null.
     */
    @SerializedName("id")
    private String ID;

    @SerializedName("list")
    private ArrayList<Internship> list;

    @SerializedName("categoryInfo")
    private CategoryInfo categoryInfo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public ArrayList<Internship> getList() {
        return list;
    }

    public void setList(ArrayList<Internship> list) {
        this.list = list;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }
}
