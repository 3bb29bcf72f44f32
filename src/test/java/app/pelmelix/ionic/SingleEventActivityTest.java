/*
 * Opens SingleEventActivity on event "e1" with "me" signed in and checks which containers, labels
 * and pick rows it shows. Data is seeded with Seed's put before open(). Later puts are expected to
 * reach the screen that is already open, as the unlock and score steps check. The lists are read
 * through Seed's laidOut and row helpers, so their rows can be looked up by position.
 */
package app.pelmelix.ionic;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.pelmelix.ionic.Seed.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.util.RemoteConfigUtil;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleEventActivityTest {

    private SingleEventActivity mActivity;

    @Before
    public void setUp() {
        // Wagers whose user key is "me" count as the viewer's own, so they are not locked.
        TestSupport.reset("me");
    }

    private void open() {
        // The event id travels as the "eventId" extra. setup() takes the activity through create,
        // start and resume before the test reads any view.
        mActivity = Robolectric.buildActivity(SingleEventActivity.class, new Intent().putExtra("eventId", "e1")).setup().get();
        idle();
    }

    private int shown(int id) {
        return mActivity.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return Seed.text(mActivity.findViewById(id));
    }

    private RecyclerView list(int id) {
        return laidOut(mActivity.getWindow().getDecorView(), id);
    }

    @Test
    public void upcomingEventShowsNamesOddsStartTimeAndPicks() {
        put("events", "e1", event("e1", true, NOW + DAY));
        // Seeds four other users' OVER picks scored 60, 70, 80 and 90, all starting a day ahead.
        // The top list must keep only the best three, with the 90 pick first and locked.
        for (int score = 60; score <= 90; score += 10) {
            put("placedWagers", "p" + score, pick("other" + score, "e1", WagerPick.OVER, score, NOW + DAY));
        }
        // The viewer's own UNDER pick, scored 50, belongs in the "my" list and carries no unlock
        // button.
        put("placedWagers", "mine", pick("me", "e1", WagerPick.UNDER, 50, NOW + DAY));
        open();

        assertEquals("Celtics vs. Lakers", text(R.id.single_event_name));
        assertEquals(VISIBLE, shown(R.id.single_event_odds_container));
        assertEquals(GONE, shown(R.id.single_event_scores_container));
        assertEquals(GONE, shown(R.id.single_event_banner));

        // Top picks: this event's best three, others' future picks locked; own wagers open.
        RecyclerView top = list(R.id.single_event_pending_wagers);
        assertEquals(VISIBLE, shown(R.id.single_event_top_bets_container));
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals("90", Seed.text(row(top, 0, R.id.pick_quality_score)));
        assertEquals(VISIBLE, row(top, 0, R.id.pick_unlock_pick).getVisibility());
        RecyclerView mine = list(R.id.single_event_my_pending_wagers);
        assertEquals(VISIBLE, shown(R.id.single_event_my_bets_container));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(GONE, row(mine, 0, R.id.pick_unlock_pick).getVisibility());

        // An approved purchase by "me" of the score-90 pick. Without reopening the screen, the
        // first top-pick row must lose its unlock button.
        put("purchasedPicks", "buy", ImmutableMap.of("buyerId", "me", "status", "APPROVED",
                "placedWager", pick("other90", "e1", WagerPick.OVER, 90, NOW + DAY)));
        assertEquals(GONE, row(list(R.id.single_event_pending_wagers), 0, R.id.pick_unlock_pick).getVisibility());
    }

    @Test
    public void finishedEventShowsScoresAndTotalsWithoutOddsOrLists() {
        // The event is not wagerable and started a day ago. With scores present, the score box
        // replaces the odds and no pick lists show.
        Event event = event("e1", false, NOW - DAY);
        event.scoresExist = true;
        event.scores = new HashMap<>(ImmutableMap.of("GAME_AWAYSCORE", "101", "GAME_HOMESCORE", "99", "GAME_COMPLETED", true));
        // Totals exist only for the over and the home moneyline. The O/U and moneyline boxes must
        // show, while the spread box, which has no total, stays hidden.
        event.cashWagerTotals = new HashMap<>(ImmutableMap.of("GAMEOVER", 50F, "GAMEMONEYLINE_HOME", 20F));
        put("events", "e1", event);
        open();

        assertEquals(GONE, shown(R.id.single_event_odds_container));
        assertEquals(VISIBLE, shown(R.id.single_event_scores_container));
        assertEquals("101", text(R.id.single_event_away_team_score));
        // GAME_COMPLETED set to true yields "Final" as the period label.
        assertEquals("Final", text(R.id.single_event_game_quarter));
        assertEquals(VISIBLE, shown(R.id.single_event_ou_container));
        assertEquals("Over 210.5", text(R.id.single_event_over_label));
        assertEquals("$50.00", text(R.id.single_event_over_bet_total));
        assertEquals(VISIBLE, shown(R.id.single_event_ml_container));
        assertEquals("LAL (-150)", text(R.id.single_event_home_ml_label));
        assertEquals(GONE, shown(R.id.single_event_spread_container));
        assertEquals(GONE, shown(R.id.single_event_top_bets_container));

        // Without a scores map the start time shows instead.
        event.scores = null;
        // The same document is written again with a null scores map. The open screen must drop the
        // score box.
        put("events", "e1", event);
        assertEquals(GONE, shown(R.id.single_event_scores_container));

        // Scores of a still wagerable event give way to the start time.
        event.wagerable = true;
        put("events", "e1", event);
        assertEquals(GONE, shown(R.id.single_event_scores_container));
        assertEquals(VISIBLE, shown(R.id.single_event_odds_container));
    }

    @Test
    public void bannerShowsWhenRemoteConfigTurnsItOn() throws Exception {
        // Writes a properties file and points ionic.remoteconfig.file at it. The test relies on
        // init() picking up single_event_ad=on from there, and TestSupport.reset clears the
        // property before the next test.
        File config = File.createTempFile("remoteconfig", ".properties");
        config.deleteOnExit();
        Files.write(config.toPath(), "single_event_ad=on".getBytes());
        System.setProperty("ionic.remoteconfig.file", config.getPath());
        RemoteConfigUtil.init();
        put("events", "e1", event("e1", true, NOW + DAY));
        open();

        // Off by default, as the first test shows.
        assertEquals(VISIBLE, shown(R.id.single_event_banner));
    }
}
