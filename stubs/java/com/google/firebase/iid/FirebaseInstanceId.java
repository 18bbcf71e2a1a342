// Stand-in for Firebase's FirebaseInstanceId (the served Firebase packages need AndroidX and
// Google Play services): it acts as a registered install, with one token made once.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The registration token: the same on every call. */
    public String getToken() {
        return token;
    }
}
