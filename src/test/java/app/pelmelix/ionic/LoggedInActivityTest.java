/*
 * Exercises the signed-in home activity. It covers bottom navigation swapping the fragment in
 * logged_in_content_frame, the starting_fragment extra and recreation, the back-press exit
 * confirmation, and the cashier button that mirrors the users/u1 balance. The main looper is
 * drained after each action and before the result is read.
 */
package app.pelmelix.ionic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.pelmelix.ionic.fragment.ConfirmExitDialogFragment;
import app.pelmelix.ionic.fragment.LeaderboardFragment;
import app.pelmelix.ionic.fragment.leagues.LeaguesFragment;
import app.pelmelix.ionic.fragment.picks.PicksFragment;
import app.pelmelix.ionic.fragment.profile.me.MyProfileFragment;
import app.pelmelix.ionic.fragment.scores.ScoresLeaguePickerFragment;
import app.pelmelix.ionic.util.OddsUtil;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoggedInActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The current section is whichever fragment occupies the content frame, found by container id
     * rather than by tag.
     */
    private static Fragment section(LoggedInActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.logged_in_content_frame);
    }

    /**
     * Besides the fragment class, checks the all-time leaderboard view: VISIBLE for the leaders
     * section and GONE for every other section.
     */
    private static void assertSection(LoggedInActivity activity, Class<?> fragmentClass) {
        assertEquals(fragmentClass, section(activity).getClass());
        boolean leaders = fragmentClass == LeaderboardFragment.class;
        assertEquals(leaders ? View.VISIBLE : View.GONE,
                activity.findViewById(R.id.logged_in_alltime_leaderboard).getVisibility());
    }

    @Test
    public void eachBottomItemShowsItsSection() {
        LoggedInActivity activity = Robolectric.buildActivity(LoggedInActivity.class).setup().get();
        idle();
        // With no extra, the activity starts on LeaguesFragment.
        assertSection(activity, LeaguesFragment.class);

        // Each pair is a bottom-nav item id and the fragment class it must show; nav_odds leads
        // back to LeaguesFragment, the default section.
        Object[][] items = {
                {R.id.nav_scores, ScoresLeaguePickerFragment.class},
                {R.id.nav_picks, PicksFragment.class},
                {R.id.nav_leaders, LeaderboardFragment.class},
                {R.id.nav_profile, MyProfileFragment.class},
                {R.id.nav_odds, LeaguesFragment.class},
        };
        for (Object[] item : items) {
            activity.findViewById((Integer) item[0]).performClick();
            idle();
            assertSection(activity, (Class<?>) item[1]);
        }
    }

    @Test
    public void picksPromotionOpensOnPicksAndRecreationKeepsTheSection() {
        // The "picks" value of starting_fragment selects the first section instead of the default.
        Intent intent = new Intent().putExtra("starting_fragment", "picks");
        ActivityController<LoggedInActivity> controller =
                Robolectric.buildActivity(LoggedInActivity.class, intent).setup();
        idle();
        assertSection(controller.get(), PicksFragment.class);

        controller.get().findViewById(R.id.nav_leaders).performClick();
        idle();
        // Leaders is chosen after start, so the section that survives recreate must come from
        // saved state rather than from the intent's picks extra.
        controller.recreate();
        idle();
        assertSection(controller.get(), LeaderboardFragment.class);
    }

    @Test
    public void backAsksAndOkFinishes() {
        LoggedInActivity activity = Robolectric.buildActivity(LoggedInActivity.class).setup().get();
        idle();

        // Back does not finish at once; it adds ConfirmExitDialogFragment under the tag
        // confirmExit, and only its positive button finishes the activity.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        ConfirmExitDialogFragment dialog = (ConfirmExitDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("confirmExit");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cashierButtonFollowsTheUserBalance() {
        LoggedInActivity activity = Robolectric.buildActivity(LoggedInActivity.class).setup().get();
        idle();
        Button cashier = activity.findViewById(R.id.logged_in_cashier_button);
        // Before any user document exists the button reads $0.00.
        assertEquals("$0.00", cashier.getText().toString());

        // The first balance appears after a plain idle and is compared through
        // OddsUtil.formatCash, so the test follows that formatter's output.
        FirebaseFirestore.getInstance().collection("users").document("u1").set(ImmutableMap.of("balance", "1234.5"));
        idle();
        assertEquals(OddsUtil.formatCash("1234.5"), cashier.getText().toString());

        // Later changes animate to the new balance.
        FirebaseFirestore.getInstance().collection("users").document("u1").set(ImmutableMap.of("balance", "1300"));
        // Three seconds of looper time are expected to cover the animation; the text is read only
        // once they have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(OddsUtil.formatCash("1300"), cashier.getText().toString());

        cashier.performClick();
        assertEquals(CashierActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
