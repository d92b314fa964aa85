/*
 * Describes a study level: its name, a code, what was studied and a list of subjects or courses,
 * read from JSON by Gson.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Level {

    @SerializedName("name")
    private String name;

    /**
     * Has no SerializedName, so Gson reads and writes it under the key levelCode.
     */
    private String levelCode;

    @SerializedName("studied")
    private String studdied;

    @SerializedName("subjectorcourse")
    List<String> subjectorcourse;

    /**
     * Gives Gson a constructor to call when reading JSON.
     */
    public Level() {


    }

    /**
     * Sets only the name and code; studdied and subjectorcourse stay null.
     */
    public Level(String mLevel, String mCode) {
        name = mLevel;
        levelCode = mCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getStuddied() {
        return studdied;
    }

    public void setStuddied(String studdied) {
        this.studdied = studdied;
    }

    public List<String> getSubjectorcourse() {
        return subjectorcourse;
    }

    public void setSubjectorcourse(List<String> subjectorcourse) {
        this.subjectorcourse = subjectorcourse;
    }
}
