/*
 * Supplies the two Firestore queries that AvailablePicksActivity consumes, both scoped to the
 * seller whose id arrives in the "userId" intent extra. One matches picks the signed-in user has
 * already bought from that seller with status APPROVED. The other matches that seller's approved,
 * unique placed wagers, highest qualityScore first.
 */
package app.pelmelix.ionic;

import app.pelmelix.ionic.model.PlacedWagerStatus;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class UserAvailablePicksActivity extends AvailablePicksActivity {
    private static final String TAG = UserAvailablePicksActivity.class.getName();

    @Override
    protected Query getUnlockedPicksQuery() {
        return FirebaseFirestore.getInstance().collection("purchasedPicks")
                .whereEqualTo("buyerId", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("sellerId", getPicksUserId())
                .whereEqualTo("status", "APPROVED");
    }

    @Override
    protected Query getAvailablePicksQuery() {
        // The equality filters combined with an orderBy on another field need a matching composite
        // index in Firestore for the query to run.
        return FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("userKey", getPicksUserId())
                .whereEqualTo("status", PlacedWagerStatus.APPROVED.name())
                .whereEqualTo("unique", true)
                .orderBy("qualityScore", Query.Direction.DESCENDING);
    }

    /**
     * Read fresh from the intent on each call, so both queries always use the id the activity was
     * started with.
     */
    private String getPicksUserId() {
        return getIntent().getStringExtra("userId");
    }
}
