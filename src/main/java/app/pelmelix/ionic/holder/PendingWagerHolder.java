/*
 * Fills one row for a wager that has not been settled: the matchup without scores, the pick
 * description, the start date and time, the league name and the amount risked. setWager sets every
 * field on each call and replaces the click listener, so a recycled row opens the detail screen of
 * the wager it now shows.
 */
package app.pelmelix.ionic.holder;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleWagerActivity;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PendingWagerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pending_wager_event_name) TextView mWagerEventName;
    @BindView(R.id.pending_wager_event_date) TextView mEventDate;
    @BindView(R.id.pending_wager_pick) TextView mWagerPick;
    @BindView(R.id.pending_wager_league) TextView mPickLeague;
    @BindView(R.id.pending_wager_amount) TextView mAmount;

    public PendingWagerHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setWager(final String wagerId, PlacedWager wager) {
        mWagerEventName.setText(String.format("%s vs. %s", wager.awayTeamName, wager.homeTeamName));
        mWagerPick.setText(OddsUtil.describeWager(wager));
        // Multiplying seconds by 1000L gives milliseconds as a long, which formatDateTime expects.
        mEventDate.setText(DateUtils.formatDateTime(itemView.getContext(), wager.eventStartEpoch * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));
        mPickLeague.setText(wager.eventLeague.name());
        mAmount.setText(OddsUtil.formatCash(wager.amountRisked));

        itemView.setOnClickListener(view -> SingleWagerActivity.newInstance(itemView.getContext(), wagerId));
    }
}
