// Replacement for Firebase Realtime Database (see FirebaseDatabase): a database failure.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
