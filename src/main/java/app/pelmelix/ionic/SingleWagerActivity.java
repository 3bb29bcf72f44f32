/*
 * Shows one placed wager, whose id arrives in the "wagerKey" extra. onCreate starts two snapshot
 * listeners that run until onDestroy. One, on the wager document, keeps mWager current and redraws
 * it. The other collects the viewer's approved purchases into mUnlockedPickIds and redraws the
 * last wager whenever it fires. showWager decides whether the pick is locked, formats the score,
 * stake, payout and result, and points the buttons at the bettor's profile, the event and the
 * other bets on the game.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerResult;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.util.OddsUtil;
import app.pelmelix.ionic.util.RemoteConfigUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.HashSet;
import java.util.Set;

/**
 * One placed wager, followed live for the activity's lifetime. Its pick is shown only where
 * PickHolder's lock rule lets it show.
 */
public class SingleWagerActivity extends BaseSharkActivity {
    /**
     * The "wagerKey" extra is the one StartupActivity's bet_result push also sets.
     */
    public static void newInstance(Context context, String wagerId) {
        context.startActivity(new Intent(context, SingleWagerActivity.class).putExtra("wagerKey", wagerId));
    }

    @BindView(R.id.single_wager_toolbar) Toolbar mToolbar;
    @BindView(R.id.single_wager_event_name) TextView mEventName;
    @BindView(R.id.single_wager_details) View mDetails;
    @BindView(R.id.single_wager_league_date) TextView mLeagueDate;
    @BindView(R.id.single_wager_pick) TextView mPick;
    @BindView(R.id.single_wager_bettor) Button mBettor;
    @BindView(R.id.single_wager_amount) TextView mAmount;
    @BindView(R.id.single_wager_to_win) TextView mToWin;
    @BindView(R.id.single_wager_result) TextView mResult;
    @BindView(R.id.single_wager_event_button) Button mEventButton;
    @BindView(R.id.single_wager_game_bets_button) Button mGameBetsButton;
    @BindView(R.id.single_wager_banner) AdView mBannerAd;

    /**
     * Both are registered in onCreate and removed in onDestroy, so they keep listening while the
     * activity is stopped.
     */
    private ListenerRegistration mWagerRegistration;
    private ListenerRegistration mUnlockedPicksListener;

    /**
     * Latest snapshot of the wager, null until it arrives or when the document is missing.
     */
    private PlacedWager mWager;

    /**
     * Keys of the viewer's APPROVED purchases, built as PickHolder builds them: pick name, wager
     * owner's userKey and event id with no separator.
     */
    private final Set<String> mUnlockedPickIds = new HashSet<>();

    private String getWagerKey() {
        return getIntent().getStringExtra("wagerKey");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_wager);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hidden by the wager listener once the first snapshot arrives.
        showProgressDialog();

        // When the Remote Config switch is off, the banner is hidden and no ad is requested.
        if (RemoteConfigUtil.showSingleWagerBanner()) {
            mBannerAd.setVisibility(View.VISIBLE);
            mBannerAd.loadAd(new AdRequest.Builder().addKeyword("sports").build());
        } else {
            mBannerAd.setVisibility(View.GONE);
        }

        // Only purchases by the current user that have APPROVED status are delivered.
        mUnlockedPicksListener = FirebaseFirestore.getInstance().collection("purchasedPicks")
                .whereEqualTo("buyerId", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("status", "APPROVED")
                .addSnapshotListener((snapshot, e) -> {
                    // the listener delivers no snapshot when it fails
                    if (snapshot == null) {
                        return;
                    }
                    // Only ADDED changes add keys, so the set only grows during the activity's
                    // life. For example, pick MONEYLINE_HOME by user "u1" on event "e9" gives the
                    // key "MONEYLINE_HOMEu1e9".
                    for (DocumentChange purchasedPick : snapshot.getDocumentChanges()) {
                        if (purchasedPick.getType() == DocumentChange.Type.ADDED) {
                            PlacedWager wager = purchasedPick.getDocument().toObject(PurchasedPick.class).placedWager;
                            mUnlockedPickIds.add(wager.wagerPick.name() + wager.userKey + wager.wagerEventId);
                        }
                    }
                    // Redrawing lets a new purchase unlock the pick on screen at once; this is
                    // skipped before the wager's first snapshot.
                    if (mWager != null) {
                        showWager(mWager);
                    }
                });

        mWagerRegistration = FirebaseFirestore.getInstance()
                .collection("placedWagers")
                .document(getWagerKey())
                .addSnapshotListener((documentSnapshot, error) -> {
                    // Runs on every snapshot, found or not, so the dialog shown in onCreate always
                    // closes on the first one.
                    hideProgressDialog();
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        mWager = documentSnapshot.toObject(PlacedWager.class);
                        showWager(mWager);
                    } else {
                        // Clearing it stops the purchases listener from redrawing a wager that no
                        // longer exists.
                        mWager = null;
                        mEventName.setText("Wager not found");
                        mDetails.setVisibility(View.GONE);
                    }
                });
    }

    private void showWager(PlacedWager wager) {
        mDetails.setVisibility(View.VISIBLE);

        // Scores appear once the wager is settled, except for canceled ones (as CompletedWagerHolder).
        if (wager.status == PlacedWagerStatus.FINISHED && wager.result != PlacedWagerResult.CANCELED) {
            mEventName.setText(String.format("%s %s vs. %s %s", wager.awayTeamName, wager.awayScore, wager.homeTeamName, wager.homeScore));
        } else {
            mEventName.setText(String.format("%s vs. %s", wager.awayTeamName, wager.homeTeamName));
        }

        // eventStartEpoch is in seconds, so it is multiplied by 1000 for DateUtils.
        mLeagueDate.setText(String.format("%s · %s", wager.eventLeague.name(),
                DateUtils.formatDateTime(this, wager.eventStartEpoch * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE)));

        // PickHolder's lock rule: started events, own wagers and unlocked picks show the pick.
        boolean locked = wager.eventStartEpoch >= System.currentTimeMillis() / 1000
                && !wager.userKey.equals(FirebaseAuth.getInstance().getUid())
                && !mUnlockedPickIds.contains(wager.wagerPick.name() + wager.userKey + wager.wagerEventId);
        mPick.setText(locked ? "Pick locked — unlock it from the picks lists" : OddsUtil.describeWager(wager));

        mBettor.setText(wager.userDisplayName);
        // The click listeners are set again on each redraw, so they use the keys of the latest
        // snapshot.
        mBettor.setOnClickListener(v -> ProfileActivity.newInstance(this, wager.userKey));

        mAmount.setText(String.format("Risked %s", OddsUtil.formatCash(wager.amountRisked)));
        // The payout is computed from the stored odds and amount text, the same way as
        // PlaceWagerActivity's preview.
        mToWin.setText(String.format("To win %s",
                OddsUtil.formatCash(OddsUtil.calculateWinAmount(wager.odds, wager.amountRisked).toPlainString())));

        mResult.setText(describeResult(wager));

        mEventButton.setOnClickListener(v -> SingleEventActivity.newInstance(this, wager.wagerEventId));
        mGameBetsButton.setOnClickListener(v -> PendingGameBetsActivity.newInstance(this, wager.wagerEventId));
    }

    /**
     * A finished wager with a result gives that word; anything else gives the status, for example
     * "Pending (APPROVED)", or "Pending (FINISHED)" while the result is still null.
     */
    private static String describeResult(PlacedWager wager) {
        if (wager.status == PlacedWagerStatus.FINISHED && wager.result != null) {
            switch (wager.result) {
                case WIN: return "Result: Win";
                case LOSS: return "Result: Loss";
                case PUSH: return "Result: Push";
                case CANCELED: return "Result: Canceled";
            }
        }
        return String.format("Pending (%s)", wager.status.name());
    }

    @Override
    protected void onDestroy() {
        // Both registrations exist here because onCreate always creates them.
        mWagerRegistration.remove();
        mUnlockedPicksListener.remove();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen rather than opening a parent activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
