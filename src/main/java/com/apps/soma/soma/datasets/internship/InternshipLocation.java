/*
 * Plain pair of a location name and the name of its parent location, with no Gson key mapping. It
 * is built either empty, to be filled through setters, or directly from both values.
 */
package com.apps.soma.soma.datasets.internship;

import java.io.Serializable;

public class InternshipLocation implements Serializable{

    private String locationName;

    private String locationParent;

    public InternshipLocation(){

    }

    public InternshipLocation(String name, String parent){
        locationName = name;
        locationParent = parent;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationParent() {
        return locationParent;
    }

    public void setLocationParent(String locationParent) {
        this.locationParent = locationParent;
    }
}
