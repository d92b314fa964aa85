/*
 * Serializable holder for one conference category: its name, banner URL, description and the
 * conferences listed under it.
 */
package com.apps.soma.soma.datasets;

import com.apps.soma.soma.datasets.conference.Conferences;

import java.io.Serializable;
import java.util.List;

public class CategorizedConference implements Serializable {
    private String categoryName;
    private String bannerUrl;
    private String categoryDescription;
    /**
     * Package-private and not initialised, so getConferencesList returns null until a list is set;
     * the setter stores the caller's list itself. Java serialization of this object fails if any
     * Conferences element is not Serializable.
     */
    List<Conferences> conferencesList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setConferencesList(List<Conferences> conferencesList) {
        this.conferencesList = conferencesList;
    }

    public List<Conferences> getConferencesList() {
        return conferencesList;
    }
}
