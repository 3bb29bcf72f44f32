/*
 * Opens SingleWagerActivity on one placedWagers document, with "viewer" signed in, and reads its
 * views and buttons directly. open() writes the wager first, launches by the "wagerKey" extra,
 * then idles the main looper so queued updates have filled the views. The last test writes
 * purchasedPicks documents while the screen is open and expects the pick to stay locked until the
 * matching purchase is approved.
 */
package app.pelmelix.ionic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pelmelix.ionic.model.League;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerResult;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.model.WagerType;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleWagerActivityTest {

    /**
     * Epoch seconds one day (86400 s) ahead, so the game has not begun. The finished case uses
     * 1000 s after the epoch instead, long past.
     */
    private static final long FUTURE = System.currentTimeMillis() / 1000 + 86400;

    @Before
    public void setUp() {
        TestSupport.reset("viewer");
    }

    /**
     * Fills every field the screen reads: Bears away, Lions home, 44.5 at +150, 100 risked, result
     * PENDING. The league is simply the first enum constant.
     */
    private static PlacedWager wager(String userKey, WagerPick pick, PlacedWagerStatus status, long start) {
        PlacedWager w = new PlacedWager();
        w.userKey = userKey;
        w.userDisplayName = "Sharky";
        w.wagerEventId = "e1";
        w.wagerPick = pick;
        w.wagerType = WagerType.GAME;
        w.pickMagicNumber = "44.5";
        w.odds = "+150";
        w.amountRisked = "100";
        w.status = status;
        w.result = PlacedWagerResult.PENDING;
        w.homeTeamName = "Lions";
        w.awayTeamName = "Bears";
        w.eventLeague = League.values()[0];
        w.eventStartEpoch = start;
        return w;
    }

    private static SingleWagerActivity open(String id, PlacedWager w) {
        // A null wager writes nothing, so the id names no document and the not-found path runs.
        if (w != null) {
            FirebaseFirestore.getInstance().collection("placedWagers").document(id).set(w);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWagerActivity.class)
                .putExtra("wagerKey", id);
        SingleWagerActivity activity = Robolectric.buildActivity(SingleWagerActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup, so callbacks have set the views before
        // the assertions read them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Collects the text of every visible TextView under view, depth first, one per line. A view
     * that is not VISIBLE cuts off its whole subtree, so text held only in hidden views never
     * counts.
     */
    private static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void finishedWagerShowsScoresBettorResultAndAmounts() {
        PlacedWager w = wager("other", WagerPick.OVER, PlacedWagerStatus.FINISHED, 1000L);
        w.result = PlacedWagerResult.WIN;
        w.awayScore = "21";
        w.homeScore = "14";
        SingleWagerActivity activity = open("w1", w);

        // When scores are set they follow each team name, away side first.
        assertEquals("Bears 21 vs. Lions 14", activity.mEventName.getText().toString());
        assertEquals("Over 44.5 (+150)", activity.mPick.getText().toString());
        assertEquals("Result: Win", activity.mResult.getText().toString());
        assertEquals("Risked $100.00", activity.mAmount.getText().toString());
        // +150 on 100 risked wins 100 × 150 / 100 = 150.
        assertEquals("To win $150.00", activity.mToWin.getText().toString());
        // Hidden because Remote Config holds its defaults after reset.
        assertEquals(View.GONE, activity.mBannerAd.getVisibility());

        // Each click is expected to start one activity. Reading getNextStartedActivity right after
        // each click ties each intent to its button.
        activity.mBettor.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("other", profile.getStringExtra("userId"));
        activity.mEventButton.performClick();
        assertEquals("e1", shadowOf(activity).getNextStartedActivity().getStringExtra("eventId"));
        activity.mGameBetsButton.performClick();
        Intent bets = shadowOf(activity).getNextStartedActivity();
        assertEquals(PendingGameBetsActivity.class.getName(), bets.getComponent().getClassName());
        assertEquals("e1", bets.getStringExtra("eventId"));
    }

    @Test
    public void ownPendingWagerShowsPickAndStatusWithoutScores() {
        SingleWagerActivity activity = open("w2", wager("viewer", WagerPick.UNDER, PlacedWagerStatus.APPROVED, FUTURE));

        assertEquals("Bears vs. Lions", activity.mEventName.getText().toString());
        assertEquals("Under 44.5 (+150)", activity.mPick.getText().toString());
        // A wager that has not finished shows its status where a result would go.
        assertEquals("Pending (APPROVED)", activity.mResult.getText().toString());
    }

    @Test
    public void missingWagerSaysNotFound() {
        SingleWagerActivity activity = open("nope", null);

        assertEquals("Wager not found", activity.mEventName.getText().toString());
        // Only the not-found message remains; the details block is hidden.
        assertEquals(View.GONE, activity.mDetails.getVisibility());
    }

    @Test
    public void othersFuturePickStaysLockedUntilItsPurchaseIsApproved() {
        PlacedWager w = wager("other", WagerPick.OVER, PlacedWagerStatus.APPROVED, FUTURE);
        SingleWagerActivity activity = open("w3", w);
        View screen = activity.getWindow().getDecorView();

        // An approved purchase of another pick on the same game unlocks nothing.
        PurchasedPick otherPick = new PurchasedPick();
        otherPick.buyerId = "viewer";
        otherPick.status = PurchasedPick.Status.APPROVED;
        otherPick.placedWager = wager("other", WagerPick.UNDER, PlacedWagerStatus.APPROVED, FUTURE);
        FirebaseFirestore.getInstance().collection("purchasedPicks").document("p0").set(otherPick);

        PurchasedPick purchase = new PurchasedPick();
        purchase.buyerId = "viewer";
        purchase.sellerId = "other";
        purchase.status = PurchasedPick.Status.SUBMITTED;
        purchase.placedWager = w;
        FirebaseFirestore.getInstance().collection("purchasedPicks").document("p1").set(purchase);
        // Lets the updates from both purchase writes run before checking.
        shadowOf(getMainLooper()).idle();

        // Searches the whole visible window, not just mPick, so the pick's text must not appear in
        // any visible view.
        assertFalse(screenText(screen).contains("Over 44.5"));
        assertTrue(activity.mPick.getText().toString().startsWith("Pick locked"));

        // The server approves the purchase.
        purchase.status = PurchasedPick.Status.APPROVED;
        // Same id "p1", so this overwrites the submitted purchase. The open screen must unlock
        // without being reopened.
        FirebaseFirestore.getInstance().collection("purchasedPicks").document("p1").set(purchase);
        shadowOf(getMainLooper()).idle();

        assertEquals("Over 44.5 (+150)", activity.mPick.getText().toString());
    }
}
