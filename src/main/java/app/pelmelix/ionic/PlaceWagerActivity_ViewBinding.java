/*
 * Fills PlaceWagerActivity's eleven bound view fields from a view tree and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root. Either constructor assigns every field before returning, so onCreate
 * can use the views straight after ButterKnife.bind. unbind nulls the same fields and the target.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds PlaceWagerActivity's views by id. Each lookup throws if the layout lacks the id or the
 * view has another type.
 */
public class PlaceWagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; null marks the binding as cleared.
   */
  private PlaceWagerActivity target;

  @UiThread
  public PlaceWagerActivity_ViewBinding(PlaceWagerActivity target) {
    // The decor view is the window's root, so it contains every id from the layout set by
    // setContentView, which has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceWagerActivity_ViewBinding(PlaceWagerActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message when a lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.place_wager_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.place_wager_event, "field 'mEventName'", TextView.class);
    target.mLeague = Utils.findRequiredViewAsType(source, R.id.place_wager_league, "field 'mLeague'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.place_wager_date, "field 'mEventDate'", TextView.class);
    target.mPick = Utils.findRequiredViewAsType(source, R.id.place_wager_pick, "field 'mPick'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.place_wager_balance, "field 'mBalance'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.place_wager_amount, "field 'mAmount'", EditText.class);
    target.mToWin = Utils.findRequiredViewAsType(source, R.id.place_wager_to_win, "field 'mToWin'", TextView.class);
    target.mPlaceButton = Utils.findRequiredViewAsType(source, R.id.place_wager_button, "field 'mPlaceButton'", Button.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.place_wager_message, "field 'mMessage'", TextView.class);
    target.mCashierButton = Utils.findRequiredViewAsType(source, R.id.place_wager_cashier_button, "field 'mCashierButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceWagerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolbar = null;
    target.mEventName = null;
    target.mLeague = null;
    target.mEventDate = null;
    target.mPick = null;
    target.mBalance = null;
    target.mAmount = null;
    target.mToWin = null;
    target.mPlaceButton = null;
    target.mMessage = null;
    target.mCashierButton = null;
  }
}
