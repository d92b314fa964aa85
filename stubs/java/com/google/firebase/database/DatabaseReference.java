// Stand-in for Firebase Realtime Database's DatabaseReference: the app names it only as a field type.
package com.google.firebase.database;

public class DatabaseReference {
}
