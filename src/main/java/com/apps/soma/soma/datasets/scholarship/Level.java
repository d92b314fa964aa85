/*
 * Holds scholarship details per study level, one object each for undergraduate, masters and PhD,
 * read by Gson from those JSON keys; any level absent from the JSON stays null.
 */
package com.apps.soma.soma.datasets.scholarship;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Level implements Serializable {

    @SerializedName("undergraduate")
    private Undergraduate undergraduate;

    @SerializedName("masters")
    private Masters masters;

    /**
     * The key is the mixed-case "PhD" and must match the JSON exactly.
     */
    @SerializedName("PhD")
    private Phd phd;

    public Masters getMasters() {
        return masters;
    }

    public void setMasters(Masters masters) {
        this.masters = masters;
    }

    public Phd getPhd() {
        return phd;
    }

    public void setPhd(Phd phd) {
        this.phd = phd;
    }

    public Undergraduate getUndergraduate() {
        return undergraduate;
    }

    public void setUndergraduate(Undergraduate undergraduate) {
        this.undergraduate = undergraduate;
    }
}
