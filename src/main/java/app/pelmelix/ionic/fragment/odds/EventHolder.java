/*
 * Fills one row of an odds list from an Event: its title, start time, six game-wager buttons, two
 * team badges and a picks counter. Each visible wager button opens PlaceWagerActivity with the
 * event, the game wager and the matching WagerPick. The picks button opens SingleEventActivity by
 * event key, going through the host activity's interstitial check when that activity provides one.
 * setEvent runs on every bind of a recycled row, so the badge branches reset the background and
 * text color rather than keep the previous event's look.
 */
package app.pelmelix.ionic.fragment.odds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.LoggedInActivity;
import app.pelmelix.ionic.OddsActivity;
import app.pelmelix.ionic.PlaceWagerActivity;
import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleEventActivity;
import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.model.WagerType;
import app.pelmelix.ionic.util.BadgeUtil;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class EventHolder extends RecyclerView.ViewHolder {

  /**
   * These fields are filled by ButterKnife.bind in the constructor through
   * EventHolder_ViewBinding, so each id must exist in the row layout as the declared widget type.
   */
  @BindView(R.id.event_name)
  TextView mEventName;
  @BindView(R.id.event_date)
  TextView mEventDate;
  @BindView(R.id.event_home_abbreviation)
  TextView mHomeAbbreviation;
  @BindView(R.id.event_away_abbreviation)
  TextView mAwayAbbreviation;
  @BindView(R.id.event_home_moneyline)
  Button mHomeMoneyline;
  @BindView(R.id.event_away_moneyline)
  Button mAwayMoneyline;
  @BindView(R.id.event_home_spread)
  Button mHomeSpread;
  @BindView(R.id.event_away_spread)
  Button mAwaySpread;
  @BindView(R.id.event_over)
  Button mOver;
  @BindView(R.id.event_under)
  Button mUnder;
  @BindView(R.id.event_picks_available_button)
  Button mPicksAvailableButton;

  /**
   * itemView is the inflated list_item_event_odds row; binding once here lets setEvent reuse the
   * fields on every later bind.
   */
  public EventHolder(@NonNull View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void setEvent(final Event event) {
    mEventName.setText(event.displayTitle);
    // eventStartEpoch is in seconds and DateUtils takes milliseconds, hence the factor, so 90
    // seconds becomes 90,000 ms; the flags show both date and time with abbreviated names.
    mEventDate.setText(DateUtils.formatDateTime(itemView.getContext(), event.eventStartEpoch * 1000, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
    // Only the GAME entry of the map, keyed by the enum's name, feeds the six buttons, and the
    // code requires that entry to be present.
    final AvailableWager availableWager = event.availableWagers.get(WagerType.GAME.name());
    // An empty line or one that parses to zero hides the button, so "-110" shows it while "" or
    // "0.0" hides it, and other non-numeric text makes Double.valueOf throw NumberFormatException.
    // INVISIBLE keeps the button's layout space so the other buttons stay in place. The same test
    // repeats for each of the six lines below.
    if (TextUtils.isEmpty(availableWager.moneyLineHome) || Double.valueOf(availableWager.moneyLineHome) == 0) {
      mHomeMoneyline.setVisibility(View.INVISIBLE);
    } else {
      mHomeMoneyline.setVisibility(View.VISIBLE);
      // The label comes from OddsUtil for the matching pick, and the listener captures this event
      // and wager, so each bind replaces it.
      mHomeMoneyline.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.MONEYLINE_HOME));
      mHomeMoneyline.setOnClickListener(view -> {
        PlaceWagerActivity.newInstance(itemView.getContext(), event, availableWager, WagerPick.MONEYLINE_HOME);
      });
    }
    if (TextUtils.isEmpty(availableWager.moneyLineAway) || Double.valueOf(availableWager.moneyLineAway) == 0) {
      mAwayMoneyline.setVisibility(View.INVISIBLE);
    } else {
      mAwayMoneyline.setVisibility(View.VISIBLE);
      mAwayMoneyline.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.MONEYLINE_AWAY));
      mAwayMoneyline.setOnClickListener(view -> {
        PlaceWagerActivity.newInstance(itemView.getContext(), event, availableWager, WagerPick.MONEYLINE_AWAY);
      });
    }
    if (TextUtils.isEmpty(availableWager.pointSpreadHomeLine) || Double.valueOf(availableWager.pointSpreadHomeLine) == 0) {
      mHomeSpread.setVisibility(View.INVISIBLE);
    } else {
      mHomeSpread.setVisibility(View.VISIBLE);
      mHomeSpread.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.POINTSPREAD_HOME));
      mHomeSpread.setOnClickListener(view -> {
        PlaceWagerActivity.newInstance(itemView.getContext(), event, availableWager, WagerPick.POINTSPREAD_HOME);
      });
    }
    if (TextUtils.isEmpty(availableWager.pointSpreadAwayLine) || Double.valueOf(availableWager.pointSpreadAwayLine) == 0) {
      mAwaySpread.setVisibility(View.INVISIBLE);
    } else {
      mAwaySpread.setVisibility(View.VISIBLE);
      mAwaySpread.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.POINTSPREAD_AWAY));
      mAwaySpread.setOnClickListener(view -> {
        PlaceWagerActivity.newInstance(itemView.getContext(), event, availableWager, WagerPick.POINTSPREAD_AWAY);
      });
    }
    if (TextUtils.isEmpty(availableWager.overLine) || Double.valueOf(availableWager.overLine) == 0) {
      mOver.setVisibility(View.INVISIBLE);
    } else {
      mOver.setVisibility(View.VISIBLE);
      mOver.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.OVER));
      mOver.setOnClickListener(view -> {
        PlaceWagerActivity.newInstance(itemView.getContext(), event, availableWager, WagerPick.OVER);
      });
    }
    if (TextUtils.isEmpty(availableWager.underLine) || Double.valueOf(availableWager.underLine) == 0) {
      mUnder.setVisibility(View.INVISIBLE);
    } else {
      mUnder.setVisibility(View.VISIBLE);
      mUnder.setText(OddsUtil.describeWagerShort(availableWager, WagerPick.UNDER));
      mUnder.setOnClickListener(view -> {
        PlaceWagerActivity.newInstance(itemView.getContext(), event, availableWager, WagerPick.UNDER);
      });
    }

    // A colored badge needs both an abbreviation and at least one color, and only the first color
    // is used; otherwise the full team name is shown plain.
    if (!TextUtils.isEmpty(event.homeTeamAbbreviation) && event.homeTeamColors != null && !event.homeTeamColors.isEmpty()) {
      mHomeAbbreviation.setText(event.homeTeamAbbreviation);
      // Colors are stored without the leading hash, so "RRGGBB" becomes "#RRGGBB";
      // Color.parseColor throws IllegalArgumentException for any other shape.
      mHomeAbbreviation.setBackground(BadgeUtil.makeBadgeBackground(Color.parseColor("#" + event.homeTeamColors.get(0))));
      mHomeAbbreviation.setTextColor(Color.WHITE);
    } else {
      mHomeAbbreviation.setText(event.homeTeam);
      // Clearing the background and restoring black text undoes a badge left by an earlier event
      // in this recycled row.
      mHomeAbbreviation.setBackground(null);
      mHomeAbbreviation.setTextColor(Color.BLACK);
    }
    if (!TextUtils.isEmpty(event.awayTeamAbbreviation) && event.awayTeamColors != null && !event.awayTeamColors.isEmpty()) {
      mAwayAbbreviation.setText(event.awayTeamAbbreviation);
      mAwayAbbreviation.setBackground(BadgeUtil.makeBadgeBackground(Color.parseColor("#" + event.awayTeamColors.get(0))));
      mAwayAbbreviation.setTextColor(Color.WHITE);
    } else {
      mAwayAbbreviation.setText(event.awayTeam);
      mAwayAbbreviation.setBackground(null);
      mAwayAbbreviation.setTextColor(Color.BLACK);
    }

    // A null count shows as zero; 1 gives the singular label, and any other number, such as 0 or
    // 3, gives the plural form, for example "3 Picks Available".
    final int picksCount = event.picksAvailable == null ? 0 : event.picksAvailable;
    if (picksCount == 1) {
      mPicksAvailableButton.setText("1 Pick Available");
    } else {
      mPicksAvailableButton.setText(String.format("%s Picks Available", String.valueOf(picksCount)));
    }
    mPicksAvailableButton.setOnClickListener(view -> {
      final Context context = itemView.getContext();
      // LoggedInActivity is checked before OddsActivity, and either one receives the
      // SingleEventActivity intent carrying event.key as "eventId" and decides whether to show an
      // interstitial first; any other context starts SingleEventActivity directly.
      if (context instanceof LoggedInActivity) {
        ((LoggedInActivity) context).showEventInterstitialIfAppropriate(new Intent(context, SingleEventActivity.class).putExtra("eventId", event.key));
      } else if (context instanceof OddsActivity) {
        ((OddsActivity) context).showEventInterstitialIfAppropriate(new Intent(context, SingleEventActivity.class).putExtra("eventId", event.key));
      } else {
        SingleEventActivity.newInstance(context, event.key);
      }
    });
  }

}
