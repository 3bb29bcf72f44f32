/*
 * Connects the view fields of a SingleEventActivity to views in its layout and later disconnects
 * them. The one-argument constructor searches the activity window's decor view. It passes that
 * view to the two-argument constructor, which looks up each view by resource id and stores it in
 * the matching field. A required lookup that finds no view, or a view of the wrong type, throws,
 * so the layout must already be set before binding. unbind clears the stored target and every
 * bound field, and a second call on the same binding throws.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SingleEventActivity_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity so unbind can reach its fields; null after unbind, which is how a
   * repeated unbind is detected.
   */
  private SingleEventActivity target;

  @UiThread
  public SingleEventActivity_ViewBinding(SingleEventActivity target) {
    // The decor view is the window's top view, so lookups cover the whole content, toolbar
    // included. If setContentView has not run yet, the ids are absent and the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleEventActivity_ViewBinding(SingleEventActivity target, View source) {
    // Kept before any lookup so that unbind can later clear the same activity's fields.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view
    // cannot be cast to the given class. The quoted field description is used in that exception's
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.single_event_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.single_event_name, "field 'mEventName'", TextView.class);
    target.mEventLeague = Utils.findRequiredViewAsType(source, R.id.single_event_league, "field 'mEventLeague'", TextView.class);
    target.mAwayTeamName = Utils.findRequiredViewAsType(source, R.id.single_event_away_team_name, "field 'mAwayTeamName'", TextView.class);
    target.mAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.single_event_away_team_score, "field 'mAwayTeamScore'", TextView.class);
    target.mAwayCardView = Utils.findRequiredViewAsType(source, R.id.single_event_away_team_card, "field 'mAwayCardView'", CardView.class);
    target.mHomeTeamName = Utils.findRequiredViewAsType(source, R.id.single_event_home_team_name, "field 'mHomeTeamName'", TextView.class);
    target.mHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.single_event_home_team_score, "field 'mHomeTeamScore'", TextView.class);
    target.mHomeCardView = Utils.findRequiredViewAsType(source, R.id.single_event_home_team_card, "field 'mHomeCardView'", CardView.class);
    // findRequiredView only checks that the view exists and applies no cast, so the field receives
    // the plain View as found.
    target.mScoresContainer = Utils.findRequiredView(source, R.id.single_event_scores_container, "field 'mScoresContainer'");
    target.mPendingWagers = Utils.findRequiredViewAsType(source, R.id.single_event_pending_wagers, "field 'mPendingWagers'", RecyclerView.class);
    target.mMyPendingWagers = Utils.findRequiredViewAsType(source, R.id.single_event_my_pending_wagers, "field 'mMyPendingWagers'", RecyclerView.class);
    target.mMyPendingWagersContainer = Utils.findRequiredView(source, R.id.single_event_my_bets_container, "field 'mMyPendingWagersContainer'");
    target.mPendingWagersContainer = Utils.findRequiredView(source, R.id.single_event_top_bets_container, "field 'mPendingWagersContainer'");
    target.mMoneylineBetsContainer = Utils.findRequiredView(source, R.id.single_event_ml_container, "field 'mMoneylineBetsContainer'");
    target.mSpreadBetsContainer = Utils.findRequiredView(source, R.id.single_event_spread_container, "field 'mSpreadBetsContainer'");
    target.mOuBetsContainer = Utils.findRequiredView(source, R.id.single_event_ou_container, "field 'mOuBetsContainer'");
    target.mAwaySpreadBetTotal = Utils.findRequiredViewAsType(source, R.id.single_event_away_spread_bet_total, "field 'mAwaySpreadBetTotal'", TextView.class);
    target.mHomeSpreadBetTotal = Utils.findRequiredViewAsType(source, R.id.single_event_home_spread_bet_total, "field 'mHomeSpreadBetTotal'", TextView.class);
    target.mAwaySpreadLabel = Utils.findRequiredViewAsType(source, R.id.single_event_away_spread_label, "field 'mAwaySpreadLabel'", TextView.class);
    target.mHomeSpreadLabel = Utils.findRequiredViewAsType(source, R.id.single_event_home_spread_label, "field 'mHomeSpreadLabel'", TextView.class);
    target.mAwayMoneylineBetTotal = Utils.findRequiredViewAsType(source, R.id.single_event_away_ml_bet_total, "field 'mAwayMoneylineBetTotal'", TextView.class);
    target.mHomeMoneylineBetTotal = Utils.findRequiredViewAsType(source, R.id.single_event_home_ml_bet_total, "field 'mHomeMoneylineBetTotal'", TextView.class);
    target.mAwayMoneylineLabel = Utils.findRequiredViewAsType(source, R.id.single_event_away_ml_label, "field 'mAwayMoneylineLabel'", TextView.class);
    target.mHomeMoneylineLabel = Utils.findRequiredViewAsType(source, R.id.single_event_home_ml_label, "field 'mHomeMoneylineLabel'", TextView.class);
    target.mOverBetTotal = Utils.findRequiredViewAsType(source, R.id.single_event_over_bet_total, "field 'mOverBetTotal'", TextView.class);
    target.mUnderBetTotal = Utils.findRequiredViewAsType(source, R.id.single_event_under_bet_total, "field 'mUnderBetTotal'", TextView.class);
    target.mOverLabel = Utils.findRequiredViewAsType(source, R.id.single_event_over_label, "field 'mOverLabel'", TextView.class);
    target.mUnderLabel = Utils.findRequiredViewAsType(source, R.id.single_event_under_label, "field 'mUnderLabel'", TextView.class);
    target.mViewAllPicksButton = Utils.findRequiredViewAsType(source, R.id.single_event_view_all_picks, "field 'mViewAllPicksButton'", Button.class);
    // The banner is a Google Mobile Ads AdView and is bound like any other required view.
    target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.single_event_banner, "field 'mBannerAd'", AdView.class);
    target.mAwayAbbreviation = Utils.findRequiredViewAsType(source, R.id.single_event_away_abbreviation, "field 'mAwayAbbreviation'", TextView.class);
    target.mHomeAbbreviation = Utils.findRequiredViewAsType(source, R.id.single_event_home_abbreviation, "field 'mHomeAbbreviation'", TextView.class);
    target.mHomeMoneyline = Utils.findRequiredViewAsType(source, R.id.single_event_home_moneyline, "field 'mHomeMoneyline'", Button.class);
    target.mAwayMoneyline = Utils.findRequiredViewAsType(source, R.id.single_event_away_moneyline, "field 'mAwayMoneyline'", Button.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.single_event_root, "field 'mRoot'", LinearLayout.class);
    target.mHomeSpread = Utils.findRequiredViewAsType(source, R.id.single_event_home_spread, "field 'mHomeSpread'", Button.class);
    target.mAwaySpread = Utils.findRequiredViewAsType(source, R.id.single_event_away_spread, "field 'mAwaySpread'", Button.class);
    target.mOver = Utils.findRequiredViewAsType(source, R.id.single_event_over, "field 'mOver'", Button.class);
    target.mUnder = Utils.findRequiredViewAsType(source, R.id.single_event_under, "field 'mUnder'", Button.class);
    target.mOddsContainer = Utils.findRequiredView(source, R.id.single_event_odds_container, "field 'mOddsContainer'");
    target.mChatButton = Utils.findRequiredViewAsType(source, R.id.single_event_chat_button, "field 'mChatButton'", Button.class);
    // Builds one list from two separate views: single_event_game_quarter at index 0 and
    // single_event_hacky_vs at index 1. listFilteringNull drops null entries, but both lookups
    // here are required and throw rather than return null, so the list always holds both views.
    // Both lookups report the field as mGameQuarters in their error message.
    target.mGameQuarters = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.single_event_game_quarter, "field 'mGameQuarters'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.single_event_hacky_vs, "field 'mGameQuarters'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local variable so the field can be cleared before the activity's
    // views are released.
    SingleEventActivity target = this.target;
    // Guards against unbinding twice, for example if a subclass or caller repeats the call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a second call fails at the null check above.
    this.target = null;

    // After these assignments the activity holds no references to its views. Any code that reads
    // these fields after unbind sees null.
    target.mToolbar = null;
    target.mEventName = null;
    target.mEventLeague = null;
    target.mAwayTeamName = null;
    target.mAwayTeamScore = null;
    target.mAwayCardView = null;
    target.mHomeTeamName = null;
    target.mHomeTeamScore = null;
    target.mHomeCardView = null;
    target.mScoresContainer = null;
    target.mPendingWagers = null;
    target.mMyPendingWagers = null;
    target.mMyPendingWagersContainer = null;
    target.mPendingWagersContainer = null;
    target.mMoneylineBetsContainer = null;
    target.mSpreadBetsContainer = null;
    target.mOuBetsContainer = null;
    target.mAwaySpreadBetTotal = null;
    target.mHomeSpreadBetTotal = null;
    target.mAwaySpreadLabel = null;
    target.mHomeSpreadLabel = null;
    target.mAwayMoneylineBetTotal = null;
    target.mHomeMoneylineBetTotal = null;
    target.mAwayMoneylineLabel = null;
    target.mHomeMoneylineLabel = null;
    target.mOverBetTotal = null;
    target.mUnderBetTotal = null;
    target.mOverLabel = null;
    target.mUnderLabel = null;
    target.mViewAllPicksButton = null;
    target.mBannerAd = null;
    target.mAwayAbbreviation = null;
    target.mHomeAbbreviation = null;
    target.mHomeMoneyline = null;
    target.mAwayMoneyline = null;
    target.mRoot = null;
    target.mHomeSpread = null;
    target.mAwaySpread = null;
    target.mOver = null;
    target.mUnder = null;
    target.mOddsContainer = null;
    target.mChatButton = null;
    // Drops the whole list; the two views in it are released with it.
    target.mGameQuarters = null;
  }
}
