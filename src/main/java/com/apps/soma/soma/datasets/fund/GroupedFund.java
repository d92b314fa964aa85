/*
 * Groups a list of Funds under one category id and a CategoryInfo, filled by Gson from the "_id",
 * "list" and "categoryInfo" keys. Every field has a setter, so the grouping can also be built or
 * edited in code.
 */
package com.apps.soma.soma.datasets.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupedFund implements Serializable {

    @SerializedName("_id")
    private String ID;

    @SerializedName("list")
    private ArrayList<Funds> listOfFunds;

    @SerializedName("categoryInfo")
    private CategoryInfo categoryInfo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public ArrayList<Funds> getListOfFunds() {
        return listOfFunds;
    }

    public void setListOfFunds(ArrayList<Funds> listOfFunds) {
        this.listOfFunds = listOfFunds;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }
}
