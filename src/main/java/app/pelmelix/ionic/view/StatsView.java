/*
 * Shows one user's stats for one time period: wins, losses, pushes, amount won, amount lost and
 * profit, each fed live from its own Firestore document. The constructors inflate and bind the
 * views. setup stores the user and period and sets the title, start builds the six document
 * references and attaches a snapshot listener to each, and stop removes all six. setup must come
 * before start, because the document IDs come from its fields, and stop needs a prior start,
 * because the registrations are only assigned there.
 */
package app.pelmelix.ionic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.UserStatistic;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import javax.annotation.Nullable;

public class StatsView extends FrameLayout {

    @BindView(R.id.stats_card_wins) TextView mWins;
    @BindView(R.id.stats_card_losses) TextView mLosses;
    @BindView(R.id.stats_card_pushes) TextView mPushes;
    @BindView(R.id.stats_card_amount_won) TextView mAmountWon;
    @BindView(R.id.stats_card_amount_lost) TextView mAmountLost;
    @BindView(R.id.stats_card_profit) TextView mProfit;
    @BindView(R.id.stats_card_label) TextView mLabel;

    /**
     * Assigned in start and removed in stop; they are null before the first start.
     */
    ListenerRegistration mWinsRegistration;
    ListenerRegistration mLossesRegistration;
    ListenerRegistration mPushesRegistration;
    ListenerRegistration mAmountWonRegistration;
    ListenerRegistration mAmountLostRegistration;
    ListenerRegistration mProfitRegistration;

    /**
     * Written by setup and read by start when it builds the document IDs.
     */
    String mTimePeriod;
    String mUserId;

    public StatsView(Context context) {
        super(context);
        init(context, null);
    }

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_stats_card, this, true);
        ButterKnife.bind(this);
    }

    public void setup(String timePeriod, String userId, String label) {
        mTimePeriod = timePeriod;
        mUserId = userId;
        mLabel.setText(label);
    }

    public void start() {
        // Stat documents are keyed as "<userId>.<statType>.<timePeriod>"
        DocumentReference wins = FirebaseFirestore.getInstance().collection("userStats")
                .document(String.format("%s.%s.%s", mUserId, UserStatistic.StatType.WAGERS_WON, mTimePeriod));
        DocumentReference losses = FirebaseFirestore.getInstance().collection("userStats")
                .document(String.format("%s.%s.%s", mUserId, UserStatistic.StatType.WAGERS_LOST, mTimePeriod));
        DocumentReference pushes = FirebaseFirestore.getInstance().collection("userStats")
                .document(String.format("%s.%s.%s", mUserId, UserStatistic.StatType.WAGERS_PUSHED, mTimePeriod));
        DocumentReference amountWon = FirebaseFirestore.getInstance().collection("userStats")
                .document(String.format("%s.%s.%s", mUserId, UserStatistic.StatType.AMOUNT_WON, mTimePeriod));
        DocumentReference amountLost = FirebaseFirestore.getInstance().collection("userStats")
                .document(String.format("%s.%s.%s", mUserId, UserStatistic.StatType.AMOUNT_LOST, mTimePeriod));
        DocumentReference profit = FirebaseFirestore.getInstance().collection("userStats")
                .document(String.format("%s.%s.%s", mUserId, UserStatistic.StatType.AMOUNT_NETTED, mTimePeriod));

        // The three counts use the plain listener and the three amounts use the currency listener.
        // Only profit asks for sign coloring.
        mWinsRegistration = wins.addSnapshotListener(new TextViewUpdatingListener(mWins));
        mLossesRegistration = losses.addSnapshotListener(new TextViewUpdatingListener(mLosses));
        mPushesRegistration = pushes.addSnapshotListener(new TextViewUpdatingListener(mPushes));
        mAmountWonRegistration = amountWon.addSnapshotListener(new TextViewCurrencyUpdatingListener(mAmountWon));
        mAmountLostRegistration = amountLost.addSnapshotListener(new TextViewCurrencyUpdatingListener(mAmountLost));
        mProfitRegistration = profit.addSnapshotListener(new TextViewCurrencyUpdatingListener(mProfit, true));
    }

    public void stop() {
        mWinsRegistration.remove();
        mLossesRegistration.remove();
        mPushesRegistration.remove();
        mAmountWonRegistration.remove();
        mAmountLostRegistration.remove();
        mProfitRegistration.remove();
    }

    /**
     * Writes a count document's valueAsString into its TextView. A null snapshot, which is what
     * Firestore delivers along with an error, and a missing document both show "0", so a stat that
     * was never recorded reads as zero. The exception argument is not otherwise read.
     */
    private static class TextViewUpdatingListener implements EventListener<DocumentSnapshot> {
        private final TextView view;

        TextViewUpdatingListener(TextView view) {
            this.view = view;
        }

        @Override
        public void onEvent(@Nullable DocumentSnapshot snapshot,
                @Nullable FirebaseFirestoreException e) {
            if (snapshot == null || !snapshot.exists()) {
                view.setText("0");
            } else {
                view.setText(snapshot.getString("valueAsString"));
            }
        }
    }

    /**
     * Like the count listener, but it passes the text through OddsUtil.formatCash. When colorText
     * is set, it also tints the text by the sign of valueAsDouble.
     */
    private static class TextViewCurrencyUpdatingListener implements EventListener<DocumentSnapshot> {
        private final TextView view;
        private final boolean colorText;

        TextViewCurrencyUpdatingListener(TextView view) {
            this(view, false);
        }

        TextViewCurrencyUpdatingListener(TextView view, boolean colorText) {
            this.view = view;
            this.colorText = colorText;
        }

        @Override
        public void onEvent(@Nullable DocumentSnapshot snapshot,
                @Nullable FirebaseFirestoreException e) {
            if (snapshot == null || !snapshot.exists()) {
                // Formatting "0" keeps an absent amount styled like a real one.
                view.setText(OddsUtil.formatCash("0"));
                if (colorText) {
                    // The grey reset matters because an earlier snapshot may have tinted this
                    // view. Without it, a deleted document would keep its old green or red.
                    view.setTextColor(ContextCompat.getColor(view.getContext(),
                            R.color.grey_700));
                }
            } else {
                view.setText(OddsUtil.formatCash(snapshot.getString("valueAsString")));
                Double value = snapshot.getDouble("valueAsDouble");
                if (colorText) {
                    // For example, valueAsDouble -12.5 fails this test and passes the next, giving
                    // red_500. Exactly 0 falls through to grey_700, matching the missing-document
                    // case.
                    if (value > 0) {
                        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.green_700));
                    } else if (value < 0) {

                        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.red_500));
                    } else {
                        view.setTextColor(ContextCompat.getColor(view.getContext(),
                                R.color.grey_700));
                    }
                }
            }
        }
    }
}
