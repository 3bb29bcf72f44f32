package app.pelmelix.ionic;

import app.pelmelix.ionic.util.RemoteConfigUtil;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.lang.reflect.Field;

/**
 * Test support: starts each test from an empty Firestore store, default Remote Config and a known
 * sign-in, since the stand-ins' singletons outlive a Robolectric test.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Signed in as uidOrNull (null = signed out) once FirebaseAuth is next created; Remote Config holds its defaults. */
    public static void reset(String uidOrNull) {
        if (uidOrNull == null) {
            System.clearProperty("ionic.auth.uid");
        } else {
            System.setProperty("ionic.auth.uid", uidOrNull);
        }
        System.clearProperty("ionic.firestore.data");
        System.clearProperty("ionic.remoteconfig.file");
        try {
            for (Class<?> type : new Class<?>[] {FirebaseFirestore.class, FirebaseAuth.class, FirebaseRemoteConfig.class}) {
                Field field = type.getDeclaredField("sInstance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // A Firebase Analytics worker left from an earlier test can make Play services' one-time
            // manifest read (zzah) between tests and keep 0, after which every ad load throws.
            Field read = Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb");
            read.setAccessible(true);
            read.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The Application ran init() on the instance just dropped; the new one gets the same defaults.
        RemoteConfigUtil.init();
    }
}
