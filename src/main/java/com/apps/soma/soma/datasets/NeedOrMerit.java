/*
 * Wraps one need-or-merit title, which starts as an empty string, so the no-argument constructor
 * leaves it "" rather than null.
 */
package com.apps.soma.soma.datasets;

public class NeedOrMerit {
    private String needormerittitle = "";

    public NeedOrMerit() {
    }

    public NeedOrMerit(String mNeedOrMerit) {
        this.needormerittitle = mNeedOrMerit;
    }

    public String getNeedormerittitle() {
        return needormerittitle;
    }

    public void setNeedormerittitle(String needormerittitle) {
        this.needormerittitle = needormerittitle;
    }
}
