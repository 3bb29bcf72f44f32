/*
 * Checks the leaderboard screens built from AMOUNT_NETTED userStats documents. The first test
 * covers the monthly fragment board, with medal tints for the top three, a rank number below them,
 * the signed-in user's name in bold, and row clicks that open ProfileActivity. The second covers
 * the period card, which keeps only its top three and opens SingleLeaderboardActivity for its
 * period. putNet writes one document per user and period, and the period string decides which
 * board reads it, so ALLTIME rows never reach the monthly board and the reverse.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.BetListsTest.text;
import static app.pelmelix.ionic.ProfileActivityTest.month;
import static app.pelmelix.ionic.Seed.put;
import static app.pelmelix.ionic.Seed.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.fragment.LeaderboardFragment;
import app.pelmelix.ionic.view.LeaderboardView;

import com.google.common.collect.ImmutableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Before
    public void setUp() {
        TestSupport.reset("bob");
    }

    /**
     * The document id joins user, stat type and period, so a second call for the same user and
     * period reuses the same id instead of adding a second document.
     */
    private static void putNet(String user, String period, double value) {
        put("userStats", user + ".AMOUNT_NETTED." + period, ImmutableMap.of("userId", user, "userDisplayName", user,
                "statType", "AMOUNT_NETTED", "timePeriodString", period,
                "valueAsString", String.valueOf(value), "valueAsDouble", value));
    }

    /**
     * True only when the name text carries exactly one StyleSpan; a plain String is not Spanned
     * and gives false.
     */
    private static boolean bold(RecyclerView list, int position) {
        CharSequence name = ((TextView) row(list, position, R.id.leader_name)).getText();
        return name instanceof Spanned && ((Spanned) name).getSpans(0, name.length(), StyleSpan.class).length == 1;
    }

    @Test
    public void monthlyBoardGivesMedalsToTheTopThreeBoldsMyNameAndOpensProfiles() {
        putNet("ann", month(), 40);
        putNet("bob", month(), 30);
        putNet("cat", month(), 20);
        putNet("dan", month(), 10);
        putNet("eve", month(), 0);
        putNet("fay", "ALLTIME", 500);
        FragmentActivity activity = Seed.host(LeaderboardFragment.instantiate());
        RecyclerView list = Seed.laidOut(activity.getWindow().getDecorView(), R.id.leaders_list);

        // Five monthly nets are seeded, but eve's is 0, so four rows remain; fay's ALLTIME 500 is
        // not read by this board.
        assertEquals(4, list.getAdapter().getItemCount());
        // Expected tints for places one to three, in rank order, compared against each medal's
        // tint list default color.
        int[] medals = {Color.rgb(201, 137, 16), Color.rgb(168, 168, 168), Color.rgb(150, 90, 56)};
        for (int i = 0; i < 3; i++) {
            ImageView medal = (ImageView) row(list, i, R.id.leader_medal);
            assertEquals(View.VISIBLE, medal.getVisibility());
            assertEquals(medals[i], ImageViewCompat.getImageTintList(medal).getDefaultColor());
            assertEquals(View.GONE, row(list, i, R.id.leader_rank).getVisibility());
        }
        // From fourth place the medal is GONE and a rank number shows instead, here "4".
        assertEquals(View.GONE, row(list, 3, R.id.leader_medal).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3, R.id.leader_rank).getVisibility());
        assertEquals("4", text(list, 3, R.id.leader_rank));

        // ann's 40 outranks bob's 30, so the signed-in bob sits at position 1 and only his name is
        // bold.
        assertEquals("bob", text(list, 1, R.id.leader_name));
        assertTrue(bold(list, 1));
        assertFalse(bold(list, 0));

        // Row 3 is dan with 10, so the click must start ProfileActivity with "dan" as its userId
        // extra.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dan", started.getStringExtra("userId"));
    }

    @Test
    public void periodCardShowsItsTopThreeAndOpensTheFullBoard() {
        putNet("ann", "ALLTIME", 40);
        putNet("bob", "ALLTIME", 30);
        putNet("cat", "ALLTIME", 50);
        putNet("dan", "ALLTIME", 10);
        putNet("eve", month(), 100);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The card is built directly inside a bare activity; setup gives it the period key and
        // title, and start is called after it, in that order.
        LeaderboardView card = new LeaderboardView(activity);
        activity.setContentView(card);
        card.setup("ALLTIME", "All-Time");
        card.start();
        RecyclerView list = Seed.laidOut(card, R.id.leaderboard_recycler);

        // Four ALLTIME nets exist but the card keeps three, sorted by value: cat 50, ann 40, bob
        // 30. eve's monthly 100 is not counted.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("cat", text(list, 0, R.id.leader_name));
        assertEquals("ann", text(list, 1, R.id.leader_name));
        assertEquals("bob", text(list, 2, R.id.leader_name));

        card.findViewById(R.id.leaderboard_full_board).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleLeaderboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ALLTIME", started.getStringExtra("time_period"));
        assertEquals("All-Time", started.getStringExtra("screen_title"));

        // The full board ranks every positive net of that period under the card's title.
        putNet("fay", "ALLTIME", -5);
        // fay's -5 is written before the board opens, and the count of four is ann, bob, cat and
        // dan, so her row is left out while dan's 10 ranks last at index 3.
        SingleLeaderboardActivity board = Robolectric.buildActivity(SingleLeaderboardActivity.class, started).setup().get();
        RecyclerView all = Seed.laidOut(board.getWindow().getDecorView(), R.id.single_leaderboard_recycler);
        assertEquals("All-Time", ((Toolbar) board.findViewById(R.id.single_leaderboard_toolbar)).getTitle().toString());
        assertEquals(4, all.getAdapter().getItemCount());
        assertEquals("dan", text(all, 3, R.id.leader_name));
    }
}
