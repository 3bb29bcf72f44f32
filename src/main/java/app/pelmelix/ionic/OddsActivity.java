/*
 * Shows the odds screen for one league, received as a serializable "league" extra, and hosts the
 * odds fragment, a cashier button showing the user's live balance, and an interstitial ad that can
 * run before an event screen opens. onCreate sets up the toolbar, adds the fragment on first
 * creation only, and starts loading the first ad. Each ad close reloads the ad and then launches
 * the intent that was waiting behind it. From onStart to onStop, a Firestore listener on the
 * signed-in user's document updates the balance. onStop clears the cached user so the next first
 * snapshot sets the text without animation.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.pelmelix.ionic.fragment.odds.OddsFragment;
import app.pelmelix.ionic.model.FullLeague;
import app.pelmelix.ionic.model.League;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.util.AnimationUtil;
import app.pelmelix.ionic.util.OddsUtil;
import app.pelmelix.ionic.util.RemoteConfigUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

public class OddsActivity extends BaseSharkActivity {
    @BindView(R.id.odds_toolbar) Toolbar mToolbar;
    @BindView(R.id.odds_cashier_button) Button mCashierButton;
    @BindView(R.id.odds_toolbar_title) TextView mToolbarTitle;

    /**
     * Created once in onCreate, so showEventInterstitialIfAppropriate must not run before
     * onCreate.
     */
    private InterstitialAd mInterstitial;
    /**
     * Registration made in onStart; onStop removes it.
     */
    private ListenerRegistration mListener;
    /**
     * Last user snapshot seen since onStart; null means no snapshot yet, which makes the balance
     * text set directly instead of animated.
     */
    private User mUser;

    /**
     * Puts the league under the "league" key that getLeague reads back with getSerializableExtra,
     * so both must use the same key.
     */
    public static void newInstance(Context context, FullLeague league) {

        Intent intent = new Intent(context, OddsActivity.class);

        intent.putExtra("league", league);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_odds);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        mToolbarTitle.setText(getLeague().abbreviation);

        mCashierButton.setOnClickListener(v -> startActivity(new Intent(this, CashierActivity.class)));

        // After a restore the fragment manager re-creates the existing fragment, so adding it
        // again would put a second OddsFragment in odds_frame.
        if (savedInstanceState == null) {

            // League.valueOf needs the league key to match an enum constant name exactly, or it
            // throws IllegalArgumentException.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.odds_frame, OddsFragment.instantiate(League.valueOf(getLeague().key)))
                    .commit();
        }

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Starting the first load now gives the ad time to be ready before an event is chosen.
        loadNewInterstitial();
    }

    /**
     * Each call replaces the ad listener, so a close always launches the latest intent. The intent
     * waits for the ad only when an ad is loaded and remote config allows it. Otherwise it starts
     * at once, so navigation never waits on a load that is still running or has failed.
     */
    public void showEventInterstitialIfAppropriate(Intent afterInterstitialIntent) {

        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial shows only once, so a new load is started here for the next
                // call.
                loadNewInterstitial();

                hideProgressDialog();

                startActivity(afterInterstitialIntent);
            }
        });

        if (mInterstitial.isLoaded() && RemoteConfigUtil.showEventInterstitial()) {
            showProgressDialog();
            mInterstitial.show();
        } else {
            startActivity(afterInterstitialIntent);
        }
    }

    /**
     * Each call sends a fresh request to the same InterstitialAd, using fixed sport keywords and
     * test device IDs.
     */
    private void loadNewInterstitial() {
        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        interstitialBuilder.addKeyword("sports");
        interstitialBuilder.addKeyword("basketball");
        interstitialBuilder.addKeyword("football");
        interstitialBuilder.addKeyword("hockey");
        interstitialBuilder.addKeyword("baseball");
        interstitialBuilder.addTestDevice("ADCB1C1B547D76DAEE43D4D4AF0F39C3");
        interstitialBuilder.addTestDevice("EC43D268F866476B688B180A866B967E");
        mInterstitial.loadAd(interstitialBuilder.build());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fires on every change to users/{uid} and is registered in each onStart, so the balance
        // only updates while the screen is visible.
        mListener = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid()).addSnapshotListener((doc, exception) -> {

            // A null or missing document, including when the listener gets an exception, shows a
            // zero balance and leaves mUser unchanged.
            if (doc != null && doc.exists()) {
                User user = doc.toObject(User.class);

                if (mUser == null) {
                    // Not animated
                    mCashierButton.setText(OddsUtil.formatCash(user.balance));
                } else {
                    // Animates from the previously shown balance to the new one.
                    AnimationUtil.animateCurrencyValueChange(mUser.balance, user.balance, mCashierButton);
                }

                // Kept so the next snapshot animates from this balance.
                mUser = user;
            } else {
                mCashierButton.setText(OddsUtil.formatCash("0"));
            }
        });
    }

    @Override
    protected void onStop() {

        // Reset so that after a restart the first snapshot does not animate from an old balance.
        mUser = null;

        mListener.remove();

        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this activity and returns to whatever started it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Deserializes the extra again on every call. The result is null if the extra is absent.
     */
    private FullLeague getLeague() {
        return (FullLeague) getIntent().getSerializableExtra("league");
    }
}
