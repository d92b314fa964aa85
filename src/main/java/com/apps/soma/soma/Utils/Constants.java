/*
 * Shared constants: two view-type numbers, section labels, and key strings for user data.
 */
package com.apps.soma.soma.Utils;

public class Constants {

    /**
     * The two values differ so code comparing against them can tell a header from an item.
     */
    public final static int VIEW_TYPE_HEADER = 0;
    public final static int VIEW_TYPE_ITEM = 1;
    public final static String DOCS = "Docs";
    public final static String ESSAYS = "Essays";
    public final static String FAQ = "FAQ";
    public final static String RESOURCES = "Resources";
    public final static String ADVICES = "Advices";
    /**
     * Key strings for the users collection and the first name, last name and email fields.
     */
    public final static String DATABASE_USERS = "users";
    public final static String USER_FIRST_NAME = "firstName";
    public final static String USER_LAST_NAME = "lastName";
    public final static String USER_EMAIL = "email";
}
