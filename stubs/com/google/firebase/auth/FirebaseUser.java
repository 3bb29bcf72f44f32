// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth is not served): the signed-in user's uid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
