/*
 * Pairs a GPA title with its code; both start as empty strings, so an instance built with the
 * no-argument constructor returns "" rather than null until set.
 */
package com.apps.soma.soma.datasets;

public class Gpa {
    private String gpatitle = "";
    private String gpacode = "";

    public Gpa() {
    }

    public Gpa(String mGpa, String mGpaCode) {
        this.gpatitle = mGpa;
        this.gpacode = mGpaCode;
    }

    public String getGpatitle() {
        return gpatitle;
    }

    public void setGpatitle(String gpatitle) {
        this.gpatitle = gpatitle;
    }

    public String getGpacode() {
        return gpacode;
    }

    public void setGpacode(String gpacode) {
        this.gpacode = gpacode;
    }
}
