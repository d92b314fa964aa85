/*
 * Pairs a title with an other code for the remaining options; both start as empty strings, so an
 * instance from the no-argument constructor returns "" rather than null until set.
 */
package com.apps.soma.soma.datasets;

public class Others {
    private String othertitle = "";
    private String otherCode = "";

    public Others() {
    }

    public Others(String mOthersTitle, String mOtherCode) {
        this.othertitle = mOthersTitle;
        this.otherCode = mOtherCode;
    }

    public String getOthertitle() {
        return othertitle;
    }

    public void setOthertitle(String othertitle) {
        this.othertitle = othertitle;
    }

    public String getOtherCode() {
        return otherCode;
    }

    public void setOtherCode(String otherCode) {
        this.otherCode = otherCode;
    }
}
