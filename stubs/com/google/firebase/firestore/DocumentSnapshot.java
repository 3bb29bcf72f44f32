// Stand-in for Cloud Firestore's DocumentSnapshot: one document's data at the time of the snapshot.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Unlike Firestore, toObject fills only the public fields of the class; setters and private fields
 * are not used.
 */
public class DocumentSnapshot {
    private final String mId;
    final Map<String, Object> mData;

    DocumentSnapshot(String id, Map<String, Object> data) {
        mId = id;
        mData = data;
    }

    public String getId() {
        return mId;
    }

    public boolean exists() {
        return mData != null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) Mapper.decode(mData, Map.class);
    }

    public Object get(String field) {
        return mData == null ? null : Mapper.decode(Mapper.get(mData, field), Object.class);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Double getDouble(String field) {
        Number number = (Number) get(field);
        return number == null ? null : number.doubleValue();
    }

    /** Null for a missing document. */
    @SuppressWarnings("unchecked")
    public <T> T toObject(Class<T> valueType) {
        return (T) Mapper.decode(mData, valueType);
    }
}
