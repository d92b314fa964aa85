/*
 * Subscription state of a user as read by Gson: a status flag, plus the plan name and date kept as
 * strings from "subplan" and "subdate".
 */
package com.apps.soma.soma.datasets.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserPlan implements Serializable {

    /**
     * A missing "status" key leaves this false, the same as an explicit false.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("subplan")
    private String subscriptionPlan;

    @SerializedName("subdate")
    private String subscriptionDate;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(String subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        this.subscriptionDate = subscriptionDate;
    }
}
