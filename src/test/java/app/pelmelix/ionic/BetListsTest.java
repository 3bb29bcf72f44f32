/*
 * Robolectric tests of the completed-bets and pending-bets lists. Each test writes placedWagers
 * with put and ProfileActivityTest's wager helper, opens the screen with an intent, lays out its
 * RecyclerView through Seed.laidOut and reads rows by position. The seeded times step back from
 * NOW, so the asserted row order checks that the newest wager comes first. The extra wagers, from
 * another user, with another status or on another game, check what each query leaves out.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.ProfileActivityTest.wager;
import static app.pelmelix.ionic.Seed.NOW;
import static app.pelmelix.ionic.Seed.put;
import static app.pelmelix.ionic.Seed.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerResult;
import app.pelmelix.ionic.model.PlacedWagerStatus;

import com.google.android.material.card.MaterialCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BetListsTest {

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    /**
     * Reads the text of the TextView with the given id inside the row at the given adapter
     * position.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /**
     * The badge colour is the card's default background colour, which the test compares with the
     * colour resources expected for each result.
     */
    private static int badgeColor(RecyclerView list, int position) {
        return ((MaterialCardView) row(list, position, R.id.completed_wager_result_container)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void completedBetsShowResultBadgesAndAmountsNewestFirst() {
        // Four finished wagers of p2, ten seconds apart, plus p2's open wager and u1's finished
        // win, which the list must leave out, hence a count of 4.
        put("placedWagers", "won", wager("p2", PlacedWagerStatus.FINISHED, PlacedWagerResult.WIN, NOW));
        put("placedWagers", "lost", wager("p2", PlacedWagerStatus.FINISHED, PlacedWagerResult.LOSS, NOW - 10));
        put("placedWagers", "pushed", wager("p2", PlacedWagerStatus.FINISHED, PlacedWagerResult.PUSH, NOW - 20));
        put("placedWagers", "canceled", wager("p2", PlacedWagerStatus.FINISHED, PlacedWagerResult.CANCELED, NOW - 30));
        put("placedWagers", "open", wager("p2", PlacedWagerStatus.APPROVED, null, NOW));
        put("placedWagers", "theirs", wager("u1", PlacedWagerStatus.FINISHED, PlacedWagerResult.WIN, NOW));

        Activity activity = Robolectric.buildActivity(CompletedBetsActivity.class,
                new Intent().putExtra("userId", "p2")).setup().get();
        RecyclerView list = Seed.laidOut(activity.getWindow().getDecorView(), R.id.completed_bets_recycler);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("W", text(list, 0, R.id.completed_wager_result));
        // A win shows its gain with a plus sign, and a loss shows its stake with a minus: $110.00,
        // the same amount the pending list shows for the helper's default wager. A push shows
        // +$0.00.
        assertEquals("+$100.00", text(list, 0, R.id.completed_wager_delta));
        // Finished rows put each team's score after its name, away team first.
        assertEquals("Celtics 98 vs. Lakers 102", text(list, 0, R.id.completed_wager_event_name));
        assertEquals(ContextCompat.getColor(activity, R.color.green_700), badgeColor(list, 0));
        assertEquals("L", text(list, 1, R.id.completed_wager_result));
        assertEquals("-$110.00", text(list, 1, R.id.completed_wager_delta));
        assertEquals(ContextCompat.getColor(activity, R.color.red_500), badgeColor(list, 1));
        assertEquals("P", text(list, 2, R.id.completed_wager_result));
        assertEquals("+$0.00", text(list, 2, R.id.completed_wager_delta));
        assertEquals(ContextCompat.getColor(activity, R.color.grey_700), badgeColor(list, 2));
        // A canceled bet counts as a push and names the teams without scores.
        assertEquals("P", text(list, 3, R.id.completed_wager_result));
        assertEquals("Celtics vs. Lakers", text(list, 3, R.id.completed_wager_event_name));
    }

    /** The screen the starter launched from caller, built from its intent. */
    private static RecyclerView startedList(Activity caller, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reads the
        // activity started since the previous call.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured intent checks that newInstance put in every extra
        // the list needs.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return Seed.laidOut(activity.getWindow().getDecorView(), R.id.pending_bets_recycler);
    }

    @Test
    public void pendingBetsListApprovedWagersOfTheUserOrTheGame() {
        // u1 has open wagers on the helper's default event and on e2, and p2 has an open wager on
        // the default event. u1's finished win must stay out of both lists.
        PlacedWager mine = wager("u1", PlacedWagerStatus.APPROVED, null, NOW - 10);
        mine.amountRisked = "25";
        put("placedWagers", "mine", mine);
        PlacedWager otherGame = wager("u1", PlacedWagerStatus.APPROVED, null, NOW);
        otherGame.wagerEventId = "e2";
        put("placedWagers", "otherGame", otherGame);
        put("placedWagers", "theirs", wager("p2", PlacedWagerStatus.APPROVED, null, NOW - 20));
        put("placedWagers", "done", wager("u1", PlacedWagerStatus.FINISHED, PlacedWagerResult.WIN, NOW));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PendingUserBetsActivity.newInstance(caller, "u1");
        RecyclerView userBets = startedList(caller, PendingUserBetsActivity.class);
        // The user list holds otherGame, at NOW, before mine, at NOW - 10; the two are told apart
        // by mine's $25 stake. p2's wager is left out.
        assertEquals(2, userBets.getAdapter().getItemCount());
        assertEquals("$110.00", text(userBets, 0, R.id.pending_wager_amount));
        assertEquals("$25.00", text(userBets, 1, R.id.pending_wager_amount));
        assertEquals("NBA", text(userBets, 1, R.id.pending_wager_league));

        PendingGameBetsActivity.newInstance(caller, "e1");
        RecyclerView gameBets = startedList(caller, PendingGameBetsActivity.class);
        // The e1 list holds mine, at NOW - 10, before p2's wager, at NOW - 20. It leaves out
        // otherGame on e2 and the finished win.
        assertEquals(2, gameBets.getAdapter().getItemCount());
        assertEquals("$25.00", text(gameBets, 0, R.id.pending_wager_amount));
        assertEquals("$110.00", text(gameBets, 1, R.id.pending_wager_amount));
    }
}
