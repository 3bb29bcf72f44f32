/*
 * Fills StatsView's seven bound TextViews from their IDs under a source view, and nulls them on
 * unbind. The one-argument constructor uses the view itself as the source. Because start reads
 * these fields when it creates its listeners, start must not run after unbind.
 */
package app.pelmelix.ionic.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StatsView_ViewBinding implements Unbinder {
  private StatsView target;

  @UiThread
  public StatsView_ViewBinding(StatsView target) {
    this(target, target);
  }

  @UiThread
  public StatsView_ViewBinding(StatsView target, View source) {
    this.target = target;

    // Each lookup throws if its ID is absent or is not a TextView, and the description string
    // names the field in the message.
    target.mWins = Utils.findRequiredViewAsType(source, R.id.stats_card_wins, "field 'mWins'", TextView.class);
    target.mLosses = Utils.findRequiredViewAsType(source, R.id.stats_card_losses, "field 'mLosses'", TextView.class);
    target.mPushes = Utils.findRequiredViewAsType(source, R.id.stats_card_pushes, "field 'mPushes'", TextView.class);
    target.mAmountWon = Utils.findRequiredViewAsType(source, R.id.stats_card_amount_won, "field 'mAmountWon'", TextView.class);
    target.mAmountLost = Utils.findRequiredViewAsType(source, R.id.stats_card_amount_lost, "field 'mAmountLost'", TextView.class);
    target.mProfit = Utils.findRequiredViewAsType(source, R.id.stats_card_profit, "field 'mProfit'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.stats_card_label, "field 'mLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above with
    // IllegalStateException.
    this.target = null;

    // Only the fields are cleared. Listeners created in start keep their own TextView references,
    // so detaching them still depends on StatsView.stop.
    target.mWins = null;
    target.mLosses = null;
    target.mPushes = null;
    target.mAmountWon = null;
    target.mAmountLost = null;
    target.mProfit = null;
    target.mLabel = null;
  }
}
