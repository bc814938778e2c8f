// Stand-in for the Firebase Realtime Database: the in-memory tree never fails, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
}
