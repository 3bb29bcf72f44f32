/*
 * Fills SingleWagerActivity's twelve bound view fields from a view tree and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root. Every field is assigned before the constructor returns, so onCreate can
 * use the views right after binding. mDetails is the one field found without a type check, since
 * it is declared as a plain View. unbind nulls the same twelve fields and the target.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

/**
 * Binds SingleWagerActivity's views by id. Each lookup throws if the layout lacks the id or the
 * view has another type.
 */
public class SingleWagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; null marks the binding as cleared.
   */
  private SingleWagerActivity target;

  @UiThread
  public SingleWagerActivity_ViewBinding(SingleWagerActivity target) {
    // The decor view contains the layout set by setContentView, so that call must come before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleWagerActivity_ViewBinding(SingleWagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.single_wager_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.single_wager_event_name, "field 'mEventName'", TextView.class);
    // findRequiredView only checks that the id is present, because any View fits this field.
    target.mDetails = Utils.findRequiredView(source, R.id.single_wager_details, "field 'mDetails'");
    target.mLeagueDate = Utils.findRequiredViewAsType(source, R.id.single_wager_league_date, "field 'mLeagueDate'", TextView.class);
    target.mPick = Utils.findRequiredViewAsType(source, R.id.single_wager_pick, "field 'mPick'", TextView.class);
    target.mBettor = Utils.findRequiredViewAsType(source, R.id.single_wager_bettor, "field 'mBettor'", Button.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.single_wager_amount, "field 'mAmount'", TextView.class);
    target.mToWin = Utils.findRequiredViewAsType(source, R.id.single_wager_to_win, "field 'mToWin'", TextView.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.single_wager_result, "field 'mResult'", TextView.class);
    target.mEventButton = Utils.findRequiredViewAsType(source, R.id.single_wager_event_button, "field 'mEventButton'", Button.class);
    target.mGameBetsButton = Utils.findRequiredViewAsType(source, R.id.single_wager_game_bets_button, "field 'mGameBetsButton'", Button.class);
    // The banner's type must match AdView, or the lookup throws.
    target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.single_wager_banner, "field 'mBannerAd'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleWagerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolbar = null;
    target.mEventName = null;
    target.mDetails = null;
    target.mLeagueDate = null;
    target.mPick = null;
    target.mBettor = null;
    target.mAmount = null;
    target.mToWin = null;
    target.mResult = null;
    target.mEventButton = null;
    target.mGameBetsButton = null;
    target.mBannerAd = null;
  }
}
