package com.google.firebase.database;

import java.util.Collections;

/**
 * Stand-in for Firebase Realtime Database, which is not served here: the database is a JSON tree
 * read from the file that the system property "firebase.database.file" names (an empty tree when it
 * is not set).
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }
}
