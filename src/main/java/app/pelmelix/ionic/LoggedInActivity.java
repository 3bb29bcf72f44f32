package app.pelmelix.ionic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.pelmelix.ionic.fragment.ConfirmExitDialogFragment;
import app.pelmelix.ionic.fragment.LeaderboardFragment;
import app.pelmelix.ionic.fragment.ScoreboardFragment;
import app.pelmelix.ionic.fragment.leagues.LeaguesFragment;
import app.pelmelix.ionic.fragment.picks.PicksFragment;
import app.pelmelix.ionic.fragment.profile.me.MyProfileFragment;
import app.pelmelix.ionic.fragment.scores.ScoresLeaguePickerFragment;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.util.AnimationUtil;
import app.pelmelix.ionic.util.OddsUtil;
import app.pelmelix.ionic.util.RemoteConfigUtil;
import app.pelmelix.ionic.view.LeaderboardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

/**
 * Home: the scoreboard ticker, one section at a time chosen from the bottom navigation, and the
 * cashier button showing the signed-in user's balance while the activity is started.
 */
public class LoggedInActivity extends BaseSharkActivity {
    @BindView(R.id.logged_in_toolbar) Toolbar mToolbar;
    @BindView(R.id.logged_in_cashier_button) Button mCashierButton;
    @BindView(R.id.logged_in_alltime_leaderboard) LeaderboardView mAllTimeLeaderboard;
    @BindView(R.id.logged_in_bottom_navigation) BottomNavigationView mBottomNavigation;

    private InterstitialAd mInterstitial;
    private ListenerRegistration mListener;
    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logged_in);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The toolbar carries its own title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mCashierButton.setOnClickListener(v -> startActivity(new Intent(this, CashierActivity.class)));

        // "ALLTIME" is the period key StatsView reads as well.
        mAllTimeLeaderboard.setup("ALLTIME", "All-Time");

        mBottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showSection(item.getItemId());
            return true;
        });

        // Runs only on first creation. After recreation the fragment manager restores the ticker
        // and the section that was showing.
        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.logged_in_scoreboard_frame, new ScoreboardFragment())
                    .commit();

            // Selecting the item calls the listener above, which shows its section.
            mBottomNavigation.setSelectedItemId("picks".equals(getStartingFragment()) ? R.id.nav_picks : R.id.nav_odds);
        } else {
            Fragment section = getSupportFragmentManager().findFragmentById(R.id.logged_in_content_frame);
            mAllTimeLeaderboard.setVisibility(section instanceof LeaderboardFragment ? View.VISIBLE : View.GONE);
        }

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        loadNewInterstitial();
    }

    /**
     * Replaces the content frame with the section of the given menu item. The all-time board shows
     * only above the leaders section.
     */
    private void showSection(int itemId) {
        Fragment section;
        if (itemId == R.id.nav_scores) {
            section = ScoresLeaguePickerFragment.instantiate();
        } else if (itemId == R.id.nav_picks) {
            section = PicksFragment.instantiate();
        } else if (itemId == R.id.nav_leaders) {
            section = LeaderboardFragment.instantiate();
        } else if (itemId == R.id.nav_profile) {
            section = MyProfileFragment.instantiate();
        } else {
            section = LeaguesFragment.instantiate();
        }

        mAllTimeLeaderboard.setVisibility(itemId == R.id.nav_leaders ? View.VISIBLE : View.GONE);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.logged_in_content_frame, section)
                .commit();
    }

    /**
     * Starts the given intent either right away or once the interstitial closes, with the same
     * rule as OddsActivity. The ad listener is replaced on every call, so closing the ad starts
     * only the latest intent.
     */
    public void showEventInterstitialIfAppropriate(Intent afterInterstitialIntent) {

        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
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

    private void loadNewInterstitial() {
        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        interstitialBuilder.addKeyword("sports");
        interstitialBuilder.addKeyword("basketball");
        interstitialBuilder.addKeyword("football");
        interstitialBuilder.addKeyword("hockey");
        interstitialBuilder.addKeyword("baseball");
        interstitialBuilder.addTestDevice("ADA61E70FBD93EA194908E8F89B131ED");
        interstitialBuilder.addTestDevice("EC0F3A8587813DF03186E3DAA491C618");
        mInterstitial.loadAd(interstitialBuilder.build());
    }

    @Override
    protected void onStart() {
        super.onStart();

        mAllTimeLeaderboard.start();

        mListener = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid()).addSnapshotListener((doc, exception) -> {

            if (doc != null && doc.exists()) {
                User user = doc.toObject(User.class);

                // mUser is null on the first snapshot after each start, so the balance is set
                // directly; later snapshots animate from the previous balance.
                if (mUser == null) {
                    mCashierButton.setText(OddsUtil.formatCash(user.balance));
                } else {
                    AnimationUtil.animateCurrencyValueChange(mUser.balance, user.balance, mCashierButton);
                }

                mUser = user;
            } else {
                mCashierButton.setText(OddsUtil.formatCash("0"));
            }
        });
    }

    @Override
    protected void onStop() {

        mUser = null;

        mListener.remove();

        mAllTimeLeaderboard.stop();

        super.onStop();
    }

    /**
     * Back asks first. ConfirmExitDialogFragment finishes this activity on OK.
     */
    @Override
    public void onBackPressed() {
        ConfirmExitDialogFragment.instantiate().show(getSupportFragmentManager(), "confirmExit");
    }

    /**
     * "picks" when StartupActivity routed a pick_promotion push here, else null.
     */
    private String getStartingFragment() {
        return getIntent().getStringExtra("starting_fragment");
    }
}
