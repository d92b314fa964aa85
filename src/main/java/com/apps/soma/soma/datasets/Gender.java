/*
 * Holds one gender option as a single title string, which stays null when built with the
 * no-argument constructor.
 */
package com.apps.soma.soma.datasets;

public class Gender {
    private String gendertitle;

    public Gender() {
    }

    public Gender(String mGender) {
        this.gendertitle = mGender;
    }

    public String getGendertitle() {
        return gendertitle;
    }

    public void setGendertitle(String gendertitle) {
        this.gendertitle = gendertitle;
    }
}
