// Stand-in for Cloud Firestore's Query, evaluated against the in-memory store: filters on dotted
// field paths, orderBy (documents without an ordered field are left out, ties by document id) and limit.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore mDb;
    final String mPath;
    private final List<Predicate<Map<String, Object>>> mFilters;
    private final List<String> mOrderFields;
    private final List<Direction> mOrderDirections;
    private final long mLimit;

    Query(FirebaseFirestore db, String path) {
        this(db, path, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore db, String path, List<Predicate<Map<String, Object>>> filters,
            List<String> orderFields, List<Direction> orderDirections, long limit) {
        mDb = db;
        mPath = path;
        mFilters = filters;
        mOrderFields = orderFields;
        mOrderDirections = orderDirections;
        mLimit = limit;
    }

    private Query where(String field, Predicate<Object> test) {
        List<Predicate<Map<String, Object>>> filters = new ArrayList<>(mFilters);
        filters.add(data -> Mapper.has(data, field) && test.test(Mapper.get(data, field)));
        return new Query(mDb, mPath, filters, mOrderFields, mOrderDirections, mLimit);
    }

    public Query whereEqualTo(String field, Object value) {
        Object v = Mapper.encode(value, null);
        return where(field, stored -> Mapper.compare(stored, v) == 0);
    }

    public Query whereGreaterThan(String field, Object value) {
        Object v = Mapper.encode(value, null);
        return where(field, stored -> Mapper.rank(stored) == Mapper.rank(v) && Mapper.compare(stored, v) > 0);
    }

    public Query whereArrayContains(String field, Object value) {
        Object v = Mapper.encode(value, null);
        return where(field, stored -> stored instanceof List
                && ((List<?>) stored).stream().anyMatch(element -> Mapper.compare(element, v) == 0));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(mOrderFields);
        List<Direction> directions = new ArrayList<>(mOrderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(mDb, mPath, mFilters, fields, directions, mLimit);
    }

    public Query limit(long limit) {
        return new Query(mDb, mPath, mFilters, mOrderFields, mOrderDirections, limit);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /** The first event holds every match as ADDED; later events come only when the result changes. */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        // The metadataChanges argument is ignored; with INCLUDE, Firestore also sends events for
        // metadata-only changes such as pending writes, which this store never produces.
        return mDb.watch(new FirebaseFirestore.Watch() {
            private List<QueryDocumentSnapshot> mLast;

            @Override
            void refresh() {
                List<QueryDocumentSnapshot> now = run();
                List<DocumentChange> changes = DocumentChange.diff(mLast, now);
                if (mLast != null && changes.isEmpty()) return;
                mLast = now;
                listener.onEvent(new QuerySnapshot(now, changes), null);
            }
        });
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        next:
        for (Map.Entry<String, Map<String, Object>> doc : mDb.documents(mPath).entrySet()) {
            for (Predicate<Map<String, Object>> filter : mFilters) if (!filter.test(doc.getValue())) continue next;
            for (String field : mOrderFields) if (!Mapper.has(doc.getValue(), field)) continue next;
            result.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue()));
        }
        result.sort((a, b) -> {
            Direction direction = Direction.ASCENDING;
            for (int i = 0; i < mOrderFields.size(); i++) {
                direction = mOrderDirections.get(i);
                int c = Mapper.compare(Mapper.get(a.mData, mOrderFields.get(i)), Mapper.get(b.mData, mOrderFields.get(i)));
                if (c != 0) return direction == Direction.ASCENDING ? c : -c;
            }
            int c = a.getId().compareTo(b.getId());
            return direction == Direction.ASCENDING ? c : -c;
        });
        return mLimit >= 0 && result.size() > mLimit ? new ArrayList<>(result.subList(0, (int) mLimit)) : result;
    }
}
