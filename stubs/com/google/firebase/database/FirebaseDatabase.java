// Stand-in for the Firebase Realtime Database (not served here): one tree of values held in memory,
// first filled with the owner's settings from stubs/database.json. Only what the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root;
    final List<DatabaseReference> listened = new ArrayList<>();
    final Handler mainThread = new Handler(Looper.getMainLooper());
    int pushed;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // The tree is filled once from a bundled JSON resource, whereas the real getInstance
            // connects to a remote database through the default FirebaseApp.
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
                String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                instance = new FirebaseDatabase(toMap(new JSONObject(json)));
            } catch (Exception e) {
                throw new IllegalStateException("stubs/database.json can't be read", e);
            }
        }
        return instance;
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
