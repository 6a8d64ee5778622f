// Replacement for Firebase Realtime Database, which no registry here serves: a small working
// database held in memory, in this process. It keeps one value a path and the listeners
// attached to each path, and hands them their values on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        List<ValueEventListener> attached = listeners.get(path);
        if (attached == null) {
            attached = new ArrayList<>();
            listeners.put(path, attached);
        }
        attached.add(listener);
        // A path that was never set delivers nothing here, unlike Firebase, which calls
        // onDataChange once with a null-valued snapshot.
        if (values.containsKey(path)) {
            deliver(path, listener, new DataSnapshot(values.get(path)));
        }
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> attached = listeners.get(path);
        if (attached != null) {
            attached.remove(listener);
        }
    }

    private synchronized boolean isAttached(String path, ValueEventListener listener) {
        List<ValueEventListener> attached = listeners.get(path);
        return attached != null && attached.contains(listener);
    }

    synchronized void setValue(String path, Object value) {
        // Keeps the object as given, so an int reads back as Integer, where Firebase gives Long.
        values.put(path, value);
        List<ValueEventListener> attached = listeners.get(path);
        if (attached != null) {
            DataSnapshot snapshot = new DataSnapshot(value);
            for (ValueEventListener listener : attached) {
                deliver(path, listener, snapshot);
            }
        }
    }

    private void deliver(final String path, final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAttached(path, listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
