/*
 * Describes one education level of a user: its name, what was studied, and a list of subjects or
 * courses, mapped by Gson from "name", "studied" and "subjectorcourse".
 */
package com.apps.soma.soma.datasets.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Level implements Serializable{

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is the single lowercase word "subjectorcourse"; a missing key leaves the list
     * null rather than empty.
     */
    @SerializedName("subjectorcourse")
    private ArrayList<String> subjectOrCourses;

    @SerializedName("studied")
    private String studied;

    public ArrayList<String> getSubjectOrCourses() {
        return subjectOrCourses;
    }

    public void setSubjectOrCourses(ArrayList<String> subjectOrCourses) {
        this.subjectOrCourses = subjectOrCourses;
    }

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

}
