// Replacement for Firebase Realtime Database (see FirebaseDatabase): a listener on a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
