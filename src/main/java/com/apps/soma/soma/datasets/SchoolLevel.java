/*
 * Gson model of a school level with its name, what was studied and a list of subjects or courses.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolLevel {

    /**
     * Same JSON keys as Level but no level code; with no declared constructor, every field starts
     * null.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("studied")
    private String studied;

    @SerializedName("subjectorcourse")
    private List<String> subjectorcourse;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudied() {
        return studied;
    }

    public void setStudied(String studied) {
        this.studied = studied;
    }

    public List<String> getSubjectorcourse() {
        return subjectorcourse;
    }

    public void setSubjectorcourse(List<String> subjectorcourse) {
        this.subjectorcourse = subjectorcourse;
    }
}
