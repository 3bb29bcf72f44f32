/*
 * Binds one placed wager into a list row and decides whether the pick is shown or hidden behind an
 * unlock button. setPick works out the locked state from the event start time, the signed-in user
 * id and the set of unlocked keys passed in by the owning list. An unlocked row shows the chosen
 * side in green along with the amount risked. A locked row shows only the matchup and an unlock
 * button. Pressing unlock writes a SUBMITTED purchasedPicks document and opens
 * PickUnlockDialogFragment on that document's id, which then follows the purchase status.
 */
package app.pelmelix.ionic.fragment.picks;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.ProfileActivity;
import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleWagerActivity;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.util.AnalyticsUtil;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Set;

public class PickHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PickHolder.class.getName();

    /**
     * These are the dollar prices shown on the unlock button, picked by quality score at the end
     * of setPick: a score of 90 or more shows 50, 80 to 89 shows 25, and anything lower shows 10.
     */
    public static final int EIGHTY_PLUS_PRICE = 25;
    public static final int NINETY_PLUS_PRICE = 50;
    public static final int ALL_OTHER_PRICE = 10;

    @BindView(R.id.pick_picker_name)
    Button mPickerName;

    @BindView(R.id.pick_unlock_pick)
    MaterialButton mUnlockPickButton;

    @BindView(R.id.pick_event_name)
    TextView mEventName;

    @BindView(R.id.pick_event_league)
    TextView mEventLeague;

    @BindView(R.id.pick_event_date)
    TextView mEventDate;

    @BindView(R.id.pick_quality_score)
    TextView mPickQualityScore;

    @BindView(R.id.pick_container)
    View mPickContainer;

    @BindView(R.id.pick_amount)
    TextView mPickAmount;

    @BindView(R.id.pick_amount_container)
    View mPickAmountContainer;

    public PickHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * pickId is the Firestore document id used to open the detail screen. mUnlockedPickIds holds
     * keys made by joining the wagerPick name, userKey and wagerEventId, which is the same join
     * PicksFragment uses when it fills the set. This method only reads the set.
     */
    public void setPick(String pickId, PlacedWager wager, Set<String> mUnlockedPickIds) {

        String eventName = wager.awayTeamName + " vs. " + wager.homeTeamName;

        // A pick stays hidden only for upcoming events of other users that have not been unlocked yet
        boolean locked = false;
        // eventStartEpoch is in seconds, so the current time in milliseconds is divided by 1000
        // before comparing. Once an event has started its pick is shown to everyone. An event
        // starting exactly at this second still counts as upcoming.
        if (wager.eventStartEpoch < System.currentTimeMillis() / 1000) {
            locked = false;

        } else {
            // Users always see their own picks, whatever the unlock state.
            if (wager.userKey.equals(FirebaseAuth.getInstance().getUid())) {
                locked = false;
            } else if (mUnlockedPickIds.contains(wager.wagerPick.name() + wager.userKey + wager.wagerEventId)) {
                locked = false;
            } else {
                locked = true;
            }
        }

        // The whole row opens the wager detail screen by document id, whether or not the pick is
        // locked.
        mPickContainer.setOnClickListener(v -> {
            AnalyticsUtil.sendAnalytic(itemView.getContext(), "pick_click");
            SingleWagerActivity.newInstance(itemView.getContext(), pickId);
        });

        if (!locked) {

            // The wager description becomes the highlighted part of the text in every branch
            // below.
            String pickType = OddsUtil.describeWager(wager);
            switch (wager.wagerPick) {
                case MONEYLINE_HOME:
                case MONEYLINE_AWAY:
                case POINTSPREAD_HOME:
                case POINTSPREAD_AWAY:
                    String combinedString;
                    // For a home pick, the description takes the home team's place on the right of
                    // "vs.". For an away pick it takes the away team's place on the left. Either
                    // way the away-vs-home order of the plain matchup is kept.
                    if (wager.wagerPick == WagerPick.POINTSPREAD_HOME || wager.wagerPick == WagerPick.MONEYLINE_HOME) {
                        combinedString = wager.awayTeamName + " vs. " + pickType;
                    } else {
                        combinedString = pickType + " vs. " + wager.homeTeamName;
                    }
                    Spannable pickSpannable = new SpannableString(combinedString);
                    // The green span starts at the first place pickType appears in the combined
                    // string and covers its length.
                    pickSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.green_700)),
                            combinedString.indexOf(pickType),
                            combinedString.indexOf(pickType) + pickType.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mEventName.setText(pickSpannable, TextView.BufferType.SPANNABLE);
                    break;
                case OVER:
                case UNDER:
                case DRAW:
                    // Over, under and draw don't belong to one side, so the description goes on
                    // its own first line above the full matchup, and only characters 0 to
                    // pickType.length() are colored.
                    Spannable wagerSpannable = new SpannableString(pickType + "\n" + eventName);
                    wagerSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.green_700)), 0, pickType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mEventName.setText(wagerSpannable, TextView.BufferType.SPANNABLE);
                    break;
            }
            // An unlocked row trades the unlock button for the amount-risked area.
            mUnlockPickButton.setVisibility(View.GONE);
            mPickAmountContainer.setVisibility(View.VISIBLE);

        } else {

            // A locked row shows only the plain matchup and hides the amount risked.
            mEventName.setText(eventName);
            mUnlockPickButton.setVisibility(View.VISIBLE);
            mPickAmountContainer.setVisibility(View.GONE);

            mUnlockPickButton.setOnClickListener(v -> {

                Context context = itemView.getContext();

                AnalyticsUtil.sendAnalytic(context, "free_unlock_pick", ImmutableMap.of("source", "pick_row"));

                // The purchase request names the current user as buyer and the pick owner as
                // seller. The whole wager is stored in it, so PicksFragment can rebuild the unlock
                // key from placedWager once the purchase is approved.
                PurchasedPick purchasedPick = new PurchasedPick();
                purchasedPick.buyerId = FirebaseAuth.getInstance().getUid();
                purchasedPick.sellerId = wager.userKey;
                purchasedPick.status = PurchasedPick.Status.SUBMITTED;
                purchasedPick.source = "pelmelix-chips-unlock";
                purchasedPick.placedWager = wager;

                // document() with no path makes a new id on the client. That id is available
                // before the write finishes, so the dialog can start watching it right away, and
                // the set() call is not awaited.
                DocumentReference documentReference = FirebaseFirestore.getInstance().collection("purchasedPicks").document();
                documentReference.set(purchasedPick);

                // The row's context has to be a FragmentActivity, or this cast throws when the
                // button is tapped.
                FragmentManager fragmentManager = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager();
                PickUnlockDialogFragment.instantiate(documentReference.getId())
                        .show(fragmentManager, PickUnlockDialogFragment.class.getName());
            });
        }

        // The fields from here down are filled the same way for locked and unlocked rows.
        mPickAmount.setText(OddsUtil.formatCash(wager.amountRisked));
        mEventLeague.setText(wager.eventLeague.name());
        mPickerName.setText(wager.userDisplayName);
        // The seconds value is multiplied by 1000 because DateUtils expects milliseconds.
        mEventDate.setText(DateUtils.formatDateTime(itemView.getContext(), wager.eventStartEpoch * 1000, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
        mPickerName.setOnClickListener(v -> ProfileActivity.newInstance(itemView.getContext(), wager.userKey));
        // A missing quality score is shown as 50, which also sets the lowest price.
        int score = wager.qualityScore != null ? wager.qualityScore : 50;
        mPickQualityScore.setText(String.valueOf(score));

        mPickQualityScore.setBackgroundColor(OddsUtil.getBackgroundColor(score));

        // For example, a score of 85 fails the 90 check and passes the 80 check, so the button
        // reads "$25". The price text is set even when the button is hidden.
        if (score >= 90) {
            mUnlockPickButton.setText("$" + String.valueOf(NINETY_PLUS_PRICE));
        } else if (score >= 80) {
            mUnlockPickButton.setText("$" + String.valueOf(EIGHTY_PLUS_PRICE));
        } else {
            mUnlockPickButton.setText("$" + String.valueOf(ALL_OTHER_PRICE));
        }
    }
}
