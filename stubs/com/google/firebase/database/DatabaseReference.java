// Replacement for Firebase Realtime Database (see FirebaseDatabase): a path in the in-memory
// database.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Stays attached: hands over the value held now, if any, and every later change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Detaches a listener: it gets no more values, not even one already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Stores the value at this path and hands it to the attached listeners. */
    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
