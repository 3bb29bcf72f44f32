/*
 * Lists one user's approved wagers, newest first, taking the user ID from the "userId" extra.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;

import app.pelmelix.ionic.model.PlacedWagerStatus;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class PendingUserBetsActivity extends PendingBetsActivity {

    /**
     * Stores the user ID under the same "userId" key that getTargetUserId reads.
     */
    public static void newInstance(Context context, String userId) {

        Intent intent = new Intent(context, PendingUserBetsActivity.class);

        intent.putExtra("userId", userId);

        context.startActivity(intent);
    }

    @Override
    protected Query getQuery() {
        // Keeps wagers whose userKey matches and whose status is the APPROVED enum name, sorted by
        // submittedEpoch with the newest first. Firestore needs a composite index for this
        // filter-and-order combination.
        return FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("userKey", getTargetUserId())
                .whereEqualTo("status", PlacedWagerStatus.APPROVED.name())
                .orderBy("submittedEpoch", Query.Direction.DESCENDING);
    }

    /**
     * Returns null when the extra is absent.
     */
    private String getTargetUserId() {

        Intent intent = getIntent();

        return intent.getStringExtra("userId");
    }
}
