/*
 * Routes the app at launch. An auth-state listener, added in onStart and removed in onStop, sends
 * a signed-out user to the intro screen and a signed-in user to the logged-in home. For a
 * signed-in user it may also stack a second screen, chosen by the "push_type" extra of the intent
 * that started this activity. The ads SDK is initialized in onCreate, before any routing happens.
 */
package app.pelmelix.ionic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;

public class StartupActivity extends BaseSharkActivity {
    private static final String TAG = StartupActivity.class.getName();

    /**
     * Holds the exact listener instance added in onStart, so onStop can remove that same object;
     * it is null while the activity is stopped.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase calls an auth-state listener once on registration with the current state, and
        // again on each sign-in or sign-out, so this routing can run more than once while the
        // activity is started.
        mAuthListener = firebaseAuth -> {
            if (firebaseAuth.getCurrentUser() == null) {
                Log.i(TAG, "New user, sending to intro");
                Intent intro = new Intent(this, MainIntroActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task first, so Back from the destination
                // does not return to this screen.
                intro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intro);
            } else {
                Intent home = new Intent(this, LoggedInActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Known push types start two activities, home below and the target on top, so Back
                // from the target lands on home; for example "bet_result" with wager_id "w1" opens
                // SingleWagerActivity with wagerKey "w1" over LoggedInActivity.
                if (getIntent().hasExtra("push_type")) {
                    String pushType = getIntent().getStringExtra("push_type");
                    if ("free_chips".equals(pushType) || "picks_sold".equals(pushType)) {
                        Log.i(TAG, "Pushing to cashier");
                        Intent cashier = new Intent(this, CashierActivity.class);
                        // The stacked branches finish this activity explicitly, while the branches
                        // that open home alone rely on the CLEAR_TASK flag of the home intent.
                        finish();
                        startActivities(new Intent[]{home, cashier});
                    } else if ("bet_result".equals(pushType)) {
                        String wagerId = getIntent().getStringExtra("wager_id");
                        Log.i(TAG, "Sending to completed bets activity");
                        Intent completedBets = new Intent(this, SingleWagerActivity.class);
                        completedBets.putExtra("wagerKey", wagerId);
                        finish();
                        startActivities(new Intent[]{home, completedBets});
                    } else if ("user_profile".equals(pushType)) {
                        String profileId = getIntent().getStringExtra("profile_id");
                        Intent profile = new Intent(this, ProfileActivity.class);
                        profile.putExtra("userId", profileId);
                        finish();
                        startActivities(new Intent[]{home, profile});
                    } else if ("pick_promotion".equals(pushType)) {
                        // This type opens no second screen; it only passes "starting_fragment" =
                        // "picks" to the home activity.
                        home.putExtra("starting_fragment", "picks");
                        startActivity(home);
                    } else if ("event".equals(pushType)) {
                        String eventId = getIntent().getStringExtra("event_id");
                        Intent event = new Intent(this, SingleEventActivity.class).putExtra("eventId", eventId);
                        finish();
                        startActivities(new Intent[]{home, event});
                    } else {
                        // Any other push_type value, including null, falls back to home alone.
                        Log.i(TAG, "Not sure where to send, sending home");
                        startActivity(home);
                    }
                } else {
                    Log.i(TAG, "Returning user, sending home");
                    startActivity(home);
                }
            }
        };
        FirebaseAuth.getInstance().addAuthStateListener(mAuthListener);
    }

    @Override
    protected void onStop() {
        // The listener is removed before super.onStop, and the field is then nulled so the next
        // onStart builds and registers a fresh one.
        FirebaseAuth.getInstance().removeAuthStateListener(mAuthListener);
        mAuthListener = null;
        super.onStop();
    }

}
