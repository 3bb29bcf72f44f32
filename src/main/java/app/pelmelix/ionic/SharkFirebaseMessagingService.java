/*
 * Receives push messages and only logs each data-payload key and value at warning level under the
 * "Push" tag; notification fields are never read.
 */
package app.pelmelix.ionic;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class SharkFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Map<String, String> map = remoteMessage.getData();
        for(String k : map.keySet())
        {
            Log.w("Push", k + " " + map.get(k));
        }
    }
}
