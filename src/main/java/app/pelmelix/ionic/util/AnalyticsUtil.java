/*
 * Logs named events to Firebase Analytics, either with no parameters or with string parameters
 * copied from a map into a Bundle.
 */
package app.pelmelix.ionic.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Logs app events to Firebase Analytics.
 */
public class AnalyticsUtil {

    public static void sendAnalytic(Context context, String event) {
        // A null Bundle logs the event with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    /**
     * Each map entry becomes one string parameter; the map must be non-null.
     */
    public static void sendAnalytic(Context context, String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
