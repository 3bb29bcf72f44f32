// Stand-in for Cloud Firestore's FirebaseFirestore (com.google.firebase:firebase-firestore is not
// served): one in-memory document store per process, standing in for the server. At creation it loads
// the JSON file named by the system property ionic.firestore.data, if set (format in the README).
// Snapshot listeners are called on the main looper after the call that caused them returns.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {
    private static FirebaseFirestore sInstance;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Collection path -> document id -> stored fields. */
    private final Map<String, Map<String, Map<String, Object>>> mCollections = new LinkedHashMap<>();
    private final List<Watch> mWatches = new ArrayList<>();

    /**
     * No FirebaseApp is needed; Firestore's getInstance throws IllegalStateException when the
     * default app has not been initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore();
            String file = System.getProperty("ionic.firestore.data");
            if (file != null) sInstance.load(file);
        }
        return sInstance;
    }

    /**
     * The path is not checked here, while Firestore throws IllegalArgumentException when it does
     * not name a collection, which needs an odd number of segments.
     */
    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        return new LinkedHashMap<>(mCollections.getOrDefault(collection, new LinkedHashMap<>()));
    }

    synchronized Task<Void> apply(WriteBatch batch) {
        for (int i = 0; i < batch.mRefs.size(); i++) {
            DocumentReference ref = batch.mRefs.get(i);
            Map<String, Map<String, Object>> docs = mCollections.computeIfAbsent(ref.mCollection, k -> new LinkedHashMap<>());
            if (batch.mData.get(i) == null) docs.remove(ref.getId()); else docs.put(ref.getId(), batch.mData.get(i));
        }
        for (Watch watch : new ArrayList<>(mWatches)) post(watch);
        // The task is already complete when it is returned, while Firestore completes it only once
        // the backend has acknowledged the write.
        return Tasks.forResult(null);
    }

    synchronized ListenerRegistration watch(Watch watch) {
        mWatches.add(watch);
        post(watch);
        return () -> {
            synchronized (this) {
                watch.mRemoved = true;
                mWatches.remove(watch);
            }
        };
    }

    private static void post(Watch watch) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!watch.mRemoved) watch.refresh();
        });
    }

    /** A snapshot listener: refresh() compares the current state with what it delivered last. */
    abstract static class Watch {
        boolean mRemoved;

        abstract void refresh();
    }

    static String randomId(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return id.toString();
    }

    @SuppressWarnings("unchecked")
    private void load(String file) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> c = root.keys(); c.hasNext(); ) {
                String collection = c.next();
                Map<String, Object> docs = (Map<String, Object>) fromJson(root.getJSONObject(collection));
                Map<String, Map<String, Object>> stored = mCollections.computeIfAbsent(collection, k -> new LinkedHashMap<>());
                for (Map.Entry<String, Object> doc : docs.entrySet()) {
                    stored.put(doc.getKey(), (Map<String, Object>) Mapper.encode(doc.getValue(), null));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load Firestore data from " + file, e);
        }
    }

    /** JSON objects become maps ({"_seconds": N} a Timestamp), arrays lists, null null. */
    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.has("_seconds")) return new Timestamp(object.getLong("_seconds"), object.optInt("_nanoseconds"));
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> k = object.keys(); k.hasNext(); ) {
                String key = k.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
