/*
 * Lets the signed-in user stake an amount on one pick of an event, which newInstance passes as
 * three serializable extras that getEvent, getAvailableWager and getWagerPick read back from the
 * intent on each call. While the screen is started, a listener on the user's document keeps mUser
 * and the shown balance current, and placeWager checks the typed amount against that balance
 * before writing a new document. followWager then listens to that document and reacts to each
 * status written to it: a progress dialog, a refusal message, or on approval an optional
 * interstitial followed by a jump to SingleWagerActivity. mWagerId outlives onStop, so onStart can
 * resume following the same wager.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.util.OddsUtil;
import app.pelmelix.ionic.util.RemoteConfigUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.math.BigDecimal;

/**
 * Places a wager on one pick of an event: the amount is checked against the balance, written to
 * placedWagers as SUBMITTED, and the screen then follows the status the server sets on it.
 */
public class PlaceWagerActivity extends BaseSharkActivity {
    @BindView(R.id.place_wager_toolbar) Toolbar mToolbar;
    @BindView(R.id.place_wager_event) TextView mEventName;
    @BindView(R.id.place_wager_league) TextView mLeague;
    @BindView(R.id.place_wager_date) TextView mEventDate;
    @BindView(R.id.place_wager_pick) TextView mPick;
    @BindView(R.id.place_wager_balance) TextView mBalance;
    @BindView(R.id.place_wager_amount) EditText mAmount;
    @BindView(R.id.place_wager_to_win) TextView mToWin;
    @BindView(R.id.place_wager_button) Button mPlaceButton;
    @BindView(R.id.place_wager_message) TextView mMessage;
    @BindView(R.id.place_wager_cashier_button) Button mCashierButton;

    /**
     * Requested in onCreate so it may be ready by approval time; if it is not loaded then, the
     * wager opens without it.
     */
    private InterstitialAd mInterstitial;
    /**
     * Registered in each onStart and removed in each onStop; onStop removes it without a null
     * check, so the two calls must stay paired.
     */
    private ListenerRegistration mUserListener;
    /**
     * Null whenever no wager is being followed. followWager sets it, and onStop removes it and
     * sets it back to null.
     */
    private ListenerRegistration mWagerListener;
    /**
     * Null until the first snapshot of the user document arrives, and placeWager refuses every
     * amount while it is null. A failed or missing snapshot leaves the last value in place.
     */
    private User mUser;
    /**
     * Id of the most recently written wager document. Each new placement replaces it, and it is
     * kept across onStop so onStart can follow the same document again.
     */
    private String mWagerId;

    /**
     * Starts the screen and returns nothing. All three extras must be non-null: onCreate reads
     * fields of the event, and a switch on a null pick throws.
     */
    public static void newInstance(Context context, Event event, AvailableWager availableWager, WagerPick wagerPick) {

        Intent placeWagerActivity = new Intent(context, PlaceWagerActivity.class);

        placeWagerActivity.putExtra("event", event);
        placeWagerActivity.putExtra("availableWager", availableWager);
        placeWagerActivity.putExtra("wagerPick", wagerPick);

        context.startActivity(placeWagerActivity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_wager);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Event event = getEvent();
        // The away team comes first, for example "Away vs. Home".
        mEventName.setText(String.format("%s vs. %s", event.awayTeam, event.homeTeam));
        mLeague.setText(event.league.name());
        // eventStartEpoch is in seconds, DateUtils takes milliseconds.
        mEventDate.setText(DateUtils.formatDateTime(this, event.eventStartEpoch * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
        mPick.setText(describePick());
        // Zero is shown until a parseable amount is typed.
        mToWin.setText(OddsUtil.formatCash("0"));

        mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes the payout after every edit. Empty or non-numeric text shows zero instead
            // of calling calculateWinAmount; for example, typing "1" and then "10" updates the
            // payout twice.
            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal amount = parseAmount();
                mToWin.setText(OddsUtil.formatCash(amount == null
                        ? "0"
                        : OddsUtil.calculateWinAmount(getOdds(), amount.toPlainString()).toPlainString()));
            }
        });

        mPlaceButton.setOnClickListener(v -> placeWager());
        mCashierButton.setOnClickListener(v -> startActivity(new Intent(this, CashierActivity.class)));

        // The ad is created and loaded once per activity instance, and
        // showBetInterstitialIfAppropriate only shows it if loading has finished.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitial.loadAd(new AdRequest.Builder().addKeyword("sports").build());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Requires a signed-in user, since the uid names the document. If a snapshot fails or the
        // document is missing, zero is shown but mUser is not cleared.
        mUserListener = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid()).addSnapshotListener((doc, exception) -> {
            if (doc != null && doc.exists()) {
                mUser = doc.toObject(User.class);
                mBalance.setText(OddsUtil.formatCash(mUser.balance));
            } else {
                mBalance.setText(OddsUtil.formatCash("0"));
            }
        });

        // Back from the cashier or the background, a wager already placed is followed again.
        if (mWagerId != null) {
            followWager();
        }
    }

    @Override
    protected void onStop() {
        mUserListener.remove();
        // Clearing the field lets placeWager and onStart know that nothing is being followed any
        // more.
        if (mWagerListener != null) {
            mWagerListener.remove();
            mWagerListener = null;
        }
        super.onStop();
    }

    private void placeWager() {
        BigDecimal amount = parseAmount();
        // The trimmed text is kept as well, because the wager stores the amount exactly as typed.
        String text = mAmount.getText().toString().trim();

        // Emptiness is checked first because parseAmount also returns null for empty text, so
        // "Enter a number" appears only for non-empty text it cannot parse, such as "abc". "0"
        // fails the next check, and "50" against a balance of "20" fails the last one. That last
        // check also refuses every amount while no user snapshot has arrived yet.
        if (TextUtils.isEmpty(text)) {
            mAmount.setError("Enter an amount");
            return;
        } else if (amount == null) {
            mAmount.setError("Enter a number");
            return;
        } else if (amount.signum() <= 0) {
            mAmount.setError("Enter an amount above zero");
            return;
        } else if (mUser == null || amount.compareTo(new BigDecimal(mUser.balance)) > 0) {
            mAmount.setError("That is more than your balance");
            return;
        }

        Event event = getEvent();
        AvailableWager availableWager = getAvailableWager();

        PlacedWager placedWager = new PlacedWager();
        // For example, "10.50" is stored as typed, with 10.5 as its numeric copy.
        placedWager.amountRisked = text;
        placedWager.amountRiskedNumeric = amount.doubleValue();
        // The odds and the spread or total are chosen from the available wager according to the
        // pick.
        placedWager.odds = getOdds();
        placedWager.pickMagicNumber = getPickMagicNumber();
        placedWager.userKey = FirebaseAuth.getInstance().getUid();
        placedWager.userDisplayName = mUser.displayName;
        placedWager.wagerEventId = event.key;
        placedWager.wagerPick = getWagerPick();
        placedWager.wagerType = availableWager.wagerType;
        placedWager.status = PlacedWagerStatus.SUBMITTED;
        placedWager.homeTeamName = event.homeTeam;
        placedWager.homeTeamAbbreviation = event.homeTeamAbbreviation;
        placedWager.homeTeamColors = event.homeTeamColors;
        placedWager.awayTeamName = event.awayTeam;
        placedWager.awayTeamAbbreviation = event.awayTeamAbbreviation;
        placedWager.awayTeamColors = event.awayTeamColors;
        placedWager.eventLeague = event.league;
        placedWager.eventStartEpoch = event.eventStartEpoch;

        // Clears any refusal left by the previous attempt before the new one is written.
        mMessage.setVisibility(View.GONE);
        mCashierButton.setVisibility(View.GONE);

        // A retry after a refused wager writes a new document and stops following the old one.
        if (mWagerListener != null) {
            mWagerListener.remove();
        }
        // document() with no path creates a fresh id on the device, so mWagerId is known before
        // the write finishes.
        DocumentReference wagerRef = FirebaseFirestore.getInstance().collection("placedWagers").document();
        mWagerId = wagerRef.getId();
        // The write is not awaited: followWager's listener reports the document's state, and its
        // first snapshot may come from this pending local write.
        wagerRef.set(placedWager);

        followWager();
    }

    private void followWager() {
        // Replaces the field with the new registration. Snapshots that failed or found no document
        // are ignored, so the screen keeps its current state.
        mWagerListener = FirebaseFirestore.getInstance().collection("placedWagers").document(mWagerId).addSnapshotListener((doc, exception) -> {
            if (doc == null || !doc.exists()) {
                return;
            }
            PlacedWager placedWager = doc.toObject(PlacedWager.class);

            // A status not listed here leaves the screen unchanged.
            switch (placedWager.status) {
                case SUBMITTED:
                    showProgressDialog();
                    break;
                // Approval is the only way out to the wager view, using the document's id.
                case APPROVED:
                    hideProgressDialog();
                    Toast.makeText(this, "Wager placed", Toast.LENGTH_SHORT).show();
                    showBetInterstitialIfAppropriate(doc.getId());
                    break;
                // Only this refusal offers the cashier; after the user returns, the user listener
                // restarted in onStart refreshes the balance.
                case INSUFFICIENT_FUNDS:
                    showRefusal("Insufficient funds: your balance does not cover this wager.");
                    mCashierButton.setVisibility(View.VISIBLE);
                    break;
                case ODDS_CHANGED:
                    showRefusal("The odds have changed. Please try again.");
                    break;
                case UNAVAILABLE:
                    showRefusal("This wager is no longer available.");
                    break;
                case UNKNOWN_ERROR:
                    showRefusal("Something went wrong. Please try again.");
                    break;
            }
        });
    }

    /**
     * The place button stays enabled, so the user can retry, and each retry writes a new document.
     */
    private void showRefusal(String message) {
        hideProgressDialog();
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the placed wager either at once or when the interstitial closes.
     */
    private void showBetInterstitialIfAppropriate(String wagerId) {
        // Both a loaded ad and the Remote Config switch are needed; otherwise the wager opens at
        // once.
        if (mInterstitial.isLoaded() && RemoteConfigUtil.showBetInterstitial()) {
            // The listener is attached just before show, so closing this ad is what opens the
            // wager.
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openWager(wagerId);
                }
            });
            mInterstitial.show();
        } else {
            openWager(wagerId);
        }
    }

    /**
     * finish removes this screen, so Back from the wager view does not return to the form.
     */
    private void openWager(String wagerId) {
        SingleWagerActivity.newInstance(this, wagerId);
        finish();
    }

    /**
     * Null for empty or non-numeric text.
     */
    private BigDecimal parseAmount() {
        // For example, "12.5" parses; "", "12,5" and "abc" throw and give null.
        try {
            return new BigDecimal(mAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The line of the pick, that is the odds it pays at.
     */
    private String getOdds() {
        // The draw pick, and any pick not listed, falls to the default branch and pays the draw
        // line.
        AvailableWager availableWager = getAvailableWager();
        switch (getWagerPick()) {
            case MONEYLINE_HOME:
                return availableWager.moneyLineHome;
            case MONEYLINE_AWAY:
                return availableWager.moneyLineAway;
            case POINTSPREAD_HOME:
                return availableWager.pointSpreadHomeLine;
            case POINTSPREAD_AWAY:
                return availableWager.pointSpreadAwayLine;
            case OVER:
                return availableWager.overLine;
            case UNDER:
                return availableWager.underLine;
            default:
                return availableWager.drawLine;
        }
    }

    /**
     * The number the pick stands on: the spread or the total; none for moneyline and draw.
     */
    private String getPickMagicNumber() {
        // OVER and UNDER share the same total; for example, both stand on a total of 45.5.
        AvailableWager availableWager = getAvailableWager();
        switch (getWagerPick()) {
            case POINTSPREAD_HOME:
                return availableWager.pointSpreadHome;
            case POINTSPREAD_AWAY:
                return availableWager.pointSpreadAway;
            case OVER:
            case UNDER:
                return availableWager.total;
            default:
                return null;
        }
    }

    /**
     * Side picks are prefixed with the team's name; over, under and draw use the short text alone.
     */
    private String describePick() {
        String shortText = OddsUtil.describeWagerShort(getAvailableWager(), getWagerPick());
        switch (getWagerPick()) {
            case MONEYLINE_HOME:
            case POINTSPREAD_HOME:
                return getEvent().homeTeam + " " + shortText;
            case MONEYLINE_AWAY:
            case POINTSPREAD_AWAY:
                return getEvent().awayTeam + " " + shortText;
            default:
                return shortText;
        }
    }

    /**
     * Up finishes this screen rather than opening a parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The extras are read from the launching intent on each call rather than kept in fields.
     */
    private Event getEvent() {
        return (Event) getIntent().getSerializableExtra("event");
    }

    private AvailableWager getAvailableWager() {
        return (AvailableWager) getIntent().getSerializableExtra("availableWager");
    }

    private WagerPick getWagerPick() {
        return (WagerPick) getIntent().getSerializableExtra("wagerPick");
    }
}
