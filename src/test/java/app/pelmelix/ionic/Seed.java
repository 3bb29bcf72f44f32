/*
 * Shared static helpers for the screen tests. put writes a Firestore document and then idles the
 * main looper, so pending listener callbacks run before the test goes on. docs reads a collection
 * the same way, by registering a snapshot listener, idling, and removing it. event and pick build
 * model objects with fixed values, and fields turns any such object into a document map with extra
 * keys. host, laidOut, row and text reach views. laidOut runs a fixed-size layout pass, so that
 * RecyclerView rows exist and row can find them. Times are epoch seconds measured from NOW.
 */
package app.pelmelix.ionic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.League;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.WagerPick;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** Seeding and view helpers shared by the given screens' tests. */
final class Seed {
    /**
     * Epoch seconds, taken once when the class initialises. Wagers and events are stamped relative
     * to it.
     */
    static final long NOW = System.currentTimeMillis() / 1000;
    /**
     * 24 × 60 × 60 seconds.
     */
    static final long DAY = 86400;

    private Seed() {
    }

    static void idle() {
        // Runs the main looper's tasks that are already due without moving its clock. Delayed
        // posts need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void put(String collection, String id, Object data) {
        // set replaces the whole document, so rewriting an id drops any fields the new data lacks.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data);
        idle();
    }

    static List<DocumentSnapshot> docs(String collection) {
        List<DocumentSnapshot> docs = new ArrayList<>();
        // The listener appends each snapshot's documents. Removing it right after idle keeps later
        // snapshots from adding to the returned list.
        ListenerRegistration registration = FirebaseFirestore.getInstance().collection(collection)
                .addSnapshotListener((snapshot, e) -> docs.addAll(snapshot.getDocuments()));
        idle();
        registration.remove();
        return docs;
    }

    /** An NBA game "Celtics at Lakers" with every GAME line; key = id, as the server writes it. */
    static Event event(String id, boolean wagerable, long startEpoch) {
        AvailableWager w = new AvailableWager();
        w.moneyLineHome = "-150";
        w.moneyLineAway = "130";
        w.pointSpreadHome = "-3.5";
        w.pointSpreadHomeLine = "-110";
        w.pointSpreadAway = "3.5";
        w.pointSpreadAwayLine = "-110";
        w.total = "210.5";
        w.overLine = "-110";
        w.underLine = "-105";
        Event e = new Event();
        e.key = id;
        e.league = League.NBA;
        e.displayTitle = "Celtics at Lakers";
        e.homeTeam = "Lakers";
        e.homeTeamAbbreviation = "LAL";
        e.awayTeam = "Celtics";
        e.awayTeamAbbreviation = "BOS";
        e.eventStartEpoch = startEpoch;
        e.wagerable = wagerable;
        e.availableWagers = new HashMap<>();
        // The single wager line is stored under the key "GAME".
        e.availableWagers.put("GAME", w);
        return e;
    }

    /** An approved placed wager with the fields the server adds for the pick lists (listed today). */
    static Map<String, Object> pick(String userKey, String eventId, WagerPick wagerPick, int score, long startEpoch) {
        PlacedWager w = new PlacedWager();
        w.userKey = userKey;
        w.userDisplayName = "Sam";
        w.wagerEventId = eventId;
        w.wagerPick = wagerPick;
        w.status = PlacedWagerStatus.APPROVED;
        w.unique = true;
        w.qualityScore = score;
        w.eventStartEpoch = startEpoch;
        w.homeTeamName = "Lakers";
        w.awayTeamName = "Celtics";
        w.odds = "-110";
        w.pickMagicNumber = "210.5";
        w.amountRisked = "100";
        w.eventLeague = League.NBA;
        Calendar today = Calendar.getInstance();
        // pickListDays joins day of year and year with no separator, so day 45 gives "45" followed
        // by the four-digit year.
        return fields(w, "worthwhileOdds", true, "eventStarted", false,
                "pickListDays", Arrays.asList(today.get(Calendar.DAY_OF_YEAR) + "" + today.get(Calendar.YEAR)));
    }

    /** A POJO's public fields as a document, plus fields the model class lacks. */
    static Map<String, Object> fields(Object pojo, Object... extra) {
        Map<String, Object> map = new HashMap<>();
        try {
            // getFields returns public fields, inherited ones included. Static ones are skipped,
            // and null values are kept as null entries.
            for (Field f : pojo.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) map.put(f.getName(), f.get(pojo));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // extra is read as alternating name and value, so an odd length throws
        // ArrayIndexOutOfBoundsException. A name that matches a field overwrites that field's
        // value.
        for (int i = 0; i < extra.length; i += 2) map.put((String) extra[i], extra[i + 1]);
        return map;
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once. The idle that follows lets its first Firestore
        // results arrive.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** The recycler with id under root after a layout pass, so its rows exist. */
    static RecyclerView laidOut(View root, int id) {
        // Idles before measuring, so the adapter holds current data when the rows are bound.
        idle();
        RecyclerView recycler = root.findViewById(id);
        // Uses fixed exact 1080 × 1920 specs, so the layout does not depend on the window size.
        // Only rows that fit get view holders.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    static View row(RecyclerView recycler, int position, int id) {
        // The row must already be laid out, for example by laidOut. Otherwise
        // findViewHolderForAdapterPosition returns null.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(View view) {
        // The cast requires a TextView.
        return ((TextView) view).getText().toString();
    }
}
