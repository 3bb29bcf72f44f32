/*
 * Shows one sporting event, whose id comes from the launching intent, and keeps it live through
 * Firestore snapshot listeners. A listener on the event document refills names, scores, start time
 * or quarter, cash totals per line and the odds buttons that open the wager screen. Two
 * Firestore-backed lists show the top three unique, worthwhile picks and the signed-in user's own
 * picks, both ordered by quality score. A third listener gathers the user's approved purchased
 * picks for this event into mUnlockedPickIds, the set handed to every PickHolder.setPick call. All
 * listeners start in onCreate and are released in onDestroy.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.fragment.picks.PickHolder;
import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.model.WagerType;
import app.pelmelix.ionic.util.BadgeUtil;
import app.pelmelix.ionic.util.OddsUtil;
import app.pelmelix.ionic.util.RemoteConfigUtil;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SingleEventActivity extends BaseSharkActivity {
    /**
     * Launches the screen for one event. The id travels as the "eventId" extra, which getEventId
     * reads back, so any caller that builds its own intent must use the same key.
     */
    public static void newInstance(Context context, String eventId) {
        context.startActivity(new Intent(context, SingleEventActivity.class).putExtra("eventId", eventId));
    }

    @BindView(R.id.single_event_toolbar) Toolbar mToolbar;
    @BindView(R.id.single_event_name) TextView mEventName;
    @BindView(R.id.single_event_league) TextView mEventLeague;
    @BindView(R.id.single_event_scores_container) View mScoresContainer;
    @BindView(R.id.single_event_away_team_score) TextView mAwayTeamScore;
    @BindView(R.id.single_event_home_team_score) TextView mHomeTeamScore;
    /**
     * Both views get the same text from setQuarterOfPlayTextViews, so the time or quarter appears
     * in two places in the layout.
     */
    @BindViews({R.id.single_event_game_quarter, R.id.single_event_hacky_vs}) List<TextView> mGameQuarters;
    @BindView(R.id.single_event_odds_container) View mOddsContainer;
    @BindView(R.id.single_event_pending_wagers) RecyclerView mPendingWagers;
    @BindView(R.id.single_event_top_bets_container) View mPendingWagersContainer;
    @BindView(R.id.single_event_home_team_name) TextView mHomeTeamName;
    @BindView(R.id.single_event_away_team_name) TextView mAwayTeamName;
    @BindView(R.id.single_event_away_abbreviation) TextView mAwayAbbreviation;
    @BindView(R.id.single_event_home_abbreviation) TextView mHomeAbbreviation;
    @BindView(R.id.single_event_home_team_card) CardView mHomeCardView;
    @BindView(R.id.single_event_away_team_card) CardView mAwayCardView;
    @BindView(R.id.single_event_root) LinearLayout mRoot;
    @BindView(R.id.single_event_my_pending_wagers) RecyclerView mMyPendingWagers;
    @BindView(R.id.single_event_my_bets_container) View mMyPendingWagersContainer;
    @BindView(R.id.single_event_chat_button) Button mChatButton;
    @BindView(R.id.single_event_view_all_picks) Button mViewAllPicksButton;
    @BindView(R.id.single_event_banner) AdView mBannerAd;

    @BindView(R.id.single_event_home_spread) Button mHomeSpread;
    @BindView(R.id.single_event_away_spread) Button mAwaySpread;
    @BindView(R.id.single_event_over) Button mOver;
    @BindView(R.id.single_event_under) Button mUnder;
    @BindView(R.id.single_event_home_moneyline) Button mHomeMoneyline;
    @BindView(R.id.single_event_away_moneyline) Button mAwayMoneyline;
    @BindView(R.id.single_event_home_ml_bet_total)TextView mHomeMoneylineBetTotal;
    @BindView(R.id.single_event_away_ml_bet_total) TextView mAwayMoneylineBetTotal;
    @BindView(R.id.single_event_home_ml_label) TextView mHomeMoneylineLabel;
    @BindView(R.id.single_event_away_ml_label) TextView mAwayMoneylineLabel;
    @BindView(R.id.single_event_ml_container) View mMoneylineBetsContainer;
    @BindView(R.id.single_event_spread_container) View mSpreadBetsContainer;
    @BindView(R.id.single_event_ou_container) View mOuBetsContainer;
    @BindView(R.id.single_event_away_spread_bet_total) TextView mAwaySpreadBetTotal;
    @BindView(R.id.single_event_home_spread_bet_total) TextView mHomeSpreadBetTotal;
    @BindView(R.id.single_event_home_spread_label) TextView mHomeSpreadLabel;
    @BindView(R.id.single_event_away_spread_label) TextView mAwaySpreadLabel;
    @BindView(R.id.single_event_over_label) TextView mOverLabel;
    @BindView(R.id.single_event_under_label) TextView mUnderLabel;
    @BindView(R.id.single_event_over_bet_total) TextView mOverBetTotal;
    @BindView(R.id.single_event_under_bet_total) TextView mUnderBetTotal;

    /**
     * Passed to Query.limit, so at most three documents ever reach mRecyclerAdapter.
     */
    private static final long WAGERS_LIMIT = 3;
    /**
     * Kept so that onDestroy can detach the event document listener; without remove() it would
     * keep calling back after the screen is gone.
     */
    private ListenerRegistration mEventRegistration;
    private ListenerRegistration mUnlockedPicksListener;

    /**
     * Top-picks adapter, also told to redraw by the purchased-picks listener when unlocks arrive.
     */
    private FirestoreRecyclerAdapter<PlacedWager, PickHolder> mRecyclerAdapter;
    private FirestoreRecyclerAdapter<PlacedWager, PickHolder> mMyPendingRecyclerAdapter;

    /**
     * Reads the extra each time it is called rather than caching it; it returns null when the
     * intent carries no "eventId".
     */
    private String getEventId() {
        return getIntent().getStringExtra("eventId");
    }

    /**
     * Keys are the pick name, user key and event id joined with no separator, e.g. MONEYLINE_HOME
     * + "u1" + "e9" gives "MONEYLINE_HOMEu1e9". The set is only ever added to, and the same object
     * goes to every holder, so a new key shows once the adapter rebinds.
     */
    private Set<String> mUnlockedPickIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_event);
        // Must follow setContentView, because binding looks views up in the inflated layout; every
        // @BindView field stays null until this runs.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Not null here, since setSupportActionBar has just installed the toolbar; the up arrow is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The dialog stays up until the event listener's first callback hides it.
        showProgressDialog();

        mChatButton.setOnClickListener(v -> ChatActivity.newInstance(this, getEventId()));

        // Remote config decides whether an ad is requested at all; when it is off the banner is
        // GONE and no load happens.
        if (RemoteConfigUtil.showSingleEventBanner()) {
            mBannerAd.setVisibility(View.VISIBLE);

            // The keywords guide ad targeting, and the devices registered with addTestDevice
            // receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addKeyword("sports")
                    .addKeyword("basketball")
                    .addKeyword("football")
                    .addKeyword("hockey")
                    .addKeyword("baseball")
                    .addTestDevice("ADCB1C1B547D76DAEE43D4D4AF0F39C3")
                    .addTestDevice("EC43D268F866476B688B180A866B967E")
                    .build();
            mBannerAd.loadAd(adRequest);
        } else {
            mBannerAd.setVisibility(View.GONE);
        }

        // Top picks for this event: only documents flagged unique and worthwhileOdds, best
        // qualityScore first. Firestore needs a composite index for equality filters combined with
        // orderBy on another field.
        Query query = FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("wagerEventId", getEventId())
                .whereEqualTo("unique", true)
                .whereEqualTo("worthwhileOdds", true)
                .orderBy("qualityScore", Query.Direction.DESCENDING)
                .limit(WAGERS_LIMIT);

        FirestoreRecyclerOptions<PlacedWager> options = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(query, PlacedWager.class)
                .build();

        mRecyclerAdapter = new FirestoreRecyclerAdapter<PlacedWager, PickHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PickHolder holder, int position, @NonNull PlacedWager wager) {
                // Passes the document id taken from the snapshot at the same position, together
                // with the mapped wager and the shared unlocked-key set.
                holder.setPick(getSnapshots().getSnapshot(position).getId(), wager, mUnlockedPickIds);
            }

            @NonNull
            @Override
            public PickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PickHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_pick, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each snapshot batch is applied, so the whole section is hidden
                // whenever the query returns nothing and shown again when a match appears.
                mPendingWagersContainer.setVisibility(super.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        };

        mPendingWagers.setAdapter(mRecyclerAdapter);
        mPendingWagers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The user's own wagers on this event: no unique or odds filter and no limit, so every one
        // of them is listed.
        Query myPendingQuery = FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("wagerEventId", getEventId())
                .whereEqualTo("userKey", FirebaseAuth.getInstance().getUid())
                .orderBy("qualityScore", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<PlacedWager> myPendingOptions = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(myPendingQuery, PlacedWager.class)
                .build();

        mMyPendingRecyclerAdapter = new FirestoreRecyclerAdapter<PlacedWager, PickHolder>(myPendingOptions) {
            @Override
            protected void onBindViewHolder(@NonNull PickHolder holder, int position, @NonNull PlacedWager wager) {
                holder.setPick(getSnapshots().getSnapshot(position).getId(), wager, mUnlockedPickIds);
            }

            @NonNull
            @Override
            public PickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PickHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_pick, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Same rule as the top-picks section: the container is GONE while the user has no
                // wagers on this event.
                mMyPendingWagersContainer.setVisibility(super.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        };

        mMyPendingWagers.setAdapter(mMyPendingRecyclerAdapter);
        mMyPendingWagers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Opens the full list of picks, passing the event id under the same "eventId" key.
        mViewAllPicksButton.setOnClickListener(v -> startActivity(new Intent(this, GameAvailablePicksActivity.class)
            .putExtra("eventId", getEventId())));

        // Attaches the query listeners; without these calls both lists stay empty. They are paired
        // with stopListening in onDestroy.
        mRecyclerAdapter.startListening();
        mMyPendingRecyclerAdapter.startListening();

        // Watches the user's approved purchases of picks on this event; each delivery turns them
        // into keys in mUnlockedPickIds.
        mUnlockedPicksListener = FirebaseFirestore.getInstance().collection("purchasedPicks")
                .whereEqualTo("buyerId", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("placedWager.wagerEventId", getEventId())
                .whereEqualTo("status", "APPROVED")
                .addSnapshotListener((snapshot, e) -> {
                    // the listener delivers no snapshot when it fails
                    if (snapshot == null) {
                        return;
                    }
                    // Update unlocked picks, and re-render UI
                    for (DocumentChange purchasedPick : snapshot.getDocumentChanges()) {
                        // Only ADDED changes feed the set. MODIFIED and REMOVED changes, including
                        // a document that stops matching the APPROVED filter, leave it untouched,
                        // so a key stays for the life of this activity.
                        if (purchasedPick.getType() == DocumentChange.Type.ADDED) {
                            // The key is built from the placed wager embedded in the purchase, in
                            // the same order as described at mUnlockedPickIds.
                            PlacedWager wager = purchasedPick.getDocument().toObject(PurchasedPick.class).placedWager;
                            String key = wager.wagerPick.name() + wager.userKey + wager.wagerEventId;
                            mUnlockedPickIds.add(key);
                        }
                        // Runs once per change in the batch and redraws only the top-picks list,
                        // so its holders rebind against the updated set.
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                });

        // Fires once with the current document and again on every change. Each time every setup
        // step reruns, so each one sets its views both ways, shown and hidden, instead of only
        // turning them on.
        mEventRegistration = FirebaseFirestore
                .getInstance()
                .collection("events")
                .document(getEventId())
                .addSnapshotListener((documentSnapshot, error) -> {
                    // When the document does not exist, or the listener fails and delivers none,
                    // every setup step is skipped, but the root is still shown and the dialog hidden.
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        // Fields are mapped onto Event by name; the steps below read its maps and
                        // lists and check each for null before use.
                        Event event = documentSnapshot.toObject(Event.class);
                        setupNames(event);
                        setupScores(event);
                        // Runs after setupScores and overrides its visibility for
                        // mScoresContainer. For example, with scores present and wagerable true,
                        // setupScores makes the container VISIBLE and this step sets it GONE.
                        setupQuarterOfPlay(event);
                        setupSpreadTotals(event);
                        setupMoneylineTotals(event);
                        setupOuTotals(event);
                        setupOddsCard(event);
                    }
                    // The root is shown after the first callback even when the event is missing,
                    // so the screen never stays hidden behind the dialog.
                    mRoot.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                });
    }

    /**
     * Fills the six odds buttons from the GAME entry of availableWagers, then styles the two
     * abbreviation badges. Each button that is shown opens the wager screen for its own pick.
     */
    private void setupOddsCard(Event event) {
        // Boolean.TRUE.equals treats a null wagerable as false, so the odds card is hidden unless
        // the flag is explicitly true.
        mOddsContainer.setVisibility(Boolean.TRUE.equals(event.wagerable)
                ? View.VISIBLE
                : View.GONE);

        // WagerType.GAME.name() yields "GAME", the same literal key the totals methods use.
        AvailableWager availableWager = event.availableWagers.get(WagerType.GAME.name());

        // Lines that are missing or zero are hidden
        String moneylineHome = availableWager.moneyLineHome;
        // "0" and "0.0" both parse to 0.0 and hide the button, while "-110" shows it. INVISIBLE
        // rather than GONE keeps the button's space, so the other buttons in the grid do not
        // shift.
        if (TextUtils.isEmpty(moneylineHome) || Double.valueOf(moneylineHome) == 0.0) {
            mHomeMoneyline.setVisibility(View.INVISIBLE);
        } else {
            mHomeMoneyline.setVisibility(View.VISIBLE);

            mHomeMoneyline.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.MONEYLINE_HOME));
            // The click listener captures this snapshot's event and availableWager. The next
            // snapshot sets a new listener in its place, so a click always uses the latest data.
            mHomeMoneyline.setOnClickListener(v -> PlaceWagerActivity.newInstance(this, event, availableWager, WagerPick.MONEYLINE_HOME));
        }

        String moneylineAway = availableWager.moneyLineAway;
        if (TextUtils.isEmpty(moneylineAway) || Double.valueOf(moneylineAway) == 0.0) {
            mAwayMoneyline.setVisibility(View.INVISIBLE);
        } else {
            mAwayMoneyline.setVisibility(View.VISIBLE);

            mAwayMoneyline.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.MONEYLINE_AWAY));
            mAwayMoneyline.setOnClickListener(v -> PlaceWagerActivity.newInstance(this, event, availableWager, WagerPick.MONEYLINE_AWAY));
        }

        String spreadLineHome = availableWager.pointSpreadHomeLine;
        if (TextUtils.isEmpty(spreadLineHome) || Double.valueOf(spreadLineHome) == 0.0) {
            mHomeSpread.setVisibility(View.INVISIBLE);
        } else {
            mHomeSpread.setVisibility(View.VISIBLE);

            mHomeSpread.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.POINTSPREAD_HOME));
            mHomeSpread.setOnClickListener(v -> PlaceWagerActivity.newInstance(this, event, availableWager, WagerPick.POINTSPREAD_HOME));
        }

        String spreadLineAway = availableWager.pointSpreadAwayLine;
        if (TextUtils.isEmpty(spreadLineAway) || Double.valueOf(spreadLineAway) == 0.0) {
            mAwaySpread.setVisibility(View.INVISIBLE);
        } else {
            mAwaySpread.setVisibility(View.VISIBLE);

            mAwaySpread.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.POINTSPREAD_AWAY));
            mAwaySpread.setOnClickListener(v -> PlaceWagerActivity.newInstance(this, event, availableWager, WagerPick.POINTSPREAD_AWAY));
        }

        String overLine = availableWager.overLine;
        if (TextUtils.isEmpty(overLine) || Double.valueOf(overLine) == 0.0) {
            mOver.setVisibility(View.INVISIBLE);
        } else {
            mOver.setVisibility(View.VISIBLE);

            mOver.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.OVER));
            mOver.setOnClickListener(v -> PlaceWagerActivity.newInstance(this, event, availableWager, WagerPick.OVER));
        }

        String underLine = availableWager.underLine;
        if (TextUtils.isEmpty(underLine) || Double.valueOf(underLine) == 0.0) {
            mUnder.setVisibility(View.INVISIBLE);
        } else {
            mUnder.setVisibility(View.VISIBLE);

            mUnder.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.UNDER));
            mUnder.setOnClickListener(v -> PlaceWagerActivity.newInstance(this, event, availableWager, WagerPick.UNDER));
        }

        // CUSTOM TEAM BADGE COLORS
        if (!TextUtils.isEmpty(event.homeTeamAbbreviation) && event.homeTeamColors != null && !event.homeTeamColors.isEmpty()) {
            mHomeAbbreviation.setText(event.homeTeamAbbreviation);
            int color = Color.parseColor("#" + event.homeTeamColors.get(0));
            mHomeAbbreviation.setBackground(BadgeUtil.makeBadgeBackground(color));
            mHomeAbbreviation.setTextColor(Color.WHITE);
        } else {
            mHomeAbbreviation.setText(event.homeTeam);
            mHomeAbbreviation.setBackground(null);
            mHomeAbbreviation.setTextColor(Color.BLACK);
        }

        // Same rule for the away badge; each side falls back on its own.
        if (!TextUtils.isEmpty(event.awayTeamAbbreviation) && event.awayTeamColors != null && !event.awayTeamColors.isEmpty()) {
            mAwayAbbreviation.setText(event.awayTeamAbbreviation);
            int color = Color.parseColor("#" + event.awayTeamColors.get(0));
            mAwayAbbreviation.setBackground(BadgeUtil.makeBadgeBackground(color));
            mAwayAbbreviation.setTextColor(Color.WHITE);
        } else {
            mAwayAbbreviation.setText(event.awayTeam);
            mAwayAbbreviation.setBackground(null);
            mAwayAbbreviation.setTextColor(Color.BLACK);
        }
        // END ~ CUSTOM TEAM BADGE COLORS
    }

    private void setupOuTotals(Event event) {
        // A missing map or key yields 0. Because the other operand is a Float, the ternary is
        // numeric and the int literal comes back as a boxed float 0.0.
        Float overCash = (event.cashWagerTotals != null && event.cashWagerTotals.containsKey("GAMEOVER")) ?
                event.cashWagerTotals.get("GAMEOVER") : 0;
        Float underCash = (event.cashWagerTotals != null && event.cashWagerTotals.containsKey("GAMEUNDER")) ?
                event.cashWagerTotals.get("GAMEUNDER") : 0;

        // The comparisons unbox both values, and the section appears as soon as either side has
        // money on it.
        if (overCash == 0 && underCash == 0) {
            mOuBetsContainer.setVisibility(View.GONE);
        } else {
            mOuBetsContainer.setVisibility(View.VISIBLE);

            // Both labels show the same game total, because over and under share one line.
            mOverLabel.setText(String.format("Over %s",
                OddsUtil.displayOverUnder(event.availableWagers.get("GAME").total)));
            mUnderLabel.setText(String.format("Under %s",
                OddsUtil.displayOverUnder(event.availableWagers.get("GAME").total)));

            // String.valueOf on a Float gives text such as "12.5" or "0.0", which formatCash turns
            // into a display amount.
            mOverBetTotal.setText(OddsUtil.formatCash(String.valueOf(overCash)));
            mUnderBetTotal.setText(OddsUtil.formatCash(String.valueOf(underCash)));
        }
    }

    /**
     * Same pattern as setupMoneylineTotals, using the point-spread totals and each team's spread
     * number.
     */
    private void setupSpreadTotals(Event event) {
        Float awayCash = (event.cashWagerTotals != null && event.cashWagerTotals.containsKey("GAMEPOINTSPREAD_AWAY")) ?
                event.cashWagerTotals.get("GAMEPOINTSPREAD_AWAY") : 0;
        Float homeCash = (event.cashWagerTotals != null && event.cashWagerTotals.containsKey("GAMEPOINTSPREAD_HOME")) ?
                event.cashWagerTotals.get("GAMEPOINTSPREAD_HOME") : 0;

        if (awayCash == 0 && homeCash == 0) {
            mSpreadBetsContainer.setVisibility(View.GONE);
        } else {
            mSpreadBetsContainer.setVisibility(View.VISIBLE);

            // The label is the abbreviation, or the full team name when it is empty, followed by
            // the spread in parentheses.
            mAwaySpreadLabel.setText(String.format("%s (%s)",
                    TextUtils.isEmpty(event.awayTeamAbbreviation) ? event.awayTeam : event.awayTeamAbbreviation,
                    OddsUtil.displayOddsNumber(event.availableWagers.get("GAME").pointSpreadAway)));
            mHomeSpreadLabel.setText(String.format("%s (%s)",
                    TextUtils.isEmpty(event.homeTeamAbbreviation) ? event.homeTeam : event.homeTeamAbbreviation,
                    OddsUtil.displayOddsNumber(event.availableWagers.get("GAME").pointSpreadHome)));

            mAwaySpreadBetTotal.setText(OddsUtil.formatCash(String.valueOf(awayCash)));
            mHomeSpreadBetTotal.setText(OddsUtil.formatCash(String.valueOf(homeCash)));

            // Away text uses the team's first color or falls back to grey_700, while home falls
            // back to black; these are the same colors as the name cards in setupNames.
            int awayColor = (event.awayTeamColors == null || event.awayTeamColors.isEmpty()) ?
                    ContextCompat.getColor(this, R.color.grey_700) :
                    Color.parseColor("#" + event.awayTeamColors.get(0));

            int homeColor =  (event.homeTeamColors == null || event.homeTeamColors.isEmpty()) ?
                    ContextCompat.getColor(this, R.color.black) :
                    Color.parseColor("#" + event.homeTeamColors.get(0));

            mAwaySpreadLabel.setTextColor(awayColor);
            mHomeSpreadLabel.setTextColor(homeColor);
        }
    }

    /**
     * Shows how much cash is on each moneyline side, with the odds next to the team label. The
     * section is GONE when both sides are zero or absent.
     */
    private void setupMoneylineTotals(Event event) {
        Float awayCash = (event.cashWagerTotals != null && event.cashWagerTotals.containsKey("GAMEMONEYLINE_AWAY")) ?
                event.cashWagerTotals.get("GAMEMONEYLINE_AWAY") : 0;
        Float homeCash = (event.cashWagerTotals != null && event.cashWagerTotals.containsKey("GAMEMONEYLINE_HOME")) ?
                event.cashWagerTotals.get("GAMEMONEYLINE_HOME") : 0;

        if (awayCash == 0 && homeCash == 0) {
            mMoneylineBetsContainer.setVisibility(View.GONE);
        } else {
            mMoneylineBetsContainer.setVisibility(View.VISIBLE);

            // The odds shown here come from the same GAME entry that the moneyline buttons in
            // setupOddsCard use.
            mAwayMoneylineLabel.setText(String.format("%s (%s)",
                    TextUtils.isEmpty(event.awayTeamAbbreviation) ? event.awayTeam : event.awayTeamAbbreviation,
                    OddsUtil.displayOddsNumber(event.availableWagers.get("GAME").moneyLineAway)));
            mHomeMoneylineLabel.setText(String.format("%s (%s)",
                    TextUtils.isEmpty(event.homeTeamAbbreviation) ? event.homeTeam : event.homeTeamAbbreviation,
                    OddsUtil.displayOddsNumber(event.availableWagers.get("GAME").moneyLineHome)));

            mAwayMoneylineBetTotal.setText(OddsUtil.formatCash(String.valueOf(awayCash)));
            mHomeMoneylineBetTotal.setText(OddsUtil.formatCash(String.valueOf(homeCash)));

            int awayColor = (event.awayTeamColors == null || event.awayTeamColors.isEmpty()) ?
                    ContextCompat.getColor(this, R.color.grey_700) :
                    Color.parseColor("#" + event.awayTeamColors.get(0));

            int homeColor =  (event.homeTeamColors == null || event.homeTeamColors.isEmpty()) ?
                    ContextCompat.getColor(this, R.color.black) :
                    Color.parseColor("#" + event.homeTeamColors.get(0));

            mAwayMoneylineLabel.setTextColor(awayColor);
            mHomeMoneylineLabel.setTextColor(homeColor);
        }
    }

    private void setupQuarterOfPlay(Event event) {
        // Scores give way to the start time when there is no scores map, the event is still
        // wagerable, or scoresExist is not explicitly true.
        boolean useTimeInsteadOfScores = (event.scores == null || Boolean.TRUE.equals(event.wagerable) || !Boolean.TRUE.equals(event.scoresExist));

        mScoresContainer.setVisibility(useTimeInsteadOfScores ? View.GONE : View.VISIBLE);

        if (useTimeInsteadOfScores) {
            // eventStartEpoch is in seconds, and DateUtils expects milliseconds; e.g. 90 seconds
            // becomes 90,000 ms.
            long epochMillis = event.eventStartEpoch * 1000L;
            String formattedTime = DateUtils.formatDateTime(this, epochMillis,
                    DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_SHOW_TIME);
            // Two lines: the date on the first and the short time on the second, produced by two
            // DateUtils calls with different flags.
            String formattedDateTime = String.format("%s\n%s",
                    DateUtils.formatDateTime(this, epochMillis, DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_SHOW_DATE),
                    formattedTime);
            setQuarterOfPlayTextViews(formattedDateTime);
        } else {
            // Once scores count, the text comes from OddsUtil instead, based on the event's state
            // of play.
            setQuarterOfPlayTextViews(OddsUtil.getQuarterOfPlayDescription(event));
        }
    }

    private void setQuarterOfPlayTextViews(String description) {
        for (TextView quarter : mGameQuarters) {
            quarter.setText(description);
        }
    }

    private void setupScores(Event event) {
        // Scores are shown only when the flag is explicitly true and the map exists. A missing
        // score key renders as an empty string rather than "null".
        if (Boolean.TRUE.equals(event.scoresExist) && event.scores != null) {
            mScoresContainer.setVisibility(View.VISIBLE);
            mAwayTeamScore.setText(Objects.toString(event.scores.get("GAME_AWAYSCORE"), ""));
            mHomeTeamScore.setText(Objects.toString(event.scores.get("GAME_HOMESCORE"), ""));
        }
        else {
            // INVISIBLE keeps the layout space here, though setupQuarterOfPlay, which runs next,
            // settles the final visibility.
            mScoresContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setupNames(Event event) {
        // The title always puts the away team first, e.g. "Away vs. Home".
        mEventName.setText(String.format("%s vs. %s", event.awayTeam, event.homeTeam));
        // league is read through name(), so the header shows its exact constant name.
        mEventLeague.setText(event.league.name());

        // Custom: Use abbreviations if they're available
        mAwayTeamName.setText(TextUtils.isEmpty(event.awayTeamAbbreviation) ? event.awayTeam : event.awayTeamAbbreviation);
        mHomeTeamName.setText(TextUtils.isEmpty(event.homeTeamAbbreviation) ? event.homeTeam : event.homeTeamAbbreviation);

        // Card backgrounds use each team's first color; with no colors, away falls back to
        // grey_700 and home to black.
        int awayColor = (event.awayTeamColors == null || event.awayTeamColors.isEmpty()) ?
                ContextCompat.getColor(this, R.color.grey_700) :
                Color.parseColor("#" + event.awayTeamColors.get(0));

        int homeColor =  (event.homeTeamColors == null || event.homeTeamColors.isEmpty()) ?
                ContextCompat.getColor(this, R.color.black) :
                Color.parseColor("#" + event.homeTeamColors.get(0));

        mAwayCardView.setCardBackgroundColor(awayColor);
        mHomeCardView.setCardBackgroundColor(homeColor);
    }

    /**
     * All four listeners were attached in onCreate and are released before super.onDestroy, so no
     * callback touches views after the screen is torn down.
     */
    @Override
    protected void onDestroy() {
        mRecyclerAdapter.stopListening();
        mMyPendingRecyclerAdapter.stopListening();
        mEventRegistration.remove();
        mUnlockedPicksListener.remove();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow enabled in onCreate. finish() returns to whichever
        // screen opened this one; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
