/*
 * Fills one row for a settled wager. It shows the matchup with both scores in bold black unless
 * the wager was canceled, plus the pick description, the start date and time, and a coloured badge
 * with the money won or lost. setWager is the entry point and also makes the row open the wager's
 * detail screen. If the result is not WIN, LOSS, PUSH or CANCELED, the badge views keep whatever
 * an earlier bind set.
 */
package app.pelmelix.ionic.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleWagerActivity;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerResult;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

public class CompletedWagerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.completed_wager_event_name) TextView mWagerEventName;
    @BindView(R.id.completed_wager_event_date) TextView mEventDate;
    @BindView(R.id.completed_wager_pick) TextView mWagerPick;
    @BindView(R.id.completed_wager_delta_container) MaterialCardView mDeltaContainer;
    @BindView(R.id.completed_wager_delta) TextView mDelta;
    @BindView(R.id.completed_wager_result_container) MaterialCardView mResultContainer;
    @BindView(R.id.completed_wager_result) TextView mResult;

    public CompletedWagerHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setWager(final String wagerId, PlacedWager wager) {
        // A canceled wager shows only the two team names, with no scores.
        if (wager.result != PlacedWagerResult.CANCELED) {
            // For example, away Bears with score 21 and home Lions with score 17 gives "Bears 21
            // vs. Lions 17".
            String eventName = String.format("%s %s vs. %s %s", wager.awayTeamName, wager.awayScore, wager.homeTeamName, wager.homeScore);
            SpannableString event = new SpannableString(eventName);

            // Each score starts where "team score" begins, plus the team name's length, plus one
            // for the space. In the example, "Bears 21" starts at 0, so awayIndex is 0+5+1 = 6;
            // "Lions 17" starts at 13, so homeIndex is 13+5+1 = 19.
            int awayIndex = eventName.indexOf(wager.awayTeamName + " " + wager.awayScore) + wager.awayTeamName.length() + 1;
            int homeIndex = eventName.indexOf(wager.homeTeamName + " " + wager.homeScore) + wager.homeTeamName.length() + 1;

            // The bold and black spans cover exactly the score characters, from the index to the
            // index plus the score length: 6 to 8 and 19 to 21 in the example.
            event.setSpan(new StyleSpan(Typeface.BOLD), awayIndex, awayIndex + wager.awayScore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            event.setSpan(new ForegroundColorSpan(Color.BLACK), awayIndex, awayIndex + wager.awayScore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            event.setSpan(new StyleSpan(Typeface.BOLD), homeIndex, homeIndex + wager.homeScore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            event.setSpan(new ForegroundColorSpan(Color.BLACK), homeIndex, homeIndex + wager.homeScore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mWagerEventName.setText(event);
        } else {
            mWagerEventName.setText(String.format("%s vs. %s", wager.awayTeamName, wager.homeTeamName));
        }

        mWagerPick.setText(OddsUtil.describeWager(wager));
        // eventStartEpoch is in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, so the product cannot overflow an int.
        mEventDate.setText(DateUtils.formatDateTime(itemView.getContext(), wager.eventStartEpoch * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));

        if (wager.result == PlacedWagerResult.WIN) {
            int greenColor = ContextCompat.getColor(itemView.getContext(), R.color.green_700);
            mDeltaContainer.setCardBackgroundColor(greenColor);
            mResultContainer.setCardBackgroundColor(greenColor);
            // A win shows the profit for these odds and this stake, passed to formatCash as a
            // plain decimal string with no exponent.
            mDelta.setText("+" + OddsUtil.formatCash(OddsUtil.calculateWinAmount(wager.odds, wager.amountRisked).toPlainString()));
            mResult.setText("W");
        } else if (wager.result == PlacedWagerResult.LOSS) {
            int redColor = ContextCompat.getColor(itemView.getContext(), R.color.red_500);
            mDeltaContainer.setCardBackgroundColor(redColor);
            mResultContainer.setCardBackgroundColor(redColor);
            // A loss shows the whole amount risked, with a minus sign.
            mDelta.setText("-" + OddsUtil.formatCash(wager.amountRisked));
            mResult.setText("L");
        } else if (wager.result == PlacedWagerResult.PUSH || wager.result == PlacedWagerResult.CANCELED) {
            int greyColor = ContextCompat.getColor(itemView.getContext(), R.color.grey_700);
            mDeltaContainer.setCardBackgroundColor(greyColor);
            mResultContainer.setCardBackgroundColor(greyColor);
            mDelta.setText("+" + OddsUtil.formatCash("0"));
            mResult.setText("P");
        }

        // The listener is replaced on every bind, so a recycled row opens the wager id it
        // currently shows.
        itemView.setOnClickListener(view -> SingleWagerActivity.newInstance(itemView.getContext(), wagerId));
    }
}
