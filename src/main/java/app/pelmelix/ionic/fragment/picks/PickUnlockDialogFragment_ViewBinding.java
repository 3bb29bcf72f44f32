/*
 * Finds the dialog's flipper, check view and cashier button in its inflated layout by id, throwing
 * if any is missing or of the wrong type. It nulls them on unbind, and a second unbind throws.
 */
package app.pelmelix.ionic.fragment.picks;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdflynn.android.library.checkview.CheckView;

public class PickUnlockDialogFragment_ViewBinding implements Unbinder {
  private PickUnlockDialogFragment target;

  @UiThread
  public PickUnlockDialogFragment_ViewBinding(PickUnlockDialogFragment target, View source) {
    this.target = target;

    target.mRootFlipper = Utils.findRequiredViewAsType(source, R.id.unlock_dialog_flipper, "field 'mRootFlipper'", ViewFlipper.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.unlock_dialog_check, "field 'mCheck'", CheckView.class);
    target.mCashierButton = Utils.findRequiredViewAsType(source, R.id.unlock_dialog_cashier_button, "field 'mCashierButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUnlockDialogFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootFlipper = null;
    target.mCheck = null;
    target.mCashierButton = null;
  }
}
