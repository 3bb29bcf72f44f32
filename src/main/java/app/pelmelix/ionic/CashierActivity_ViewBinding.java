/*
 * Finds each of the cashier screen's views in a source view, stores them in fields of a
 * CashierActivity, and clears those fields again on unbind. The one-argument constructor passes
 * the activity window's decor view as the source to the two-argument constructor, which does every
 * lookup in one pass. The only state is the target reference. It is set at construction and
 * cleared by unbind, so an instance can be unbound only once.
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

public class CashierActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. It is null after unbind, and that null is how a
   * second unbind is detected.
   */
  private CashierActivity target;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    // Searching from the decor view covers the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type. A layout change therefore fails at bind time instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.cashier_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.cashier_balance, "field 'mBalance'", TextView.class);
    target.mPending = Utils.findRequiredViewAsType(source, R.id.cashier_pending, "field 'mPending'", TextView.class);
    target.mFreeRedeemButton = Utils.findRequiredViewAsType(source, R.id.cashier_100_buy, "field 'mFreeRedeemButton'", Button.class);
    target.mHelloView = Utils.findRequiredViewAsType(source, R.id.cashier_hello, "field 'mHelloView'", TextView.class);
    target.mLogoutButton = Utils.findRequiredViewAsType(source, R.id.cashier_logout, "field 'mLogoutButton'", Button.class);
    target.mAdRewardText = Utils.findRequiredViewAsType(source, R.id.cashier_200_reward, "field 'mAdRewardText'", TextView.class);
    target.mAdRewardButton = Utils.findRequiredViewAsType(source, R.id.cashier_200_reward_button, "field 'mAdRewardButton'", Button.class);
    target.mPendingRealMoneyEarnings = Utils.findRequiredViewAsType(source, R.id.cashier_pending_money_earned, "field 'mPendingRealMoneyEarnings'", TextView.class);
    target.mAllTimeRealMoneyEarnings = Utils.findRequiredViewAsType(source, R.id.cashier_alltime_money_earned, "field 'mAllTimeRealMoneyEarnings'", TextView.class);
    target.mRequestCashoutButton = Utils.findRequiredViewAsType(source, R.id.cashier_request_cashout, "field 'mRequestCashoutButton'", Button.class);
    // Five labels go into one list in exactly this order, so any code indexing mChipLabels depends
    // on it. listFilteringNull builds the list, skipping null entries.
    target.mChipLabels = Utils.listFilteringNull(
          Utils.findRequiredViewAsType(source, R.id.cashier_100_free, "field 'mChipLabels'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_200, "field 'mChipLabels'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_1000, "field 'mChipLabels'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_4000, "field 'mChipLabels'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_40000, "field 'mChipLabels'", TextView.class));
    // This list has four buttons because the cashier_100_buy button is bound separately as
    // mFreeRedeemButton. By id, index 0 here (cashier_200_buy) pairs with index 1 of mChipLabels
    // (cashier_200), and index 3 (cashier_40000_buy) with index 4.
    target.mBuyChipsButtons = Utils.listFilteringNull(
          Utils.findRequiredViewAsType(source, R.id.cashier_200_buy, "field 'mBuyChipsButtons'", Button.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_1000_buy, "field 'mBuyChipsButtons'", Button.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_4000_buy, "field 'mBuyChipsButtons'", Button.class), 
          Utils.findRequiredViewAsType(source, R.id.cashier_40000_buy, "field 'mBuyChipsButtons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivity target = this.target;
    // The target is copied to a local and the field is nulled before any clearing. A second call
    // then finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so they are not held
    // after unbind.
    target.mToolbar = null;
    target.mBalance = null;
    target.mPending = null;
    target.mFreeRedeemButton = null;
    target.mHelloView = null;
    target.mLogoutButton = null;
    target.mAdRewardText = null;
    target.mAdRewardButton = null;
    target.mPendingRealMoneyEarnings = null;
    target.mAllTimeRealMoneyEarnings = null;
    target.mRequestCashoutButton = null;
    target.mChipLabels = null;
    target.mBuyChipsButtons = null;
  }
}
