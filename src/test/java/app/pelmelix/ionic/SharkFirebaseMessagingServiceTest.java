/*
 * Checks that a received push message has each data entry written to the log under the "Push" tag
 * at warning level as a "key value" line, and that the "from" entry is not among them.
 */
package app.pelmelix.ionic;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharkFirebaseMessagingServiceTest {

    @Before
    public void setUp() {
        // Signed out. Dropping the Firestore, Auth and Remote Config singletons means no earlier
        // test's data or sign-in reaches this one.
        TestSupport.reset(null);
    }

    @Test
    public void logsEachDataKeyAndValue() {
        Bundle bundle = new Bundle();
        bundle.putString("push_type", "bet_result");
        bundle.putString("wagerKey", "w1");
        bundle.putString("from", "sender");
        SharkFirebaseMessagingService service =
                Robolectric.buildService(SharkFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(bundle));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Push")) {
            assertEquals(Log.WARN, item.type);
            logged.add(item.msg);
        }
        // Sorted so the assertion holds whatever order the entries are logged in.
        logged.sort(null);
        assertEquals(List.of("push_type bet_result", "wagerKey w1"), logged);
    }
}
