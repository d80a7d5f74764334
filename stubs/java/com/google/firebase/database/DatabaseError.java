package com.google.firebase.database;

/**
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): the stand-in never cancels.
 */
public class DatabaseError {
}
