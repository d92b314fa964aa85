/*
 * Describes one fund with its amount and eligibility as nested objects, all filled by Gson from
 * the named keys and read only through getters. Because intents carry it, every field type must
 * stay Serializable.
 */
package com.apps.soma.soma.datasets.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One fund. Intents carry it, so it and its nested types are Serializable. Dates stay raw
 * strings.
 */
public class Funds implements Serializable {

    @SerializedName("_id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * A nested object that Gson builds from "amount"; it is null when that key is missing, so
     * readers of getAmount must allow for that.
     */
    @SerializedName("amount")
    private Amount amount;

    /**
     * Kept exactly as the backend sends it; any parsing happens where it is shown.
     */
    @SerializedName("closed_at")
    private String closedAt;

    @SerializedName("eligibility")
    private Eligibility eligibility;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getClosedAt() {
        return closedAt;
    }

    public Eligibility getEligibility() {
        return eligibility;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Static nested class, so it can be serialized without its enclosing Funds; the fund is
     * serialized with it, and a field of a non-Serializable type would make that fail with
     * NotSerializableException.
     */
    public static class Amount implements Serializable {

        /**
         * The currency is separate from the amounts, which carry no unit of their own.
         */
        @SerializedName("currency_type")
        private String currencyType;

        /**
         * Amounts are text; FundsItemsAdapter parses the maximum as a double.
         */
        @SerializedName("min_amount")
        private String minimumAmount;

        @SerializedName("max_amount")
        private String maximumAmount;

        public String getCurrencyType() {
            return currencyType;
        }

        public String getMinimumAmount() {
            return minimumAmount;
        }

        public String getMaximumAmount() {
            return maximumAmount;
        }
    }

    /**
     * Both lists come straight from the JSON arrays and are null when a key is absent, not empty.
     */
    public static class Eligibility implements Serializable {

        @SerializedName("details")
        private ArrayList<String> details;

        @SerializedName("countries")
        private ArrayList<String> countries;

        public ArrayList<String> getDetails() {
            return details;
        }

        public ArrayList<String> getCountries() {
            return countries;
        }
    }
}
