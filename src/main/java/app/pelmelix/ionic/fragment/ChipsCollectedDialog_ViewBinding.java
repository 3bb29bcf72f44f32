/*
 * Connects ChipsCollectedDialog's fields to the four views of its layout by id, and nulls them
 * again in unbind. This is the object that ButterKnife.bind returns in the dialog's onViewCreated.
 */
package app.pelmelix.ionic.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdflynn.android.library.checkview.CheckView;

public class ChipsCollectedDialog_ViewBinding implements Unbinder {
  private ChipsCollectedDialog target;

  @UiThread
  public ChipsCollectedDialog_ViewBinding(ChipsCollectedDialog target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the view or the view has another
    // type; the quoted field name is used in that error.
    target.mBalance = Utils.findRequiredViewAsType(view, R.id.free_chips_dialog_balance, "field 'mBalance'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(view, R.id.free_chips_dialog_message, "field 'mMessage'", TextView.class);
    target.mCheckView = Utils.findRequiredViewAsType(view, R.id.free_chips_dialog_check, "field 'mCheckView'", CheckView.class);
    target.mFlipper = Utils.findRequiredViewAsType(view, R.id.free_chips_dialog_flipper, "field 'mFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChipsCollectedDialog target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view references are dropped so the fragment no longer holds views from a destroyed
    // layout.
    target.mBalance = null;
    target.mMessage = null;
    target.mCheckView = null;
    target.mFlipper = null;
  }
}
