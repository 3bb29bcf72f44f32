/*
 * Hosts ScoreboardFragment in a bare FragmentActivity and moves its rotating ticker forward by
 * advancing the main looper clock. putGame files events on the ticker's day in Chicago time, with
 * a chosen wager count. The test checks which games rotate and that a tap opens
 * SingleEventActivity for the game on screen. It also checks that after a detach and attach the
 * ticker holds each event once, so a deleted game no longer appears.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.Seed.NOW;
import static app.pelmelix.ionic.Seed.idle;
import static app.pelmelix.ionic.Seed.put;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pelmelix.ionic.fragment.ScoreboardFragment;
import app.pelmelix.ionic.model.Event;

import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    /** A game of the ticker's day (Chicago time, yesterday up to 8 o'clock) with the given wager count. */
    private static void putGame(String id, String homeTeam, Integer wagersPlaced, Boolean scoresExist) {
        // Up to hour 8 in Chicago the ticker's day is yesterday, so at 07:30 there the day of year
        // is stepped back by one. Calendar.add also rolls the year back on the first day of a
        // year.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        if (day.get(Calendar.HOUR_OF_DAY) <= 8) day.add(Calendar.DAY_OF_YEAR, -1);
        Event event = Seed.event(id, true, NOW + Seed.DAY);
        event.homeTeam = homeTeam;
        event.wagersPlaced = wagersPlaced;
        event.scoresExist = scoresExist;
        // eventDayOfYear and eventYear are passed as extra fields alongside the event's own
        // fields.
        put("events", id, Seed.fields(event, "eventDayOfYear", day.get(Calendar.DAY_OF_YEAR),
                "eventYear", day.get(Calendar.YEAR)));
    }

    private static String shownHomeTeam(FragmentActivity activity, long millis) {
        // idleFor moves the looper clock forward by millis and runs every task that falls due,
        // including the fade animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return ((TextView) activity.findViewById(R.id.scoreboard_home_team_name)).getText().toString();
    }

    @Test
    public void rotatesEventsWithEnoughWagersAndATapOpensTheShownOne() {
        // Wager counts of 30, 24, 25 and none. The assertions only ever show Lakers and Heat, so
        // Bulls (24) and Suns (no count) stay out of the rotation.
        putGame("a", "Lakers", 30, null);
        putGame("b", "Bulls", 24, null);
        putGame("c", "Heat", 25, null);
        putGame("d", "Suns", null, null);
        FragmentActivity activity = Seed.host(new ScoreboardFragment());

        // First rotation after 1200 ms, the names swap when the fade-out ends 800 ms later.
        assertEquals("Lakers", shownHomeTeam(activity, 2100));
        assertEquals("Heat", shownHomeTeam(activity, 6000));

        activity.findViewById(R.id.scoreboard_container).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleEventActivity.class.getName(), started.getComponent().getClassName());
        // The tap opens the game on screen at that moment, c (Heat), not the first one.
        assertEquals("c", started.getStringExtra("eventId"));

        assertEquals("Lakers", shownHomeTeam(activity, 6000));

        // After a stop and start the ticker holds each event once, so a removed one is gone; an
        // event with scoresExist but no scores map shows without scores.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view at
        // once, which stops and restarts the ticker.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        // The delete is not idled on its own, but putGame's put idles the looper right after.
        FirebaseFirestore.getInstance().collection("events").document("c").delete();
        putGame("a", "Lakers", 30, true);
        // Three checks spanning 15900 ms all show Lakers, so a is the only game left. Its
        // scoresExist is true with no scores map.
        assertEquals("Lakers", shownHomeTeam(activity, 3900));
        assertEquals("Lakers", shownHomeTeam(activity, 6000));
        assertEquals("Lakers", shownHomeTeam(activity, 6000));
    }
}
