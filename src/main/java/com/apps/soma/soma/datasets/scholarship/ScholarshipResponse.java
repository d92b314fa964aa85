/*
 * Top-level wrapper whose only content is the list of ScholarshipStage items that Gson reads from
 * "stages_list"; the list is null if that key is absent.
 */
package com.apps.soma.soma.datasets.scholarship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ScholarshipResponse implements Serializable{

    @SerializedName("stages_list")
    private ArrayList<ScholarshipStage> scholarshipStages;

    public ArrayList<ScholarshipStage> getScholarshipStages() {
        return scholarshipStages;
    }

    public void setScholarshipStages(ArrayList<ScholarshipStage> scholarshipStages) {
        this.scholarshipStages = scholarshipStages;
    }
}
