/*
 * Each time a listener is added, this reads the JSON file once and posts only onChildAdded, once
 * for each child present at that moment. Later changes and removals never reach the listener,
 * unlike Firebase, which keeps calling it until it is removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): a path in the JSON tree.
 */
public class DatabaseReference {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(childPath);
    }

    /** Hands each child of this node, in key order, to onChildAdded on the main thread. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        JSONObject node = read();
        for (String key : path) {
            node = node == null ? null : node.optJSONObject(key);
        }
        if (node != null) {
            TreeSet<String> keys = new TreeSet<>();
            node.keys().forEachRemaining(keys::add);
            String previous = null;
            for (String key : keys) {
                DataSnapshot snapshot = new DataSnapshot(node.opt(key));
                String previousChildName = previous;
                MAIN.postDelayed(() -> listener.onChildAdded(snapshot, previousChildName), listener, 0);
                previous = key;
            }
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        MAIN.removeCallbacksAndMessages(listener);
    }

    private static JSONObject read() {
        String file = System.getProperty("firebase.database.file");
        try {
            return file == null ? new JSONObject() : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database " + file, e);
        }
    }
}
