/*
 * Covers the picks feed and the unlock flow. The feed lists placed wagers as picks and puts a
 * price, set by quality, on other users' picks for events not yet started. A pick opens once a
 * purchasedPicks document for it reaches APPROVED. Pressing unlock writes a SUBMITTED purchase and
 * opens PickUnlockDialogFragment. That dialog's flipper follows the status the server writes, and
 * it closes itself PICK_UNLOCK_MILLIS after approval. mHost holds the hosting activity so that
 * list and lock can lay the list out again after each change.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.Seed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.fragment.picks.PickUnlockDialogFragment;
import app.pelmelix.ionic.fragment.picks.PicksFragment;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.model.WagerPick;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.firestore.DocumentSnapshot;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicksFragmentTest {

    /**
     * One DAY past NOW, so events starting then have not begun.
     */
    private static final long LATER = NOW + DAY;
    private static final String DIALOG = PickUnlockDialogFragment.class.getName();

    /**
     * Each test sets this before calling list or lock.
     */
    private FragmentActivity mHost;

    @Before
    public void setUp() {
        TestSupport.reset("me");
    }

    private RecyclerView list() {
        return laidOut(mHost.getWindow().getDecorView(), R.id.picks_list);
    }

    /** The price on a locked row's unlock button, else "open". */
    private String lock(int position) {
        View button = row(list(), position, R.id.pick_unlock_pick);
        return button.getVisibility() == View.VISIBLE ? text(button) : "open";
    }

    /**
     * Writes a purchase by "me" with the given status; the embedded pick map is what the
     * assertions below match against a feed row.
     */
    private static void purchase(String id, String status, Map<String, Object> pick) {
        put("purchasedPicks", id, ImmutableMap.of("buyerId", "me", "status", status, "placedWager", pick));
    }

    @Test
    public void feedShowsTodaysPicksLockedWithPricesByQuality() {
        // Qualities 95, 90, 80 and 79, plus a started pick at 70, make five rows in falling
        // quality order; otherDay is left out because of its pickListDays value.
        put("placedWagers", "own", pick("me", "e1", WagerPick.OVER, 95, LATER));
        put("placedWagers", "p90", pick("a", "e1", WagerPick.UNDER, 90, LATER));
        put("placedWagers", "p80", pick("b", "e1", WagerPick.UNDER, 80, LATER));
        put("placedWagers", "p79", pick("c", "e1", WagerPick.MONEYLINE_HOME, 79, LATER));
        put("placedWagers", "started", pick("d", "e2", WagerPick.OVER, 70, NOW - 60));
        Map<String, Object> otherDay = pick("e", "e1", WagerPick.OVER, 99, LATER);
        otherDay.put("pickListDays", Collections.singletonList("11999"));
        put("placedWagers", "otherDay", otherDay);
        mHost = host(PicksFragment.instantiate());

        assertEquals(5, list().getAdapter().getItemCount());
        // The own pick at row 0 and the started pick at row 4 show no price. The 90 pick costs
        // $50, 80 costs $25 and 79 costs $10, so 80 is the lowest quality priced at $25.
        assertEquals("open", lock(0));
        assertEquals("$50", lock(1));
        assertEquals("$25", lock(2));
        assertEquals("$10", lock(3));
        assertEquals("open", lock(4));

        // A submitted purchase changes nothing; an approved one opens its pick.
        purchase("x", "SUBMITTED", pick("b", "e1", WagerPick.UNDER, 80, LATER));
        purchase("y", "APPROVED", pick("a", "e1", WagerPick.UNDER, 90, LATER));
        // Row 1 is the 90 pick that y approved, so its lock is gone and its text and amount
        // container show. The 80 pick, bought only as SUBMITTED, still costs $25.
        assertEquals("open", lock(1));
        assertEquals("Under 210.5 (-110)\nCeltics vs. Lakers", text(row(list(), 1, R.id.pick_event_name)));
        assertEquals(View.VISIBLE, row(list(), 1, R.id.pick_amount_container).getVisibility());
        assertEquals("$25", lock(2));
    }

    @Test
    public void unlockWritesSubmittedPurchaseAndDialogFollowsItsStatus() {
        put("placedWagers", "p", pick("seller", "e1", WagerPick.OVER, 85, LATER));
        mHost = host(PicksFragment.instantiate());

        row(list(), 0, R.id.pick_unlock_pick).performClick();
        idle();
        // Read right after the click: exactly one purchase exists, and its id is also the dialog's
        // unlockId argument.
        List<DocumentSnapshot> purchases = docs("purchasedPicks");
        assertEquals(1, purchases.size());
        PurchasedPick purchase = purchases.get(0).toObject(PurchasedPick.class);
        assertEquals(PurchasedPick.Status.SUBMITTED, purchase.status);
        assertEquals("me", purchase.buyerId);
        assertEquals("e1", purchase.placedWager.wagerEventId);
        Fragment dialog = mHost.getSupportFragmentManager().findFragmentByTag(DIALOG);
        assertEquals(purchases.get(0).getId(), dialog.getArguments().getString("unlockId"));
        ViewFlipper flipper = dialog.getView().findViewById(R.id.unlock_dialog_flipper);
        // Page 0 is shown while the purchase is still SUBMITTED.
        assertEquals(0, flipper.getDisplayedChild());

        // The server sets the status.
        purchase(purchases.get(0).getId(), "INSUFFICIENT_FUNDS", pick("seller", "e1", WagerPick.OVER, 85, LATER));
        // INSUFFICIENT_FUNDS flips to page 1, whose cashier button starts CashierActivity and
        // removes the dialog.
        assertEquals(1, flipper.getDisplayedChild());
        dialog.getView().findViewById(R.id.unlock_dialog_cashier_button).performClick();
        idle();
        assertEquals(CashierActivity.class.getName(), shadowOf(mHost).getNextStartedActivity().getComponent().getClassName());
        assertNull(mHost.getSupportFragmentManager().findFragmentByTag(DIALOG));

        // A second unlock opens a new dialog whose purchase id is read from its arguments and then
        // approved.
        row(list(), 0, R.id.pick_unlock_pick).performClick();
        idle();
        dialog = mHost.getSupportFragmentManager().findFragmentByTag(DIALOG);
        flipper = dialog.getView().findViewById(R.id.unlock_dialog_flipper);
        purchase(dialog.getArguments().getString("unlockId"), "APPROVED", pick("seller", "e1", WagerPick.OVER, 85, LATER));
        // APPROVED shows page 2. The same dialog is still present 100 ms before PICK_UNLOCK_MILLIS
        // and gone once the full delay has passed, and after that row 0 reads open.
        assertEquals(2, flipper.getDisplayedChild());
        shadowOf(mHost.getMainLooper()).idleFor(Duration.ofMillis(PickUnlockDialogFragment.PICK_UNLOCK_MILLIS - 100));
        assertEquals(dialog, mHost.getSupportFragmentManager().findFragmentByTag(DIALOG));
        shadowOf(mHost.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(mHost.getSupportFragmentManager().findFragmentByTag(DIALOG));
        assertEquals("open", lock(0));
    }
}
