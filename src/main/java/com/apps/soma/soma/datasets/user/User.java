/*
 * Maps a backend user: Gson fills it from the snake-case and run-together keys, and the setters
 * let code such as DatabaseHandler build one from a stored row. Most values are plain strings; gpa
 * is a double and level and subscription are nested objects. createdAt and updatedAt have only
 * getters, so they come only from Gson.
 */
package com.apps.soma.soma.datasets.user;

import com.google.gson.annotations.SerializedName;

/**
 * A user record of the backend, and the row DatabaseHandler keeps of it. Dates stay raw strings.
 */
public class User {

    /**
     * The backend's "_id"; it can also be set, so a record rebuilt from storage keeps its
     * identity.
     */
    @SerializedName("_id")
    private String ID;

    /**
     * Holds the value MainActivity sends as "gmail_id", which is the account's FirebaseAuth uid.
     */
    @SerializedName("gmail_id")
    private String gmailId;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("country")
    private String country;

    /**
     * A string, so leading zeros and any formatting survive as entered.
     */
    @SerializedName("phonenumber")
    private String phoneNumber;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("gender")
    private String gender;

    /**
     * A JSON number. DatabaseHandler keeps it in a REAL column and reads it back with getDouble.
     */
    @SerializedName("gpa")
    private double gpa;

    /**
     * Raw text; the account dialog's test expects a stored value starting like "1995-03-14T".
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * A nested object; the sign-up request in MainActivity sends it as an empty JSON object.
     */
    @SerializedName("level")
    private Level level;

    /**
     * The "subscription" key; MainActivity calls isStatus on it when opening the account dialog,
     * so a record without it leaves this null.
     */
    @SerializedName("subscription")
    private UserPlan subscriptionPlan;

    @SerializedName("major")
    private String major;

    /**
     * The keys are run-together lowercase words, so field names and keys differ in case.
     */
    @SerializedName("scholarshippriority")
    private String scholarshipPriority;

    @SerializedName("scholarshiptype")
    private String scholarshipType;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGmailId() {
        return gmailId;
    }

    public void setGmailId(String gmailId) {
        this.gmailId = gmailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double getGpa() {
        return gpa;
    }

    public void setGpa(double gpa) {
        this.gpa = gpa;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UserPlan getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(UserPlan subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getScholarshipPriority() {
        return scholarshipPriority;
    }

    public void setScholarshipPriority(String scholarshipPriority) {
        this.scholarshipPriority = scholarshipPriority;
    }

    public String getScholarshipType() {
        return scholarshipType;
    }

    public void setScholarshipType(String scholarshipType) {
        this.scholarshipType = scholarshipType;
    }

    /**
     * There are no setters for the timestamps; only Gson sets them.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
