// Stand-in for the Firebase Realtime Database: a path in FirebaseDatabase's tree.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private ValueEventListener listener;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A new child under this path, whose key is unique and sorts after those made before it. */
    public DatabaseReference push() {
        synchronized (database) {
            // Keys here are thirteen zero-padded clock digits followed by a six-digit counter,
            // whereas the real push() makes 20-character keys from the time and random characters.
            return child(String.format("%013d%06d", System.currentTimeMillis(), ++database.pushed));
        }
    }

    /** Writes the value at this path, then tells each listener at, above or under it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (value == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                // The object is stored as given and nothing is returned, whereas the real setValue
                // turns custom objects into maps of their properties and returns a Task.
                node.put(keys[keys.length - 1], value);
            }
            for (DatabaseReference reference : database.listened) {
                if (reference.path.isEmpty() || (reference.path + "/").startsWith(path + "/")
                        || (path + "/").startsWith(reference.path + "/")) {
                    reference.tell();
                }
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference reference = new DatabaseReference(database, path);
        reference.listener = listener;
        synchronized (database) {
            database.listened.add(reference);
            reference.tell();
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            for (int i = database.listened.size() - 1; i >= 0; i--) {
                DatabaseReference reference = database.listened.get(i);
                if (reference.listener == listener && reference.path.equals(path)) {
                    database.listened.remove(i);
                }
            }
        }
    }

    /** Hands the listener a copy of the value at this path, on the main thread. */
    private void tell() {
        Object value = path.isEmpty() ? database.root
                : new DataSnapshot(database.root).child(path).getValue();
        final DataSnapshot snapshot = new DataSnapshot(copy(value));
        database.mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
