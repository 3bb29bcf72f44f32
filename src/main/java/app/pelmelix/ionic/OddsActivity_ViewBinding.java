/*
 * Finds OddsActivity's toolbar, cashier button and title views in a view tree and stores them in
 * its fields, then clears those fields on unbind.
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

public class OddsActivity_ViewBinding implements Unbinder {
  private OddsActivity target;

  @UiThread
  public OddsActivity_ViewBinding(OddsActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OddsActivity_ViewBinding(OddsActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has a different type. The field name given here
    // goes into the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.odds_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCashierButton = Utils.findRequiredViewAsType(source, R.id.odds_cashier_button, "field 'mCashierButton'", Button.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.odds_toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OddsActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.mToolbar = null;
    target.mCashierButton = null;
    target.mToolbarTitle = null;
  }
}
