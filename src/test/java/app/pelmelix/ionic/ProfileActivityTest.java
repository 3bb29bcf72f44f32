/*
 * Drives ProfileActivity under Robolectric against Firestore documents that the tests write first.
 * The helpers build userStats and placedWagers documents, write them through Seed.put, and then
 * open the profile with a userId extra. The tests idle the main looper before asserting, so that
 * snapshot results reach the views. The first test checks the all-time and monthly stat cards, the
 * recent-bets and pending-picks lists, and two buttons that open list screens for the same user.
 * The others cover writing and deleting the favourite subscription, and the hidden buttons on
 * one's own profile.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.Seed.NOW;
import static app.pelmelix.ionic.Seed.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.League;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerResult;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.WagerPick;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        // Runs before every test with user u1. The own-profile test calls reset again with p2.
        TestSupport.reset("u1");
    }

    /**
     * The document id joins user, type and period with dots, for example p2.WAGERS_WON.ALLTIME.
     * The value is stored both as given and as a double, so "150.5" also gives 150.5, and a
     * non-numeric value makes Double.parseDouble throw.
     */
    static void putStat(String user, String type, String period, String value) {
        put("userStats", user + "." + type + "." + period, ImmutableMap.of("userId", user, "statType", type,
                "timePeriodString", period, "valueAsString", value, "valueAsDouble", Double.parseDouble(value)));
    }

    /**
     * Builds the monthly period key in the default time zone.
     */
    static String month() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so the first month gives the year followed by 0 and
        // December gives the year followed by 11.
        return String.format("%s%s", now.get(Calendar.YEAR), now.get(Calendar.MONTH));
    }

    /** A wager of user, last updated and submitted at second `updated`. */
    static PlacedWager wager(String user, PlacedWagerStatus status, PlacedWagerResult result, long updated) {
        PlacedWager w = new PlacedWager();
        w.userKey = user;
        w.status = status;
        w.result = result;
        w.wagerEventId = "e1";
        w.wagerPick = WagerPick.MONEYLINE_HOME;
        w.odds = "-110";
        w.amountRisked = "110";
        w.homeTeamName = "Lakers";
        w.awayTeamName = "Celtics";
        w.homeScore = "102";
        w.awayScore = "98";
        w.eventLeague = League.NBA;
        w.eventStartEpoch = NOW - Seed.DAY;
        // updated is in epoch seconds, while Date takes milliseconds, hence the factor of 1000.
        w.lastUpdatedEpoch = new Date(updated * 1000);
        w.submittedEpoch = new Date(updated * 1000);
        return w;
    }

    private static ProfileActivity open(String userId) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        return Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("userId", userId)).setup().get();
    }

    private static TextView stat(View root, int statsId, int id) {
        // The all-time and monthly cards reuse the same inner ids, so the lookup first narrows to
        // the card container.
        return root.findViewById(statsId).findViewById(id);
    }

    @Test
    public void showsTheUsersStatsRecentBetsAndTopPicks() {
        putStat("p2", "WAGERS_WON", "ALLTIME", "12");
        putStat("p2", "AMOUNT_NETTED", "ALLTIME", "150.5");
        putStat("p2", "WAGERS_WON", month(), "3");
        // A stat for another user, which must not show on p2's profile.
        putStat("u1", "WAGERS_WON", "ALLTIME", "7");
        // Six finished wins stamped NOW, NOW-1 … NOW-5. Only five are expected, so f5 is the one
        // left out.
        for (int i = 0; i < 6; i++) {
            put("placedWagers", "f" + i, wager("p2", PlacedWagerStatus.FINISHED, PlacedWagerResult.WIN, NOW - i));
        }
        // This is the newest wager, but it belongs to u1 and so must not appear in p2's list.
        put("placedWagers", "other", wager("u1", PlacedWagerStatus.FINISHED, PlacedWagerResult.WIN, NOW));
        // An approved pick for an event one day ahead, which fills the picks section.
        put("placedWagers", "pick", Seed.pick("p2", "e1", WagerPick.OVER, 85, NOW + Seed.DAY));

        ProfileActivity activity = open("p2");
        View root = activity.getWindow().getDecorView();
        // Lets the snapshot listeners started by the activity deliver the seeded documents.
        Seed.idle();

        assertEquals("12", stat(root, R.id.profile_alltime_stats, R.id.stats_card_wins).getText().toString());
        TextView profit = stat(root, R.id.profile_alltime_stats, R.id.stats_card_profit);
        // The stored 150.5 is shown with a dollar sign and two decimals.
        assertEquals("$150.50", profit.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.green_700), profit.getCurrentTextColor());
        // This value comes from the document keyed by month(), not from the ALLTIME one.
        assertEquals("3", stat(root, R.id.profile_monthly_stats, R.id.stats_card_wins).getText().toString());

        // Five most recently finished bets of this user; the approved pick is the picks section.
        RecyclerView bets = Seed.laidOut(root, R.id.profile_recent_bets);
        assertEquals(5, bets.getAdapter().getItemCount());
        // The first row is a WIN and shows as "W".
        assertEquals("W", ((TextView) Seed.row(bets, 0, R.id.completed_wager_result)).getText().toString());
        assertEquals(1, Seed.laidOut(root, R.id.profile_pending_picks).getAdapter().getItemCount());
        // Visible because p2 has a pick. The favourite test shows it GONE when there is none.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_picks_container).getVisibility());

        // Pairs of a button id and the activity class it is expected to start.
        Object[][] buttons = {{R.id.profile_all_past_bets, CompletedBetsActivity.class},
                {R.id.profile_all_available_picks, UserAvailablePicksActivity.class}};
        for (Object[] button : buttons) {
            activity.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so the second pass sees only
            // the second button's start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertEquals("p2", started.getStringExtra("userId"));
        }
    }

    @Test
    public void favouriteWritesTheSubscriptionAndUnfavouriteDeletesIt() {
        // Nothing is written for p2, so the profile opens with no stats, bets or picks.
        ProfileActivity activity = open("p2");
        Seed.idle();
        View favorite = activity.findViewById(R.id.profile_favorite_button);
        View unfavorite = activity.findViewById(R.id.profile_unfavorite_button);
        assertEquals(View.GONE, activity.findViewById(R.id.profile_picks_container).getVisibility());

        favorite.performClick();
        Seed.idle();
        List<DocumentSnapshot> subscriptions = Seed.docs("userSubscriptions");
        assertEquals(1, subscriptions.size());
        // The document id is the subscriber id followed by the subscribed-to id: u1 + p2 gives
        // "u1p2".
        assertEquals("u1p2", subscriptions.get(0).getId());
        assertEquals("u1", subscriptions.get(0).getString("subscriberId"));
        assertEquals("p2", subscriptions.get(0).getString("subscribedToId"));
        assertEquals("User added to favorites.", ShadowToast.getTextOfLatestToast());
        // The hidden button is INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, favorite.getVisibility());
        assertEquals(View.VISIBLE, unfavorite.getVisibility());

        unfavorite.performClick();
        Seed.idle();
        assertTrue(Seed.docs("userSubscriptions").isEmpty());
        assertEquals(View.VISIBLE, favorite.getVisibility());
        assertEquals(View.INVISIBLE, unfavorite.getVisibility());
    }

    @Test
    public void ownProfileHidesBothButtons() {
        TestSupport.reset("p2");
        // A self-subscription is written first, and it still must not reveal the unfavourite
        // button on one's own profile.
        put("userSubscriptions", "p2p2", ImmutableMap.of("subscriberId", "p2", "subscribedToId", "p2"));
        ProfileActivity activity = open("p2");
        Seed.idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.profile_favorite_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.profile_unfavorite_button).getVisibility());
    }
}
