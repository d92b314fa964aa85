// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): the app only
// turns persistence off, and nothing is stored.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * The flag is ignored, unlike Firebase.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
