/*
 * Robolectric tests of CashierActivity for user u1. User documents are written to users/u1 and the
 * main looper is idled so the running screen receives them. Buttons are then clicked, and the
 * requests the screen writes are read back with a one-shot snapshot listener. The tests cover the
 * balances shown, free chips gated by nextFreeChipCollection, cash out gated by the pick-sales
 * balance, purchases and rewards with nothing available, and the navigation to pending bets and,
 * on logout, to startup. save and open both idle, so a test can save before opening, or save again
 * later to update the open screen.
 */
package app.pelmelix.ionic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.pelmelix.ionic.fragment.AdRequiredDialogFragment;
import app.pelmelix.ionic.fragment.ChipsCollectedDialog;
import app.pelmelix.ionic.model.User;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    private static final String UID = "u1";

    @Before
    public void setUp() {
        TestSupport.reset(UID);
    }

    /**
     * Balance and amount in play are strings, and the pick-sales fields are boxed numbers so a
     * test can null them. A null nextFreeChipCollection is the case the tests expect to enable
     * free chips.
     */
    private static User user(Date nextFreeChipCollection, double pickSalesBalance) {
        User user = new User();
        user.balance = "1500";
        user.amountInPlay = "250";
        user.displayName = "Sam";
        user.pickSalesBalance = pickSalesBalance;
        user.lifetimePickSales = 40D;
        user.nextFreeChipCollection = nextFreeChipCollection;
        return user;
    }

    private static void save(User user) {
        // Idling after the write delivers it to any snapshot listener the open screen holds.
        FirebaseFirestore.getInstance().collection("users").document(UID).set(user);
        shadowOf(getMainLooper()).idle();
    }

    private static CashierActivity open() {
        CashierActivity activity = Robolectric.buildActivity(CashierActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(CashierActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Registers a listener, idles so its first snapshot arrives, then removes it and returns that
     * snapshot's documents. It assumes the snapshot arrives during the idle and is not null.
     */
    private static List<DocumentSnapshot> docs(String collection) {
        List<DocumentSnapshot> docs = new ArrayList<>();
        ListenerRegistration registration = FirebaseFirestore.getInstance().collection(collection)
                .addSnapshotListener((snapshot, e) -> docs.addAll(snapshot.getDocuments()));
        shadowOf(getMainLooper()).idle();
        registration.remove();
        return docs;
    }

    /**
     * Returns the first fragment of the type in the activity's fragment manager, or null when
     * there is none.
     */
    private static <T extends Fragment> T shown(CashierActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void showsUserAndCollectsFreeChips() {
        save(user(null, 12.5));
        CashierActivity activity = open();

        // 1500 and 250 are shown as US currency with grouping and cents. The $100 and $40,000
        // labels do not come from the user document.
        assertEquals("$1,500.00", text(activity, R.id.cashier_balance));
        assertEquals("$250.00", text(activity, R.id.cashier_pending));
        assertTrue(text(activity, R.id.cashier_hello).contains("Sam"));
        assertEquals("$12.50", text(activity, R.id.cashier_pending_money_earned));
        assertEquals("$40.00", text(activity, R.id.cashier_alltime_money_earned));
        assertEquals("$100.00", text(activity, R.id.cashier_100_free));
        assertEquals("$40,000.00", text(activity, R.id.cashier_40000));

        // With no next collection date the button is enabled. A click writes one UNPROCESSED
        // request for u1 and opens a ChipsCollectedDialog whose "request_id" argument is that
        // request's generated id.
        activity.findViewById(R.id.cashier_100_buy).performClick();
        shadowOf(getMainLooper()).idle();
        List<DocumentSnapshot> requests = docs("freeChipRequests");
        assertEquals(1, requests.size());
        assertEquals(UID, requests.get(0).getString("userId"));
        assertEquals("UNPROCESSED", requests.get(0).getString("status"));
        assertNotNull(requests.get(0).get("requestedAt"));
        ChipsCollectedDialog dialog = shown(activity, ChipsCollectedDialog.class);
        assertEquals(requests.get(0).getId(), dialog.getArguments().getString("request_id"));
    }

    @Test
    public void freeChipsWaitForNextCollection() {
        // A date one hour ahead, 3,600,000 ms, disables the button. A second save with a date one
        // second in the past re-enables it on the same screen, without reopening it.
        save(user(new Date(System.currentTimeMillis() + 3600_000), 0));
        CashierActivity activity = open();
        assertFalse(activity.findViewById(R.id.cashier_100_buy).isEnabled());

        save(user(new Date(System.currentTimeMillis() - 1000), 0));
        assertTrue(activity.findViewById(R.id.cashier_100_buy).isEnabled());
    }

    @Test
    public void cashOutOnlyWithPickSalesBalance() {
        // The screen is opened before any user document exists, so it must show $0.00 and keep
        // cash out and free chips disabled.
        CashierActivity activity = open();
        assertEquals("$0.00", text(activity, R.id.cashier_balance));
        assertFalse(activity.findViewById(R.id.cashier_request_cashout).isEnabled());
        // Free chips wait until the server has written the user document.
        assertFalse(activity.findViewById(R.id.cashier_100_buy).isEnabled());

        // A user who never sold a pick has no pick-sales fields.
        User newUser = user(null, 0);
        newUser.pickSalesBalance = null;
        newUser.lifetimePickSales = null;
        save(newUser);
        // Null pick-sales fields show as $0.00 and keep cash out disabled, while the null next
        // collection date enables free chips.
        assertEquals("$0.00", text(activity, R.id.cashier_pending_money_earned));
        assertEquals("$0.00", text(activity, R.id.cashier_alltime_money_earned));
        assertFalse(activity.findViewById(R.id.cashier_request_cashout).isEnabled());
        assertTrue(activity.findViewById(R.id.cashier_100_buy).isEnabled());

        // With 12.5 pending from pick sales, cash out is enabled. The click writes the whole 12.5
        // as the request amount and confirms with a toast.
        save(user(null, 12.5));
        activity.findViewById(R.id.cashier_request_cashout).performClick();
        List<DocumentSnapshot> requests = docs("cashoutRequests");
        assertEquals(1, requests.size());
        assertEquals(UID, requests.get(0).getString("userId"));
        assertEquals(12.5, requests.get(0).getDouble("amount"), 0);
        assertNotNull(requests.get(0).get("requestedAt"));
        assertEquals("Cash out requested", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingWithoutBillingWritesNothing() {
        save(user(null, 0));
        CashierActivity activity = open();
        // Clicks the 200 and the 40,000 buttons once each. Each click must show the "unavailable"
        // toast, and neither may write a chipPurchases document.
        activity.findViewById(R.id.cashier_200_buy).performClick();
        activity.findViewById(R.id.cashier_40000_buy).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Purchases are unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(docs("chipPurchases").isEmpty());
    }

    @Test
    public void adRewardWithoutLoadedAdShowsAdRequired() {
        save(user(null, 0));
        CashierActivity activity = open();
        // The dialog is checked absent first, so the one found after the click must come from the
        // reward button, since no ad has loaded.
        assertNull(shown(activity, AdRequiredDialogFragment.class));
        activity.findViewById(R.id.cashier_200_reward_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(shown(activity, AdRequiredDialogFragment.class));
    }

    @Test
    public void pendingOpensBetsAndLogoutRestarts() {
        save(user(null, 0));
        CashierActivity activity = open();

        // Tapping the pending amount opens the user's pending bets with u1 as the userId extra.
        activity.findViewById(R.id.cashier_pending).performClick();
        Intent pending = shadowOf(activity).getNextStartedActivity();
        assertEquals(PendingUserBetsActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals(UID, pending.getStringExtra("userId"));

        activity.findViewById(R.id.cashier_logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent startup = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
        // Masking with the two flags allows other flags on the intent but requires both new task
        // and clear task, so startup replaces the whole back stack.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, startup.getFlags() & flags);
    }
}
