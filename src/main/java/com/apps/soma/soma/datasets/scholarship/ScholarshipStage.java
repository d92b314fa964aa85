/*
 * Holds one match group of a filter answer, its name and its scholarships, filled only by Gson.
 * The whole stage is Serializable so it can travel in an intent with its list.
 */
package com.apps.soma.soma.datasets.scholarship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One stage of a scholarship/filter response: how well the profile matched (its name, e.g.
 * "100%") and the scholarships matched that well.
 */
public class ScholarshipStage implements Serializable {

    /**
     * A label such as "100%", kept as text and not parsed into a number.
     */
    @SerializedName("name")
    private String name;

    /**
     * The list is null, not empty, when "scholarships_list" is missing.
     */
    @SerializedName("scholarships_list")
    private ArrayList<MatchedScholarship> scholarshipsList;

    public String getName() {
        return name;
    }

    public ArrayList<MatchedScholarship> getScholarshipsList() {
        return scholarshipsList;
    }
}
