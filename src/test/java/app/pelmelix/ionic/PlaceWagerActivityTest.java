/*
 * Covers the wager placing screen. It checks the extras an odds button starts it with, amount
 * validation against the seeded 500 balance, the SUBMITTED PlacedWager it writes, and its reaction
 * when the server rewrites that status. setUp seeds user u1. open reaches the screen through
 * PlaceWagerActivity.newInstance, and place types an amount and presses the button. wagers reads
 * placedWagers through a short-lived snapshot listener, and serverSets rewrites the awaiting
 * wager. The progress dialog shows after placing and is hidden once ODDS_CHANGED or
 * INSUFFICIENT_FUNDS arrives.
 */
package app.pelmelix.ionic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.FullLeague;
import app.pelmelix.ionic.model.League;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.model.WagerType;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceWagerActivityTest {

    private static final String UID = "u1";

    @Before
    public void setUp() {
        TestSupport.reset(UID);
        User user = new User();
        user.balance = "500";
        user.balanceNumeric = 500D;
        user.displayName = "Sam";
        // Both the string and numeric balance are set; 500 is the cap the amount checks test, and
        // the display name is copied into each wager.
        db().collection("users").document(UID).set(user);
    }

    private static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * The GAME wager offers only away moneyline 130, home spread -3.5 at -110, and total 210.5
     * with over -110, and leaves other lines null.
     */
    private static Event event() {
        AvailableWager w = new AvailableWager();
        w.wagerType = WagerType.GAME;
        w.moneyLineAway = "130";
        w.pointSpreadHome = "-3.5";
        w.pointSpreadHomeLine = "-110";
        w.total = "210.5";
        w.overLine = "-110";
        Event e = new Event();
        e.key = "e1";
        e.league = League.NBA;
        e.homeTeam = "Lakers";
        e.homeTeamAbbreviation = "LAL";
        e.homeTeamColors = new ArrayList<>(Arrays.asList("552583"));
        e.awayTeam = "Celtics";
        e.awayTeamAbbreviation = "BOS";
        e.awayTeamColors = new ArrayList<>(Arrays.asList("007A33"));
        // The start is one day past the current clock in seconds, so the event is still in the
        // future whenever the test runs.
        e.eventStartEpoch = System.currentTimeMillis() / 1000 + 86400;
        e.wagerable = true;
        e.availableWagers = new HashMap<>();
        e.availableWagers.put("GAME", w);
        return e;
    }

    /** The wager screen as an odds button of SingleEventActivity or EventHolder starts it. */
    private static PlaceWagerActivity open(WagerPick pick) {
        // A plain host activity lets newInstance run; its started intent is caught by the shadow
        // and reused to build the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Event event = event();
        PlaceWagerActivity.newInstance(host, event, event.availableWagers.get("GAME"), pick);
        PlaceWagerActivity activity = Robolectric.buildActivity(PlaceWagerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void place(PlaceWagerActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.place_wager_amount)).setText(amount);
        activity.findViewById(R.id.place_wager_button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static List<DocumentSnapshot> wagers() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        // Registers a listener, idles so its snapshot arrives, then removes it, returning the
        // collection's documents as of that idle.
        ListenerRegistration registration = db().collection("placedWagers").addSnapshotListener((snapshot, e) -> docs.addAll(snapshot.getDocuments()));
        shadowOf(getMainLooper()).idle();
        registration.remove();
        return docs;
    }

    /** Sets the status of the wager awaiting the server, as the server would. */
    private static String serverSets(PlacedWagerStatus status) {
        // Earlier wagers have each already been given a status by this helper, so the one still
        // SUBMITTED is the newest; it is rewritten and its id returned.
        for (DocumentSnapshot doc : wagers()) {
            PlacedWager wager = doc.toObject(PlacedWager.class);
            if (wager.status == PlacedWagerStatus.SUBMITTED) {
                wager.status = status;
                db().collection("placedWagers").document(doc.getId()).set(wager);
                shadowOf(getMainLooper()).idle();
                return doc.getId();
            }
        }
        // Fails the test when no wager awaits a status, for example when placing wrote no
        // document.
        throw new AssertionError("no submitted wager");
    }

    private static boolean progressShown() {
        // Reads whichever dialog was shown last, which in these tests is the progress dialog
        // opened by placing.
        return ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void oddsButtonOpensScreenAndPlacingWritesSubmittedWager() {
        Event event = event();
        db().collection("events").document("e1").set(event);
        FullLeague league = new FullLeague();
        league.key = "NBA";
        league.abbreviation = "NBA";
        OddsActivity odds = Robolectric.buildActivity(OddsActivity.class, new Intent().putExtra("league", league)).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = odds.findViewById(R.id.odds_list);
        // The list is measured and laid out at 1000 by 2000 by hand so that the first row's view
        // holder exists and can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_over).performClick();

        Intent started = shadowOf(odds).getNextStartedActivity();
        assertEquals(PlaceWagerActivity.class.getName(), started.getComponent().getClassName());
        // The three extras carry the event, its GAME AvailableWager and the chosen pick.
        assertEquals("e1", ((Event) started.getSerializableExtra("event")).key);
        assertEquals("-110", ((AvailableWager) started.getSerializableExtra("availableWager")).overLine);
        assertEquals(WagerPick.OVER, started.getSerializableExtra("wagerPick"));

        PlaceWagerActivity activity = Robolectric.buildActivity(PlaceWagerActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Celtics vs. Lakers", ((TextView) activity.findViewById(R.id.place_wager_event)).getText().toString());
        // The pick label joins the total and the over line.
        assertEquals("O 210.5 (-110)", ((TextView) activity.findViewById(R.id.place_wager_pick)).getText().toString());
        assertEquals("$500.00", ((TextView) activity.findViewById(R.id.place_wager_balance)).getText().toString());
        ((EditText) activity.findViewById(R.id.place_wager_amount)).setText("110");
        // Risking 110 at -110 gives 110 × 100 / 110 = 100, shown as $100.00.
        assertEquals("$100.00", ((TextView) activity.findViewById(R.id.place_wager_to_win)).getText().toString());
        place(activity, "110");

        List<DocumentSnapshot> docs = wagers();
        assertEquals(1, docs.size());
        PlacedWager wager = docs.get(0).toObject(PlacedWager.class);
        assertEquals(PlacedWagerStatus.SUBMITTED, wager.status);
        // The amount is kept both as typed text and as a number, while odds and pickMagicNumber
        // come from the over line and the total.
        assertEquals("110", wager.amountRisked);
        assertEquals(110D, wager.amountRiskedNumeric, 0);
        assertEquals("-110", wager.odds);
        assertEquals("210.5", wager.pickMagicNumber);
        assertEquals(WagerPick.OVER, wager.wagerPick);
        assertEquals(WagerType.GAME, wager.wagerType);
        assertEquals(UID, wager.userKey);
        assertEquals("Sam", wager.userDisplayName);
        assertEquals("e1", wager.wagerEventId);
        assertEquals("Lakers", wager.homeTeamName);
        assertEquals("BOS", wager.awayTeamAbbreviation);
        assertEquals(Arrays.asList("552583"), wager.homeTeamColors);
        assertEquals(League.NBA, wager.eventLeague);
        assertEquals(event.eventStartEpoch, wager.eventStartEpoch);
        // The screen fills submittedEpoch, but only its presence is checked.
        assertNotNull(wager.submittedEpoch);
        assertTrue(progressShown());
    }

    @Test
    public void badAmountsSetAnErrorAndWriteNothing() {
        PlaceWagerActivity activity = open(WagerPick.POINTSPREAD_HOME);
        EditText amount = activity.findViewById(R.id.place_wager_amount);
        // Empty, non-numeric, zero and one cent above the 500 balance each set an error. The error
        // is cleared first, so each check sees only its own attempt.
        for (String bad : new String[] {"", "abc", "0", "500.01"}) {
            amount.setError(null);
            place(activity, bad);
            assertNotNull(bad, amount.getError());
        }
        assertTrue(wagers().isEmpty());

        // The whole balance may be risked; a spread carries its line and its spread.
        amount.setError(null);
        place(activity, "500");
        assertNull(amount.getError());
        PlacedWager wager = wagers().get(0).toObject(PlacedWager.class);
        // POINTSPREAD_HOME takes its odds from pointSpreadHomeLine and its magic number from
        // pointSpreadHome.
        assertEquals("-110", wager.odds);
        assertEquals("-3.5", wager.pickMagicNumber);
    }

    @Test
    public void statusesSetByServerShowTheirOutcome() {
        PlaceWagerActivity activity = open(WagerPick.MONEYLINE_AWAY);
        TextView message = activity.findViewById(R.id.place_wager_message);
        View cashier = activity.findViewById(R.id.place_wager_cashier_button);

        place(activity, "100");
        assertTrue(progressShown());
        PlacedWager first = wagers().get(0).toObject(PlacedWager.class);
        // A moneyline pick carries its line as odds and no magic number.
        assertEquals("130", first.odds);
        assertNull(first.pickMagicNumber);

        // Odds changed: the form stays, and a second try writes a new wager.
        serverSets(PlacedWagerStatus.ODDS_CHANGED);
        assertFalse(progressShown());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, cashier.getVisibility());
        assertFalse(activity.isFinishing());

        // After ODDS_CHANGED the form accepts another submit, which writes a second document
        // rather than reusing the first.
        place(activity, "100");
        assertEquals(2, wagers().size());
        serverSets(PlacedWagerStatus.INSUFFICIENT_FUNDS);
        assertFalse(progressShown());
        assertTrue(message.getText().toString().toLowerCase().contains("insufficient funds"));
        // INSUFFICIENT_FUNDS reveals the cashier button and the message; the button starts
        // CashierActivity.
        assertEquals(View.VISIBLE, cashier.getVisibility());
        cashier.performClick();
        assertEquals(CashierActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        place(activity, "50");
        // APPROVED shows a toast, opens SingleWagerActivity with the approved wager's id as
        // wagerKey, and finishes the screen.
        String id = serverSets(PlacedWagerStatus.APPROVED);
        assertEquals("Wager placed", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("wagerKey"));
        assertTrue(activity.isFinishing());
    }
}
