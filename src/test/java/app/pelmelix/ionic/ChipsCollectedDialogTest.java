/*
 * Drives the free-chips dialog for request r1 from seeded user and request documents. It opens on
 * its first flipper page with the balance, switches pages when the request turns ACCEPTED, and
 * dismisses itself after ChipsCollectedDialog.DIALOG_CLOSE_MILLIS of main-looper time. The balance
 * is read twice, which shows the dialog keeps following the user document while it waits to close.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.Seed.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.pelmelix.ionic.fragment.ChipsCollectedDialog;

import com.google.common.collect.ImmutableMap;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChipsCollectedDialogTest {

    @Before
    public void setUp() {
        TestSupport.reset("u1");
    }

    @Test
    public void flipsToTheCheckWhenAcceptedThenCloses() {
        put("users", "u1", ImmutableMap.of("balance", "100"));
        put("freeChipRequests", "r1", ImmutableMap.of("userId", "u1", "status", "UNPROCESSED"));
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        ChipsCollectedDialog.instantiate("r1").show(fragments, "chips");
        // Runs the pending show transaction, so the fragment and its view exist before
        // findFragmentByTag reads them.
        Seed.idle();

        View view = fragments.findFragmentByTag("chips").getView();
        ViewFlipper flipper = view.findViewById(R.id.free_chips_dialog_flipper);
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("$100.00", Seed.text(view.findViewById(R.id.free_chips_dialog_balance)));

        // The server grants the chips and accepts the request.
        put("users", "u1", ImmutableMap.of("balance", "200"));
        put("freeChipRequests", "r1", ImmutableMap.of("userId", "u1", "status", "ACCEPTED"));
        // No idle sits between the put and this check, so the test expects the status change to
        // have reached the flipper by the time put returns.
        assertEquals(1, flipper.getDisplayedChild());

        // Idling 200 ms short of the close delay checks that the dialog is still attached and
        // shows the new balance. The further 200 ms then makes the total exactly
        // DIALOG_CLOSE_MILLIS, and the fragment is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChipsCollectedDialog.DIALOG_CLOSE_MILLIS - 200));
        assertNotNull(fragments.findFragmentByTag("chips"));
        assertEquals("$200.00", Seed.text(view.findViewById(R.id.free_chips_dialog_balance)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(fragments.findFragmentByTag("chips"));
    }
}
