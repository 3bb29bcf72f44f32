// Stand-in for Cloud Firestore's DocumentChange. Indices follow Firestore's rule: applying the
// changes in order (remove at oldIndex, then insert at newIndex) turns the previous result into the new one.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type mType;
    private final QueryDocumentSnapshot mDocument;
    private final int mOldIndex;
    private final int mNewIndex;

    DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        mType = type;
        mDocument = document;
        mOldIndex = oldIndex;
        mNewIndex = newIndex;
    }

    public Type getType() {
        return mType;
    }

    public QueryDocumentSnapshot getDocument() {
        return mDocument;
    }

    public int getOldIndex() {
        return mOldIndex;
    }

    public int getNewIndex() {
        return mNewIndex;
    }

    /** Changes from old (null before the first snapshot) to now: removals, then additions, then modifications. */
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> old, List<QueryDocumentSnapshot> now) {
        List<DocumentChange> changes = new ArrayList<>();
        if (old == null) old = new ArrayList<>();
        Map<String, QueryDocumentSnapshot> before = new HashMap<>();
        for (QueryDocumentSnapshot d : old) before.put(d.getId(), d);
        Map<String, Integer> rank = new HashMap<>();
        for (int i = 0; i < now.size(); i++) rank.put(now.get(i).getId(), i);
        List<String> track = new ArrayList<>();
        for (QueryDocumentSnapshot d : old) track.add(d.getId());
        for (QueryDocumentSnapshot d : old) {
            if (rank.containsKey(d.getId())) continue;
            int index = track.indexOf(d.getId());
            track.remove(index);
            changes.add(new DocumentChange(Type.REMOVED, d, index, -1));
        }
        // Unchanged documents keep their relative order; each changed one is placed right after the
        // last settled document that precedes it in the new result.
        Set<String> settled = new HashSet<>();
        for (QueryDocumentSnapshot d : now) {
            QueryDocumentSnapshot b = before.get(d.getId());
            if (b != null && Objects.equals(b.mData, d.mData)) settled.add(d.getId());
        }
        for (int pass = 0; pass < 2; pass++) {
            for (QueryDocumentSnapshot d : now) {
                boolean added = !before.containsKey(d.getId());
                if (settled.contains(d.getId()) || added != (pass == 0)) continue;
                int from = added ? -1 : track.indexOf(d.getId());
                if (!added) track.remove(from);
                int to = 0;
                for (int k = 0; k < track.size(); k++) {
                    if (settled.contains(track.get(k)) && rank.get(track.get(k)) < rank.get(d.getId())) to = k + 1;
                }
                track.add(to, d.getId());
                settled.add(d.getId());
                changes.add(new DocumentChange(added ? Type.ADDED : Type.MODIFIED, d, from, to));
            }
        }
        return changes;
    }
}
