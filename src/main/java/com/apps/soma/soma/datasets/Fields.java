package com.apps.soma.soma.datasets;

/**
 * The main overall Object for fields within the app
 */
public class Fields {
    /**
     * The gender Field
     */
    private Gender gender;

    /**
     * The GPA Field
     */
    private Gpa gpa;

    /**
     * The Level Field
     */
    private Level level;

    /**
     * The Major Field
     */
    private Major major;

    /**
     * The Need Or Merit Field
     */
    private NeedOrMerit needOrMerit;

    /**
     * The Others  Field
     */
    private Others others;


    /**
     * Each part starts null and comes back exactly as last set. No getter builds a default, so
     * callers must check for null before using a part that was never set.
     */
    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gpa getGpa() {
        return gpa;
    }

    public void setGpa(Gpa gpa) {
        this.gpa = gpa;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Major getMajor() {
        return major;
    }

    public void setMajor(Major major) {
        this.major = major;
    }

    public NeedOrMerit getNeedOrMerit() {
        return needOrMerit;
    }

    public void setNeedOrMerit(NeedOrMerit needOrMerit) {
        this.needOrMerit = needOrMerit;
    }

    public Others getOthers() {
        return others;
    }

    public void setOthers(Others others) {
        this.others = others;
    }
}
