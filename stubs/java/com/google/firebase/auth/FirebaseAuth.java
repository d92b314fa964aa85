// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): keeps the signed-in account in memory.
package com.google.firebase.auth;

import java.util.Locale;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // The uid is the email lower-cased with every character outside [a-z0-9] replaced by '-'.
    public FirebaseUser signInWithEmail(String email) {
        // Signs in at once without a password, unlike Firebase's asynchronous credential check.
        String uid = email.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "-");
        currentUser = new FirebaseUser(uid, email);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
