// Stand-in for Cloud Firestore's FirebaseFirestoreException, what a snapshot listener receives on error.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, NOT_FOUND, PERMISSION_DENIED, FAILED_PRECONDITION, UNAVAILABLE }

    private final Code mCode;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        mCode = code;
    }

    public Code getCode() {
        return mCode;
    }
}
