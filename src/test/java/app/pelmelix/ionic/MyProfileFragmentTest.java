/*
 * Checks the signed-in user's profile fragment. Its all-time and monthly stat cards read only u1's
 * userStats, and its pending and past bet cards appear only when u1 has a wager of the matching
 * status. Stats and wagers of p2 are seeded to show that other users are filtered out. One wager
 * document is then rewritten to move it from one card to the other.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.ProfileActivityTest.month;
import static app.pelmelix.ionic.ProfileActivityTest.putStat;
import static app.pelmelix.ionic.ProfileActivityTest.wager;
import static app.pelmelix.ionic.Seed.NOW;
import static app.pelmelix.ionic.Seed.put;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.pelmelix.ionic.fragment.profile.me.MyProfileFragment;
import app.pelmelix.ionic.model.PlacedWagerResult;
import app.pelmelix.ionic.model.PlacedWagerStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    private static int shown(FragmentActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Lays out the recycler with the given id in the activity's window and returns its adapter's
     * row count.
     */
    private static int rows(FragmentActivity activity, int id) {
        return Seed.laidOut(activity.getWindow().getDecorView(), id).getAdapter().getItemCount();
    }

    @Test
    public void showsMyStatsAndBetCardsOnlyWithRows() {
        // u1's all-time pushes of 2 and monthly amount won of 75 are what the cards show; p2's 9
        // pushes must not appear.
        putStat("u1", "WAGERS_PUSHED", "ALLTIME", "2");
        putStat("u1", "AMOUNT_WON", month(), "75");
        putStat("p2", "WAGERS_PUSHED", "ALLTIME", "9");
        // Only p2 has wagers here, one APPROVED and one FINISHED, and both bet cards stay GONE.
        put("placedWagers", "theirs", wager("p2", PlacedWagerStatus.APPROVED, null, NOW));
        put("placedWagers", "theirsDone", wager("p2", PlacedWagerStatus.FINISHED, PlacedWagerResult.LOSS, NOW));
        FragmentActivity activity = Seed.host(MyProfileFragment.instantiate());

        View allTime = activity.findViewById(R.id.my_profile_alltime_stats);
        View monthly = activity.findViewById(R.id.my_profile_monthly_stats);
        assertEquals("2", ((TextView) allTime.findViewById(R.id.stats_card_pushes)).getText().toString());
        assertEquals("$75.00", ((TextView) monthly.findViewById(R.id.stats_card_amount_won)).getText().toString());
        assertEquals(View.GONE, shown(activity, R.id.my_profile_pending_bets_card));
        assertEquals(View.GONE, shown(activity, R.id.my_profile_past_bets_card));

        // An APPROVED wager of u1 counts as pending, so that card shows one row while the past
        // card stays hidden.
        put("placedWagers", "mine", wager("u1", PlacedWagerStatus.APPROVED, null, NOW));
        assertEquals(View.VISIBLE, shown(activity, R.id.my_profile_pending_bets_card));
        assertEquals(View.GONE, shown(activity, R.id.my_profile_past_bets_card));
        assertEquals(1, rows(activity, R.id.my_profile_recycler));

        // The same id "mine" is rewritten as FINISHED with a WIN, which moves the single row from
        // the pending card to the past card.
        put("placedWagers", "mine", wager("u1", PlacedWagerStatus.FINISHED, PlacedWagerResult.WIN, NOW));
        assertEquals(View.GONE, shown(activity, R.id.my_profile_pending_bets_card));
        assertEquals(View.VISIBLE, shown(activity, R.id.my_profile_past_bets_card));
        assertEquals(1, rows(activity, R.id.my_profile_past_bets_recycler));
    }
}
