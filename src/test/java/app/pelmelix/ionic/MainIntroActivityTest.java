/*
 * Starts the intro screen signed out, presses its start button, and checks that a user id now
 * exists and that LoggedInActivity was started with both the new-task and clear-task flags.
 */
package app.pelmelix.ionic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityTest {

    @Before
    public void setUp() {
        // null leaves no signed-in user, which the first assertNull confirms.
        TestSupport.reset(null);
    }

    @Test
    public void startButtonSignsInAndGoesHomeInANewTask() {
        MainIntroActivity activity = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        assertNull(FirebaseAuth.getInstance().getUid());

        activity.findViewById(R.id.intro_start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FirebaseAuth.getInstance().getUid());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), home.getComponent().getClassName());
        // Masking with both flags checks that each is set while any other flags may also be
        // present.
        int newClear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newClear, home.getFlags() & newClear);
    }
}
