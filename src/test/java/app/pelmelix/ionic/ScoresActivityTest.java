/*
 * Tests the scores flow end to end. ScoresLeaguePickerFragment lists the leagues marked
 * scoresVisible, ordered by scoresOrder, and tapping one starts ScoresActivity. That screen lists
 * the league's events for the Pacific day shown in its subtitle, and its previous and next buttons
 * step the day. Events are filed by eventYear and eventDayOfYear computed in Pacific time. The
 * document id is the home team name, so writing the same name again replaces the row's data in
 * place. Row contents are checked for string scores, numeric scores, a missing scores map, the
 * spread line and the empty state.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.Seed.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.fragment.scores.ScoresLeaguePickerFragment;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.League;

import com.google.common.collect.ImmutableMap;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    /**
     * Used both to file events and to format the expected subtitle. This keeps the two in step
     * whatever the JVM's default zone is.
     */
    private static final TimeZone PACIFIC = TimeZone.getTimeZone("America/Los_Angeles");

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance(PACIFIC);
        // Calendar.add rolls across year ends: offset -1 on the first day of a year gives the last
        // day of the previous year, with YEAR one lower.
        day.add(Calendar.DAY_OF_YEAR, offset);
        return day;
    }

    private static String date(int offset) {
        // The default-style, default-locale date format. The subtitle is expected to match it
        // exactly.
        DateFormat format = DateFormat.getDateInstance();
        format.setTimeZone(PACIFIC);
        return format.format(day(offset).getTime());
    }

    /** An event filed by the server on the Pacific day offset days from today. */
    private static void event(String home, int offset, Event event) {
        // The home team name is also the document id passed to put, so a second call with "Today"
        // overwrites the same document.
        event.homeTeam = home;
        put("events", home, fields(event, "eventYear", day(offset).get(Calendar.YEAR),
                "eventDayOfYear", day(offset).get(Calendar.DAY_OF_YEAR)));
    }

    @Test
    public void pickerOpensTheLeaguesScoresAndDaysStepBackAndForward() {
        // NBA has order 2 and NHL order 1. MLB is not scoresVisible, so the picker shows two
        // leagues with Hockey first.
        put("leagues", "NBA", ImmutableMap.of("key", "NBA", "abbreviation", "NBA", "name", "Basketball", "scoresVisible", true, "scoresOrder", 2));
        put("leagues", "NHL", ImmutableMap.of("key", "NHL", "abbreviation", "NHL", "name", "Hockey", "scoresVisible", true, "scoresOrder", 1));
        put("leagues", "MLB", ImmutableMap.of("scoresVisible", false, "scoresOrder", 0));
        Event finished = Seed.event("x", false, NOW);
        finished.scoresExist = true;
        // The away side has 101 and the home side 99. These are stored as strings here, and
        // GAME_COMPLETED is true.
        finished.scores = new HashMap<>(ImmutableMap.of("GAME_AWAYSCORE", "101", "GAME_HOMESCORE", "99", "GAME_COMPLETED", true));
        event("Today", 0, finished);
        event("Yesterday", -1, Seed.event("y", false, NOW - DAY));
        Event hockey = Seed.event("h", false, NOW);
        hockey.league = League.NHL;
        // Filed on the same day as "Today", but in NHL, so the NBA list leaves it out.
        event("Hockey", 0, hockey);

        FragmentActivity host = host(ScoresLeaguePickerFragment.instantiate());
        RecyclerView leagues = laidOut(host.getWindow().getDecorView(), R.id.leagues_list);
        assertEquals(2, leagues.getAdapter().getItemCount());
        assertEquals("Hockey", text(leagues.findViewHolderForAdapterPosition(0).itemView));
        // Position 1 is NBA, the league with the higher scoresOrder.
        leagues.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ScoresActivity.class.getName(), started.getComponent().getClassName());

        // The shadow only records the start, so the test builds ScoresActivity itself from the
        // recorded intent.
        ScoresActivity activity = Robolectric.buildActivity(ScoresActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        View subtitle = activity.findViewById(R.id.scores_subtitle);
        RecyclerView list = laidOut(root, R.id.scores_list);
        assertEquals("NBA", text(activity.findViewById(R.id.scores_title)));
        assertEquals(date(0), text(subtitle));
        // Only one row: "Yesterday" is on another day and "Hockey" is in another league.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Today", text(row(list, 0, R.id.live_event_home_team_name)));
        assertEquals("101", text(row(list, 0, R.id.live_event_away_team_score)));
        // The away team, which has the higher score here (101 to 99), is shown in bold.
        assertEquals(Typeface.BOLD, ((TextView) row(list, 0, R.id.live_event_away_team_name)).getTypeface().getStyle());

        // Scores stored as numbers show as well; without a scores map the row has none.
        finished.scores.put("GAME_HOMESCORE", 99L);
        event("Today", 0, finished);
        // laidOut idles first, so the rewritten document has reached the list before the layout
        // pass.
        assertEquals("99", text(row(laidOut(root, R.id.scores_list), 0, R.id.live_event_home_team_score)));
        finished.scores = null;
        event("Today", 0, finished);
        // With scores set to null, the score view is GONE rather than showing an empty value.
        assertEquals(View.GONE, row(laidOut(root, R.id.scores_list), 0, R.id.live_event_home_team_score).getVisibility());

        activity.findViewById(R.id.scores_previous_date_button).performClick();
        list = laidOut(root, R.id.scores_list);
        assertEquals(date(-1), text(subtitle));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Yesterday", text(row(list, 0, R.id.live_event_home_team_name)));
        assertEquals(View.GONE, row(list, 0, R.id.live_event_home_team_score).getVisibility());
        // This comes from pointSpreadHome in Seed.event's GAME line.
        assertEquals("-3.5", text(row(list, 0, R.id.live_event_home_team_spread)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scores_empty).getVisibility());

        // Two steps forward from yesterday: -1 to 0, then 0 to +1. Nothing is filed for tomorrow.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.scores_next_date_button).performClick();
            idle();
        }
        assertEquals(date(1), text(subtitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scores_empty).getVisibility());
        // In the empty state the list is INVISIBLE and the empty view is VISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scores_list).getVisibility());
    }
}
