/*
 * Checks the odds list of one league. Only wagerable events of that league appear, soonest first.
 * Each row hides empty or zero lines and counts available picks, and the header shows the user's
 * balance. open builds the screen from a FullLeague extra, and events or the user document are
 * seeded before or after it opens.
 */
package app.pelmelix.ionic;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static app.pelmelix.ionic.Seed.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.FullLeague;
import app.pelmelix.ionic.model.League;

import com.google.common.collect.ImmutableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OddsActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    /**
     * Only key and abbreviation are set on the league, and the abbreviation is what the toolbar
     * title is asserted to show.
     */
    private static OddsActivity open() {
        FullLeague league = new FullLeague();
        league.key = "NBA";
        league.abbreviation = "NBA";
        return Robolectric.buildActivity(OddsActivity.class, new Intent().putExtra("league", league)).setup().get();
    }

    @Test
    public void listsTheLeaguesWagerableEventsAndTheBalance() {
        // Of four events only late and soon qualify, because closed is not wagerable and hockey
        // belongs to another league. That leaves two rows, with soon first because it starts a DAY
        // earlier.
        put("events", "late", event("late", true, NOW + 2 * DAY));
        put("events", "soon", event("soon", true, NOW + DAY));
        put("events", "closed", event("closed", false, NOW + DAY));
        Event hockey = event("hockey", true, NOW + DAY);
        hockey.league = League.NHL;
        put("events", "hockey", hockey);

        OddsActivity activity = open();
        RecyclerView list = laidOut(activity.getWindow().getDecorView(), R.id.odds_list);
        View cashier = activity.findViewById(R.id.odds_cashier_button);

        assertEquals("NBA", text(activity.findViewById(R.id.odds_toolbar_title)));
        // No users document exists yet, so the cashier reads $0.00 until the put below.
        assertEquals("$0.00", text(cashier));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Celtics at Lakers", text(row(list, 0, R.id.event_name)));
        assertEquals("-150", text(row(list, 0, R.id.event_home_moneyline)));

        put("users", "u1", ImmutableMap.of("balance", "250"));
        assertEquals("$250.00", text(cashier));

        // The picks button opens the soonest event (no interstitial is loaded here).
        row(list, 0, R.id.event_picks_available_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("soon", started.getStringExtra("eventId"));
    }

    @Test
    public void zeroOrEmptyLinesAreHiddenAndPicksAreCounted() {
        // A line of "0", "0.0", "" or null sets its view INVISIBLE, which keeps its space in the
        // row; other values stay VISIBLE.
        Event one = event("one", true, NOW + DAY);
        one.availableWagers.get("GAME").moneyLineHome = "0";
        one.availableWagers.get("GAME").pointSpreadAwayLine = "0.0";
        one.availableWagers.get("GAME").underLine = "";
        one.picksAvailable = 1;
        put("events", "one", one);
        Event many = event("many", true, NOW + 2 * DAY);
        many.availableWagers.get("GAME").overLine = null;
        many.picksAvailable = 12;
        put("events", "many", many);
        put("events", "none", event("none", true, NOW + 3 * DAY));

        RecyclerView list = laidOut(open().getWindow().getDecorView(), R.id.odds_list);

        int[] ids = {R.id.event_home_moneyline, R.id.event_away_moneyline, R.id.event_home_spread,
                R.id.event_away_spread, R.id.event_over, R.id.event_under};
        // Expectations follow the order of ids. For one, home moneyline "0", away spread line
        // "0.0" and under "" are hidden; for many, only the null over line is hidden.
        int[][] shown = {{INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE},
                {VISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE}};
        for (int r = 0; r < 2; r++) {
            for (int i = 0; i < ids.length; i++) assertEquals(shown[r][i], row(list, r, ids[i]).getVisibility());
        }
        // The singular "Pick" appears only for 1, while 0 and 12 both use "Picks".
        assertEquals("1 Pick Available", text(row(list, 0, R.id.event_picks_available_button)));
        assertEquals("12 Picks Available", text(row(list, 1, R.id.event_picks_available_button)));
        assertEquals("0 Picks Available", text(row(list, 2, R.id.event_picks_available_button)));
    }
}
