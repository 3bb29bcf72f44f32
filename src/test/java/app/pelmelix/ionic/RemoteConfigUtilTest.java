/*
 * Checks RemoteConfigUtil under Robolectric in two ways: defaults set when the Application starts,
 * and values read from a properties file named by the ionic.remoteconfig.file system property.
 */
package app.pelmelix.ionic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.pelmelix.ionic.util.RemoteConfigUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigUtilTest {

    @Before
    public void setUp() {
        TestSupport.reset(null);
    }

    @Test
    public void appStartSetsTheDefaults() throws ReflectiveOperationException {
        // A Remote Config that nothing has initialised yet, then the Application starts.
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("sInstance");
        // Clears the static singleton, so the next getInstance builds a fresh instance that the
        // Application's onCreate then configures.
        instance.setAccessible(true);
        instance.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
        Seed.idle();

        assertFalse(RemoteConfigUtil.showSingleEventBanner());
        assertFalse(RemoteConfigUtil.showSingleWagerBanner());
        // A delta of 0 demands exactly 0.3.
        assertEquals(0.3, FirebaseRemoteConfig.getInstance().getDouble("bet_interstitial_frequency"), 0);
        assertEquals(0.3, FirebaseRemoteConfig.getInstance().getDouble("event_interstitial_frequency"), 0);
    }

    @Test
    public void fetchedValuesReplaceTheDefaults() throws IOException {
        File config = File.createTempFile("remoteconfig", ".properties");
        config.deleteOnExit();
        // Sets single_event_ad=on and bet_interstitial_frequency=1.0. Every other key keeps its
        // default.
        Files.write(config.toPath(), "single_event_ad=on\nbet_interstitial_frequency=1.0\n".getBytes());
        System.setProperty("ionic.remoteconfig.file", config.getPath());

        RemoteConfigUtil.init();
        Seed.idle();

        assertTrue(RemoteConfigUtil.showSingleEventBanner());
        // With the frequency at 1.0, the bet interstitial check returns true.
        assertTrue(RemoteConfigUtil.showBetInterstitial());
    }
}
