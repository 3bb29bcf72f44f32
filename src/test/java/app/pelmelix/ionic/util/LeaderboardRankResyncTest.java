/*
 * Seeds four AMOUNT_NETTED userStats for the current month and shows LeaderboardFragment in a
 * plain activity. It then lifts last-placed dan above everyone and checks that each laid-out row's
 * name and rank number follow the new order.
 */
package app.pelmelix.ionic.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.TestSupport;
import app.pelmelix.ionic.fragment.LeaderboardFragment;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardRankResyncTest {

    @Before
    public void setUp() {
        TestSupport.reset(null);
    }

    /**
     * timePeriodString joins the year with Calendar.MONTH, which counts from 0 and is not padded,
     * so month index 2 adds just "2". Seeding the current period keeps the rows inside whatever
     * period the fragment reads.
     */
    private static void putStat(String user, double value) {
        Calendar now = Calendar.getInstance();
        FirebaseFirestore.getInstance().collection("userStats").document(user).set(ImmutableMap.of(
                "userId", user,
                "userDisplayName", user,
                "statType", "AMOUNT_NETTED",
                "timePeriodString", String.format("%s%s", now.get(Calendar.YEAR), now.get(Calendar.MONTH)),
                "valueAsString", String.valueOf(value),
                "valueAsDouble", value));
    }

    @Test
    public void ranksFollowRowsWhenOneMovesToTheTop() {
        putStat("ann", 40);
        putStat("bob", 30);
        putStat("cat", 20);
        putStat("dan", 10);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LeaderboardFragment.instantiate()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Rewrites dan's document with 50, above ann's 40, after the list is already shown. dan
        // must move from position 3 to 0.
        putStat("dan", 50);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.leaders_list);
        // Measured and laid out by hand at 480 by 2000 so all four rows are bound as children;
        // getChildCount is asserted to be 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String[] expected = {"dan", "ann", "bob", "cat"};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Checks by adapter position, not child index, so child order doesn't matter. The rank
            // must be position + 1, so a rank left over from an earlier binding, such as dan still
            // shown as 4, fails.
            int position = list.getChildAdapterPosition(row);
            assertEquals(expected[position], ((TextView) row.findViewById(R.id.leader_name)).getText().toString());
            assertEquals(String.valueOf(position + 1), ((TextView) row.findViewById(R.id.leader_rank)).getText().toString());
        }
    }
}
