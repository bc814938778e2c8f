// Stand-in for the Firebase Realtime Database: told the value at its path, and each change to it.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
