// Stand-in for Firebase Remote Config's FirebaseRemoteConfig in the older API the app calls
// (setDefaults(Map), activateFetched()); the served firebase-config 21.5.0 lacks both. The server is
// replaced by the .properties file named by the system property ionic.remoteconfig.file: fetch() reads
// it, and fails when none is named or it cannot be read, leaving the defaults in force.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mActive = new HashMap<>();
    private Map<String, String> mFetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) sInstance = new FirebaseRemoteConfig();
        return sInstance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        mDefaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) mDefaults.put(e.getKey(), String.valueOf(e.getValue()));
    }

    public Task<Void> fetch() {
        String file = System.getProperty("ionic.remoteconfig.file");
        if (file == null) return Tasks.forException(new IOException("No Remote Config file named (ionic.remoteconfig.file)"));
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        mFetched = new HashMap<>();
        for (String key : properties.stringPropertyNames()) mFetched.put(key, properties.getProperty(key));
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; false when nothing was fetched since the last activation. */
    public boolean activateFetched() {
        if (mFetched == null) return false;
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        return mActive.containsKey(key) ? mActive.get(key) : mDefaults.getOrDefault(key, "");
    }

    /** getString as a number, 0 when it is not one. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
