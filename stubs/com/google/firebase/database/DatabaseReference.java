// Replacement for the Firebase Realtime Database client: a path in the in-memory tree of
// FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the object's fields at this path; null removes what stood there. */
    public void setValue(Object value) {
        JsonObject parent = database.tree;
        String last = "";
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            JsonElement next = parent.get(last);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(last, next);
            }
            parent = next.getAsJsonObject();
            last = name;
        }
        parent.add(last, new Gson().toJsonTree(value));
    }

    /** Hands the listener, on the main thread, a snapshot of what stands at this path now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        JsonElement node = database.tree.get("");
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
        }
        final DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
