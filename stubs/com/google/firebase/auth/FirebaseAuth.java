// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth is not served): anonymous
// sign-in only, no account store. At creation it is signed in as the uid named by the system property
// ionic.auth.uid, else signed out. Auth state listeners are called on the main looper: once when added,
// and again on every sign-in or sign-out.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {
    private static FirebaseAuth sInstance;

    private FirebaseUser mUser;
    private final List<AuthStateListener> mListeners = new ArrayList<>();

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
            String uid = System.getProperty("ionic.auth.uid");
            if (uid != null) sInstance.mUser = new FirebaseUser(uid);
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mUser;
    }

    /** Null when signed out. */
    public String getUid() {
        return mUser == null ? null : mUser.getUid();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        mListeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    /** Signs in as a new random uid. */
    public Task<AuthResult> signInAnonymously() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 28; i++) uid.append(chars.charAt(random.nextInt(chars.length())));
        FirebaseUser user = new FirebaseUser(uid.toString());
        mUser = user;
        for (AuthStateListener listener : new ArrayList<>(mListeners)) post(listener);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        if (mUser == null) return;
        mUser = null;
        for (AuthStateListener listener : new ArrayList<>(mListeners)) post(listener);
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }
}
