/*
 * Holds a plan's name, its length in days and its price, filled only by Gson, since it has no
 * setters.
 */
package com.apps.soma.soma.datasets;

import com.google.gson.annotations.SerializedName;

/**
 * A subscription plan from GET plan. Its name is what a user's subscription "subplan" names.
 */
public class Plan {

    @SerializedName("name")
    private String name;

    /**
     * Int fields: Gson rejects a fractional JSON value for them and leaves 0 when the key is
     * absent.
     */
    @SerializedName("number_of_days")
    private int numberOfDays;

    @SerializedName("subscription_price")
    private int subscriptionPrice;

    public String getName() {
        return name;
    }

    public int getNumberOfDays() {
        return numberOfDays;
    }

    public int getSubscriptionPrice() {
        return subscriptionPrice;
    }
}
