/*
 * Describes one internship, with its company and qualifications as nested objects and roles as a
 * list, all filled by Gson and read only through getters. The qualifications nest one level
 * deeper, into a Requirement holding the education list. Every nested type is Serializable so the
 * whole object can go into an intent.
 */
package com.apps.soma.soma.datasets.internship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One internship. Intents carry it, so it and its nested types are Serializable. Dates stay raw
 * strings.
 */
public class Internship implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Only the company's name is mapped; other company keys in the JSON are ignored.
     */
    @SerializedName("company")
    private Company company;

    @SerializedName("closed_at")
    private String closedAt;

    @SerializedName("location")
    private String location;

    /**
     * Null, not empty, when "roles" is absent.
     */
    @SerializedName("roles")
    private ArrayList<String> roles;

    /**
     * Reaching the education list means going through
     * getQualifications().getRequirement().getEducation(); any link can be null when its key is
     * missing.
     */
    @SerializedName("qualifications")
    private Qualifications qualifications;

    @SerializedName("image_url")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Company getCompany() {
        return company;
    }

    public String getClosedAt() {
        return closedAt;
    }

    public String getLocation() {
        return location;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    public Qualifications getQualifications() {
        return qualifications;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Static nested and Serializable, like the other nested types, so serializing an Internship
     * does not fail on this field.
     */
    public static class Company implements Serializable {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Qualifications implements Serializable {

        @SerializedName("skills")
        private ArrayList<String> skills;

        @SerializedName("requirement")
        private Requirement requirement;

        public ArrayList<String> getSkills() {
            return skills;
        }

        public Requirement getRequirement() {
            return requirement;
        }
    }

    /**
     * Holds the "requirement" object, of which only "education" is mapped.
     */
    public static class Requirement implements Serializable {

        @SerializedName("education")
        private ArrayList<String> education;

        public ArrayList<String> getEducation() {
            return education;
        }
    }
}
