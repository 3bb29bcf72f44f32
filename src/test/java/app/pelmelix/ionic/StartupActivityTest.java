/*
 * Launches StartupActivity with or without push extras and checks, in start order, the intents it
 * starts. Signed out, only the intro opens, as a new cleared task. Signed in, LoggedInActivity
 * always opens first as a new cleared task. Some push types then add one screen above it, carrying
 * the matching id.
 */
package app.pelmelix.ionic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * Both flags must be present. Tests mask the intent's flags with this value and compare
     * against it, so extra flags don't matter.
     */
    private static final int NEW_CLEAR = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** Launches StartupActivity with the given push type (or none) and returns what it started, first started first. */
    private static List<Intent> launch(String pushType) {
        Intent intent = new Intent();
        if (pushType != null) {
            // All three id extras are set whatever the push type. Each route checks only the one
            // its screen reads.
            intent.putExtra("push_type", pushType).putExtra("wager_id", "w1")
                    .putExtra("profile_id", "p1").putExtra("event_id", "e1");
        }
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Intents come back last started first, so each is put at index 0 to rebuild start order.
        // The loop ends when none remain.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, i);
        }
        return started;
    }

    private static void assertHome(Intent home, String startingFragment) {
        assertEquals(LoggedInActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NEW_CLEAR, home.getFlags() & NEW_CLEAR);
        assertEquals(startingFragment, home.getStringExtra("starting_fragment"));
    }

    @Test
    public void signedOutGoesToIntro() {
        TestSupport.reset(null);
        List<Intent> started = launch(null);
        assertEquals(1, started.size());
        assertEquals(MainIntroActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(NEW_CLEAR, started.get(0).getFlags() & NEW_CLEAR);
    }

    @Test
    public void signedInGoesHomeOrToThePushedScreenAboveHome() {
        TestSupport.reset("u1");
        // push type, screen above home (null: home only), extra it carries, value
        Object[][] routes = {
                {null, null, null, null},
                {"free_chips", CashierActivity.class, null, null},
                {"picks_sold", CashierActivity.class, null, null},
                {"bet_result", SingleWagerActivity.class, "wagerKey", "w1"},
                {"user_profile", ProfileActivity.class, "userId", "p1"},
                {"event", SingleEventActivity.class, "eventId", "e1"},
                {"pick_promotion", null, null, null},
                {"something_new", null, null, null},
        };
        for (Object[] route : routes) {
            String pushType = (String) route[0];
            List<Intent> started = launch(pushType);
            // Only pick_promotion changes home itself, opening it on the "picks" fragment with
            // nothing above. Every other row expects no starting_fragment extra.
            assertHome(started.get(0), "pick_promotion".equals(pushType) ? "picks" : null);
            if (route[1] == null) {
                // Both an unknown type and no push type at all give home alone.
                assertEquals(pushType, 1, started.size());
            } else {
                assertEquals(pushType, 2, started.size());
                Intent above = started.get(1);
                assertEquals(pushType, ((Class<?>) route[1]).getName(), above.getComponent().getClassName());
                if (route[2] != null) {
                    assertEquals(pushType, route[3], above.getStringExtra((String) route[2]));
                }
            }
        }
    }
}
