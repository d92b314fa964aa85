/*
 * Pairs a major title with its code; both default to empty strings, so the no-argument constructor
 * yields "" rather than null until a setter or the two-argument constructor runs.
 */
package com.apps.soma.soma.datasets;

public class Major {
    private String majortitle="";
    private String majorCode="";

    public Major() {
    }

    public Major(String mMajor, String mCode) {
        this.majortitle = mMajor;
        this.majorCode = mCode;
    }

    public String getMajortitle() {
        return majortitle;
    }

    public void setMajortitle(String majortitle) {
        this.majortitle = majortitle;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }
}
