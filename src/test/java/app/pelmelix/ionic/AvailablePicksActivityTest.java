/*
 * Robolectric tests of the available-picks screens: each test writes placedWagers and
 * purchasedPicks documents through the Firestore instance, starts UserAvailablePicksActivity or
 * GameAvailablePicksActivity with an intent extra, then idles the main looper and lays out the
 * RecyclerView so its rows exist to inspect. wager returns the object it wrote so purchase can
 * embed it. laidOut must run after every write the screen should show, and the row helpers only
 * work on holders that laidOut created. A purchase by "buyer" is expected to hide a row's unlock
 * button and show the pick text instead of the matchup.
 */
package app.pelmelix.ionic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.League;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.model.WagerPick;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvailablePicksActivityTest {

    /**
     * Starts each test from TestSupport.reset with the id "buyer", the same id that purchase
     * writes as buyerId.
     */
    @Before
    public void setUp() {
        TestSupport.reset("buyer");
    }

    /**
     * Writes an APPROVED, unique wager whose event starts a day ahead (now in epoch seconds plus
     * 86400), with fixed teams, odds -110 and a 210.5 total. It returns the wager so purchase can
     * store the same object.
     */
    private static PlacedWager wager(String userKey, String eventId, WagerPick pick, int score) {
        PlacedWager wager = new PlacedWager();
        wager.userKey = userKey;
        wager.userDisplayName = "Sam";
        wager.wagerEventId = eventId;
        wager.wagerPick = pick;
        wager.status = PlacedWagerStatus.APPROVED;
        wager.unique = true;
        wager.qualityScore = score;
        wager.eventStartEpoch = System.currentTimeMillis() / 1000 + 86400;
        wager.homeTeamName = "Lakers";
        wager.awayTeamName = "Celtics";
        wager.odds = "-110";
        wager.pickMagicNumber = "210.5";
        wager.amountRisked = "100";
        wager.eventLeague = League.NBA;
        // The document id joins pick, user and event, so a second call with the same three values
        // overwrites the first instead of adding a row.
        FirebaseFirestore.getInstance().collection("placedWagers").document(pick + userKey + eventId).set(wager);
        return wager;
    }

    /**
     * Writes an APPROVED purchase of the wager by "buyer" from the wager's own userKey, with the
     * whole wager stored inside the purchase document under the given id.
     */
    private static void purchase(String id, PlacedWager wager) {
        PurchasedPick purchase = new PurchasedPick();
        purchase.buyerId = "buyer";
        purchase.sellerId = wager.userKey;
        purchase.status = PurchasedPick.Status.APPROVED;
        purchase.placedWager = wager;
        FirebaseFirestore.getInstance().collection("purchasedPicks").document(id).set(purchase);
    }

    /**
     * Idling first lets queued snapshot callbacks reach the adapter. The explicit measure and
     * layout at 1080 by 1920 then make the RecyclerView bind rows; without a layout pass,
     * findViewHolderForAdapterPosition finds no holder.
     */
    private static RecyclerView laidOut(AvailablePicksActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.available_picks_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    /**
     * Throws a NullPointerException when the position has no laid-out holder, so laidOut has to
     * run first.
     */
    private static View unlockButton(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pick_unlock_pick);
    }

    private static String eventName(RecyclerView recycler, int position) {
        TextView name = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pick_event_name);
        return name.getText().toString();
    }

    /**
     * Two wagers by "seller", one of them purchased, and one by "someoneElse" that must not
     * appear, hence a count of 2.
     */
    @Test
    public void userScreenListsThatUsersPicksLockedUnlessPurchased() {
        wager("seller", "e1", WagerPick.MONEYLINE_HOME, 85);
        purchase("p1", wager("seller", "e2", WagerPick.OVER, 70));
        wager("someoneElse", "e1", WagerPick.UNDER, 95);

        AvailablePicksActivity activity = Robolectric.buildActivity(UserAvailablePicksActivity.class,
                new Intent().putExtra("userId", "seller")).setup().get();
        RecyclerView recycler = laidOut(activity);

        assertEquals(2, recycler.getAdapter().getItemCount());
        // The unpurchased moneyline pick stays locked and shows only the matchup, while the
        // purchased over pick shows its pick text.
        assertEquals(View.VISIBLE, unlockButton(recycler, 0).getVisibility());
        assertEquals("Celtics vs. Lakers", eventName(recycler, 0));
        assertEquals(View.GONE, unlockButton(recycler, 1).getVisibility());
        assertTrue(eventName(recycler, 1).startsWith("Over 210.5"));
    }

    @Test
    public void gameScreenListsTheGamesPicksAndUnlocksOnApprovedPurchase() {
        // With only a pick on e2, the e1 screen must start empty and show its empty view.
        wager("seller", "e2", WagerPick.UNDER, 90);

        AvailablePicksActivity activity = Robolectric.buildActivity(GameAvailablePicksActivity.class,
                new Intent().putExtra("eventId", "e1")).setup().get();
        View empty = activity.findViewById(R.id.available_picks_empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // This pick is written after the screen is running, so the list must take it from its live
        // listener rather than from its first load.
        PlacedWager pick = wager("seller", "e1", WagerPick.OVER, 85);
        RecyclerView recycler = laidOut(activity);

        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, unlockButton(recycler, 0).getVisibility());

        // Buying the listed wager must unlock its row in place, without reopening the screen.
        purchase("p1", pick);
        recycler = laidOut(activity);

        assertEquals(View.GONE, unlockButton(recycler, 0).getVisibility());
        assertTrue(eventName(recycler, 0).startsWith("Over 210.5"));
    }
}
