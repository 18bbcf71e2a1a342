// Stand-in for Firebase's FirebaseInstanceId (the served Firebase packages need AndroidX and
// Google Play services): there is no push registration, so there is no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The registration token, or null while no registration exists (always, here). */
    public String getToken() {
        return null;
    }
}
