// Replacement for the Firebase Realtime Database client, whose client and server can't be had
// here: it keeps the database's tree in memory for the process.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** Holds the database's root under the empty name, so that every path has a parent. */
    final JsonObject tree = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
