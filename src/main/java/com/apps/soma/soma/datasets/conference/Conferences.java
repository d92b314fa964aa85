/*
 * Holds one conference record read from JSON by Gson, with @SerializedName mapping the snake_case
 * keys into these private fields and nested objects for cost, eligibility and age. The outer class
 * has only getters, so its values are fixed once parsed. The nested Eligibility, Cost and Age
 * objects also have setters and can be changed afterwards. Every date is kept as the raw JSON
 * string, and nothing here parses or checks it.
 */
package com.apps.soma.soma.datasets.conference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Conferences implements Serializable {

    /**
     * Any key missing from the JSON leaves its field null, and each getter returns that null as
     * is.
     */
    @SerializedName("_id")
    private String ID;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Open and close dates, like the start and end dates below, stay unparsed strings, so a caller
     * must parse them before ordering or comparing them.
     */
    @SerializedName("open_date")
    private String opendate;

    @SerializedName("close_date")
    private String closeDate;

    @SerializedName("url_string")
    private String urlString;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("cost")
    private Cost cost;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("eligibility")
    private Eligibility eligibility;

    @SerializedName("location")
    private String location;

    @SerializedName("category")
    private String category;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOpendate() {
        return opendate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getUrlString() {
        return urlString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Cost getCost() {
        return cost;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Eligibility getEligibility() {
        return eligibility;
    }

    public String getLocation() {
        return location;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing Conferences;
     * because both are Serializable, Java serialization of an Eligibility also writes that
     * enclosing object.
     */
    public class Eligibility implements Serializable{

        @SerializedName("age")
        private Age age;

        /**
         * Each list field stays null, not empty, when its key is absent, so callers must check for
         * null before iterating.
         */
        @SerializedName("details")
        private ArrayList<String> details;


        @SerializedName("country")
        private ArrayList<String> country;

        @SerializedName("education_level")
        private ArrayList<String> educationLevel;

        public Age getAge() {
            return age;
        }

        public void setAge(Age age) {
            this.age = age;
        }

        public ArrayList<String> getCountry() {
            return country;
        }

        public void setCountry(ArrayList<String> country) {
            this.country = country;
        }

        public ArrayList<String> getEducationLevel() {
            return educationLevel;
        }

        public void setEducationLevel(ArrayList<String> educationLevel) {
            this.educationLevel = educationLevel;
        }

        public ArrayList<String> getDetails() {
            return details;
        }
    }

    /**
     * Price block of the conference; the amount is kept apart from its currency string, and
     * nothing here converts between currencies.
     */
    public class Cost implements Serializable {

        @SerializedName("cover")
        private String cover;

        @SerializedName("fund_type")
        private String fundType;

        /**
         * A missing amount key leaves this int at 0, which cannot be told apart from a stated
         * amount of zero; Gson's int reading also rejects a fractional number here.
         */
        @SerializedName("amount")
        private int amount;

        @SerializedName("currency")
        private String currency;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFundType() {
            return fundType;
        }

        public void setFundType(String fundType) {
            this.fundType = fundType;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

    }

    /**
     * Both age bounds are strings, so checking a user's age against them needs parsing first; a
     * missing bound stays null.
     */
    public class Age implements Serializable{

        @SerializedName("max_age")
        private String maximumAge;

        @SerializedName("min_age")
        private String minimumAge;

        public String getMaximumAge() {
            return maximumAge;
        }

        public void setMaximumAge(String maximumAge) {
            this.maximumAge = maximumAge;
        }

        public String getMinimumAge() {
            return minimumAge;
        }

        public void setMinimumAge(String minimumAge) {
            this.minimumAge = minimumAge;
        }
    }


}
