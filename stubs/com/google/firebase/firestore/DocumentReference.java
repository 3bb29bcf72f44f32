// Stand-in for Cloud Firestore's DocumentReference: one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore mDb;
    final String mCollection;
    private final String mId;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        mDb = db;
        mCollection = collection;
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(mDb, mCollection + "/" + mId + "/" + path);
    }

    /** Replaces the document with a map or POJO (see WriteBatch.set). */
    public Task<Void> set(Object data) {
        return mDb.batch().set(this, data).commit();
    }

    public Task<Void> delete() {
        return mDb.batch().put(this, null).commit();
    }

    /** The first event holds the current state (existing or not); later events come only when it changes. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return mDb.watch(new FirebaseFirestore.Watch() {
            private boolean mDelivered;
            private Map<String, Object> mLast;

            @Override
            void refresh() {
                Map<String, Object> now = mDb.documents(mCollection).get(mId);
                if (mDelivered && Objects.equals(now, mLast)) return;
                mDelivered = true;
                mLast = now;
                listener.onEvent(new DocumentSnapshot(mId, now), null);
            }
        });
    }
}
