/*
 * Reads ad and unlock settings from Firebase Remote Config. init registers local defaults, so
 * every getter has a value before any fetch completes or when a fetch fails. The banner switches
 * return true only for the exact string "on". The interstitial checks compare a frequency against
 * a fresh random draw, so each call is an independent roll.
 */
package app.pelmelix.ionic.util;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigUtil {

    public static void init() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaults(ImmutableMap.of(
                "bet_interstitial_frequency", 0.3,
                "event_interstitial_frequency", 0.3,
                "single_event_ad", "off",
                "single_wager_ad", "off",
                "unlock_icon_2", "coin"
        ));
        firebaseRemoteConfig.fetch()
                .continueWith(task -> firebaseRemoteConfig.activateFetched());
    }

    public static boolean showSingleEventBanner() {
        return "on".equals(FirebaseRemoteConfig.getInstance().getString("single_event_ad"));
    }

    public static boolean showSingleWagerBanner() {
        return "on".equals(FirebaseRemoteConfig.getInstance().getString("single_wager_ad"));
    }

    public static boolean showBetInterstitial() {
        double frequency = FirebaseRemoteConfig.getInstance().getDouble("bet_interstitial_frequency");
        // Math.random() is in [0, 1), so a frequency of 0.3 passes on about 30% of calls, a
        // frequency of 1 or more always passes, and 0 passes only when the draw is exactly 0.0.
        return frequency >= Math.random();
    }

    public static boolean showEventInterstitial() {
        double frequency = FirebaseRemoteConfig.getInstance().getDouble("event_interstitial_frequency");
        return frequency >= Math.random();
    }

}
