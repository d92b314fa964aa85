/*
 * Serializable group naming one stage, its percentage kept as a string, and the scholarships
 * matched to that stage.
 */
package com.apps.soma.soma.datasets;

import java.io.Serializable;
import java.util.List;

public class MatchedScholarshipStages implements Serializable {

    private String stageName;
    private String stagePercentage;
    /**
     * Stored and returned by reference without copying; Java serialization fails unless every
     * Scholarship in it is Serializable.
     */
    private List<Scholarship> listOfScholarships;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getStagePercentage() {
        return stagePercentage;
    }

    public void setStagePercentage(String stagePercentage) {
        this.stagePercentage = stagePercentage;
    }

    public List<Scholarship> getListOfScholarships() {
        return listOfScholarships;
    }

    public void setListOfScholarships(List<Scholarship> listOfScholarships) {
        this.listOfScholarships = listOfScholarships;
    }
}
