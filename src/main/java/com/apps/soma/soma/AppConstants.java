/*
 * Holds the string constants the app shares: a preferences file name and flag key, database node
 * names for users, scholarships, funds and conferences, field keys for scholarship and user
 * records, and the web service base addresses and routes. It contains only static final values and
 * no behavior.
 */
package com.apps.soma.soma;

public class AppConstants {

    public static final String SHARED_PREF = "notificationapp";
    public static final String REGISTERED = "registered";

    public static final String CHILD_USER = "Users";
    public static final String CHILD_SCHOLARSHIP = "ScholarshipsStaging";
    public static final String PARENT_SCHOLARSHIP = "parentScholarship";

    public static final String FUNDS = "Funds";

    public static final String CONFERENCE = "Conferences";

    public static final String SCHOLARSHIP = "Scholarships";

    /**
     * Field keys inside a scholarship record; several share their string with the user keys below,
     * so SCHOLARSHIP_GENDER and GENDER read the same key.
     */
    public static final String SCHOLARSHIP_MAJOR = "major";
    public static final String SCHOLARSHIP_OPPENING = "Oppening";
    public static final String SCHOLARSHIP_CLOSSING = "Exp";
    public static final String SCHOLARSHIP_TITLE = "Title";
    public static final String SCHOLARSHIP_DESCRIPTION = "Description";
    public static final String SCHOLARSHIP_GENDER = "gender";
    public static final String SCHOLARSHIP_GPA = "gpa";
    public static final String SCHOLARSHIP_LEVEL = "level";
    public static final String SCHOLARSHIP_NEED_OR_MERIT = "needormerit";



    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String GENDER = "gender";
    public static final String MAJOR = "major";
    public static final String LEVEL = "level";
    public static final String GPA = "gpa";
    public static final String NEEDORMERIT = "needormerit";
    public static final String OTHER = "other";

    public static final String MAJOR_TITLE = "MAJOR_TYPE";

    //URL to our webservice
    public static final String FIREBASE_APP = "https://firebase-db.example/";

    /**
     * Both base addresses can be replaced at startup by the system properties soma.base_url and
     * soma.payment_url, and the built-in default is used without them. They are read once, when
     * the class loads.
     */
    public static final String BASE_URL = System.getProperty("soma.base_url", "https://backend-api.example/api/");
    public static final String PAYMENT_URL = System.getProperty("soma.payment_url", "http://203.0.113.14:8080/");
    public static final String REGISTER_ROUTE = "register.php";
    public static final String UPDATE_LEVEL_ROUTE = "updateLevel.php";
    public static final String NOTIFICATION_URL = "notification_url";
    public static final String REGISTER_DEVICE_ROUTE = "register_route";

    public static final String UNIQUE_ID = "uniqueid";

}
