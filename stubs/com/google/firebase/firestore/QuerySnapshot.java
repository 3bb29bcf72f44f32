// Stand-in for Cloud Firestore's QuerySnapshot: a query's matching documents and the changes since
// the previous snapshot delivered to the same listener.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {
    private final List<QueryDocumentSnapshot> mDocuments;
    private final List<DocumentChange> mChanges;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        mDocuments = documents;
        mChanges = changes;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(mDocuments);
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(mChanges);
    }

    /** The store has no metadata-only changes, so both settings give the same list. */
    public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
        return getDocumentChanges();
    }

    public int size() {
        return mDocuments.size();
    }

    public boolean isEmpty() {
        return mDocuments.isEmpty();
    }
}
