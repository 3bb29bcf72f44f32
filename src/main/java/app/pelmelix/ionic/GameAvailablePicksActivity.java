package app.pelmelix.ionic;

import app.pelmelix.ionic.model.PlacedWagerStatus;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

/**
 * Lists the picks of one event, best quality score first.
 */
public class GameAvailablePicksActivity extends AvailablePicksActivity {

    /**
     * Picks of this event the signed-in buyer has already unlocked.
     */
    @Override
    protected Query getUnlockedPicksQuery() {
        return FirebaseFirestore.getInstance().collection("purchasedPicks")
                .whereEqualTo("buyerId", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("placedWager.wagerEventId", getEventId())
                .whereEqualTo("status", "APPROVED");
    }

    /**
     * Firestore needs a composite index for these equality filters together with the qualityScore
     * sort.
     */
    @Override
    protected Query getAvailablePicksQuery() {
        return FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("wagerEventId", getEventId())
                .whereEqualTo("status", PlacedWagerStatus.APPROVED.name())
                .whereEqualTo("unique", true)
                .orderBy("qualityScore", Query.Direction.DESCENDING);
    }

    /**
     * Returns null when the activity was started without the "eventId" extra.
     */
    private String getEventId() {
        return getIntent().getStringExtra("eventId");
    }
}
