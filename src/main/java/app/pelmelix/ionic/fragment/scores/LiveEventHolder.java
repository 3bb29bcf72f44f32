/*
 * Fills one row of the scores list from an Event: team names, GAME point spreads when both lines
 * are usable, and either live scores with the period description or the scheduled start time. For
 * a finished game with recorded scores, the winning team's name is shown in bold. Tapping the row
 * opens the single-event screen, going through the hosting LoggedInActivity when there is one, and
 * the picks button opens the picks screen for the same event ID. RecyclerView reuses holders, so
 * setEvent resets every view state it changes on each bind.
 */
package app.pelmelix.ionic.fragment.scores;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.GameAvailablePicksActivity;
import app.pelmelix.ionic.LoggedInActivity;
import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleEventActivity;
import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.WagerType;
import app.pelmelix.ionic.util.AnalyticsUtil;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.Objects;

public class LiveEventHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.live_event_quarter_of_play)
    TextView mQuarterOfPlay;
    @BindView(R.id.live_event_home_team_name)
    TextView mHomeTeamName;
    @BindView(R.id.live_event_home_team_spread)
    TextView mHomeTeamSpread;
    @BindView(R.id.live_event_away_team_name)
    TextView mAwayTeamName;
    @BindView(R.id.live_event_away_team_spread)
    TextView mAwayTeamSpread;
    @BindView(R.id.live_event_home_team_score)
    TextView mHomeTeamScore;
    @BindView(R.id.live_event_away_team_score)
    TextView mAwayTeamScore;
    @BindView(R.id.live_event_selectable_layout)
    View mSelectableLayout;
    @BindView(R.id.live_event_picks_button)
    Button mPicksButton;

    public LiveEventHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setEvent(Event event) {
        mHomeTeamName.setText(event.homeTeam);
        mAwayTeamName.setText(event.awayTeam);

        // The click handlers capture this bind's event, and each bind replaces the previous
        // listeners, so a recycled row never opens an earlier event.
        mSelectableLayout.setOnClickListener(v -> {
            final Context context = itemView.getContext();
            AnalyticsUtil.sendAnalytic(context, "score_card_clickthrough");
            final Intent intent = new Intent(itemView.getContext(), SingleEventActivity.class)
                    .putExtra("eventId", event.key);
            // Inside LoggedInActivity the prepared intent goes to
            // showEventInterstitialIfAppropriate; any other host opens the event directly by key,
            // and the intent built above is not used on that path.
            if (context instanceof LoggedInActivity) {
                ((LoggedInActivity) context).showEventInterstitialIfAppropriate(intent);
            } else {
                SingleEventActivity.newInstance(context, event.key);
            }
        });

        mPicksButton.setOnClickListener(v -> {
            itemView.getContext().startActivity(new Intent(itemView.getContext(), GameAvailablePicksActivity.class)
                    .putExtra("eventId", event.key));
        });

        // The event must carry a GAME entry in availableWagers, keyed by the enum name; the spread
        // check below reads its fields without a null check.
        final AvailableWager game = event.availableWagers.get(WagerType.GAME.name());

        // The line strings only decide whether spreads are shown. Both must be non-empty and parse
        // to a non-zero number: lines "-110" and "-110" pass, while "0" or "" on either side
        // blanks both spreads. A non-numeric line makes Double.valueOf throw.
        final boolean validSpread = !TextUtils.isEmpty(game.pointSpreadHomeLine) && Double.valueOf(game.pointSpreadHomeLine) != 0.0
                && !TextUtils.isEmpty(game.pointSpreadAwayLine) && Double.valueOf(game.pointSpreadAwayLine) != 0.0;
        if (validSpread) {
            mHomeTeamSpread.setText(OddsUtil.displayOddsNumber(game.pointSpreadHome));
            mAwayTeamSpread.setText(OddsUtil.displayOddsNumber(game.pointSpreadAway));
        } else {
            mHomeTeamSpread.setText("");
            mAwayTeamSpread.setText("");
        }

        // Boolean.TRUE.equals treats a null scoresExist as false, and a missing scores map counts
        // as no scores.
        if (Boolean.TRUE.equals(event.scoresExist) && event.scores != null) {
            // Score values may be stored as strings or numbers; a missing one shows as empty.
            mHomeTeamScore.setText(Objects.toString(event.scores.get("GAME_HOMESCORE"), ""));
            // Visibility is set back to VISIBLE on every bind because a recycled holder may have
            // been hidden by the no-scores branch.
            mHomeTeamScore.setVisibility(View.VISIBLE);
            mAwayTeamScore.setText(Objects.toString(event.scores.get("GAME_AWAYSCORE"), ""));
            mAwayTeamScore.setVisibility(View.VISIBLE);
            mQuarterOfPlay.setText(OddsUtil.getQuarterOfPlayDescription(event));
        } else {
            mHomeTeamScore.setVisibility(View.GONE);
            mAwayTeamScore.setVisibility(View.GONE);
            // The epoch is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
            // Only the abbreviated time of day is shown.
            mQuarterOfPlay.setText(DateUtils.formatDateTime(itemView.getContext(), event.eventStartEpoch * 1000L,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
        }

        Log.i("TAG", event.key);

        // Both typefaces start at NORMAL and are always applied below, so a holder that bolded a
        // winner earlier is reset. Bold requires scores, both score keys, and GAME_COMPLETED equal
        // to Boolean TRUE.
        int homeTypeface = Typeface.NORMAL;
        int awayTypeface = Typeface.NORMAL;
        if(Boolean.TRUE.equals(event.scoresExist) && event.scores != null && event.scores.containsKey("GAME_AWAYSCORE")
                && event.scores.containsKey("GAME_HOMESCORE") &&
                Boolean.TRUE.equals(event.scores.get("GAME_COMPLETED"))) {
            // Going through toString lets string and numeric scores compare numerically; compareTo
            // ignores scale, so "21" and 21.0 tie and neither name is bolded.
            BigDecimal awayScoreBigDecimal = new BigDecimal(event.scores.get("GAME_AWAYSCORE").toString());
            BigDecimal homeScoreBigDecimal = new BigDecimal(event.scores.get("GAME_HOMESCORE").toString());
            if(awayScoreBigDecimal.compareTo(homeScoreBigDecimal) > 0) {
                //away wins
                awayTypeface = Typeface.BOLD;
            } else if(homeScoreBigDecimal.compareTo(awayScoreBigDecimal) > 0) {
                //home wins
                homeTypeface = Typeface.BOLD;
            }
        }
        mAwayTeamName.setTypeface(null, awayTypeface);
        mHomeTeamName.setTypeface(null, homeTypeface);
    }

    /**
     * Adds every value of cashWagerTotals into a BigDecimal, returning zero when the map is null;
     * each Float converts through its exact binary value.
     */
    private BigDecimal getTotalWagered(Event event) {
        BigDecimal totalWagers = BigDecimal.ZERO;
        if (event.cashWagerTotals != null) {
            for (Float amount : event.cashWagerTotals.values()) {
                totalWagers = totalWagers.add(new BigDecimal(amount));
            }
        }
        return totalWagers;
    }
}
