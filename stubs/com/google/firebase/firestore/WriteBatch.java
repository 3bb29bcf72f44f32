// Stand-in for Cloud Firestore's WriteBatch: its writes are applied together on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore mDb;
    final List<DocumentReference> mRefs = new ArrayList<>();
    final List<Map<String, Object>> mData = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        mDb = db;
    }

    /** A map or POJO, stored as a map; null @ServerTimestamp fields and FieldValue.serverTimestamp() become now. */
    @SuppressWarnings("unchecked")
    public WriteBatch set(DocumentReference ref, Object data) {
        return put(ref, (Map<String, Object>) Mapper.encode(data, Timestamp.now()));
    }

    WriteBatch put(DocumentReference ref, Map<String, Object> data) {
        mRefs.add(ref);
        mData.add(data);
        return this;
    }

    public Task<Void> commit() {
        return mDb.apply(this);
    }
}
