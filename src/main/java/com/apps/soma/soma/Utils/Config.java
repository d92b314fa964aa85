/*
 * Holds a base database URL and a users URL built by appending "Users" to it.
 */
package com.apps.soma.soma.Utils;

public class Config
{
    public static final String FIREBASE_URL = "https://app-database.example/";
    public static final String USERS_URL = FIREBASE_URL + "Users";
}
