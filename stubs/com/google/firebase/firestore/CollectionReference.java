// Stand-in for Cloud Firestore's CollectionReference: a query over all documents of one collection
// path (e.g. "events" or "events/<id>/chats") that also names its documents.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    /** A new document with a random 20-character id, as Firestore makes them. */
    public DocumentReference document() {
        return document(FirebaseFirestore.randomId(20));
    }

    public DocumentReference document(String id) {
        return new DocumentReference(mDb, mPath, id);
    }
}
