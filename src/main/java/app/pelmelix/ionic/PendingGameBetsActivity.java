/*
 * Lists the approved wagers for one event, newest first, taking the event ID from the "eventId"
 * extra.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;

import app.pelmelix.ionic.model.PlacedWagerStatus;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class PendingGameBetsActivity extends PendingBetsActivity {

    /**
     * Stores the event ID under the same "eventId" key that getEventId reads.
     */
    public static void newInstance(Context context, String eventId) {

        Intent intent = new Intent(context, PendingGameBetsActivity.class);

        intent.putExtra("eventId", eventId);

        context.startActivity(intent);
    }

    @Override
    protected Query getQuery() {
        // Keeps wagers whose event ID matches and whose status is the APPROVED enum name, sorted
        // by submittedEpoch with the newest first. Firestore needs a composite index for equality
        // filters combined with an orderBy on another field.
        return FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("wagerEventId", getEventId())
                .whereEqualTo("status", PlacedWagerStatus.APPROVED.name())
                .orderBy("submittedEpoch", Query.Direction.DESCENDING);
    }

    /**
     * Returns null when the extra is absent.
     */
    private String getEventId() {

        Intent intent = getIntent();

        return intent.getStringExtra("eventId");
    }
}
