/*
 * Connects PickHolder's view fields to the views in a row layout by id, and releases them again on
 * unbind. The constructor looks up each id under source, and unbind clears the fields and can only
 * succeed once.
 */
package app.pelmelix.ionic.fragment.picks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public class PickHolder_ViewBinding implements Unbinder {
  private PickHolder target;

  @UiThread
  public PickHolder_ViewBinding(PickHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and it
    // uses the quoted field name in that error.
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.pick_event_name, "field 'mEventName'", TextView.class);
    target.mEventLeague = Utils.findRequiredViewAsType(source, R.id.pick_event_league, "field 'mEventLeague'", TextView.class);
    target.mUnlockPickButton = Utils.findRequiredViewAsType(source, R.id.pick_unlock_pick, "field 'mUnlockPickButton'", MaterialButton.class);
    target.mPickerName = Utils.findRequiredViewAsType(source, R.id.pick_picker_name, "field 'mPickerName'", Button.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.pick_event_date, "field 'mEventDate'", TextView.class);
    target.mPickQualityScore = Utils.findRequiredViewAsType(source, R.id.pick_quality_score, "field 'mPickQualityScore'", TextView.class);
    // These two fields are plain Views, so they are only checked for presence, not type.
    target.mPickAmountContainer = Utils.findRequiredView(source, R.id.pick_amount_container, "field 'mPickAmountContainer'");
    target.mPickAmount = Utils.findRequiredViewAsType(source, R.id.pick_amount, "field 'mPickAmount'", TextView.class);
    target.mPickContainer = Utils.findRequiredView(source, R.id.pick_container, "field 'mPickContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is detached before its fields are cleared, so a repeated call fails at the check
    // above instead of clearing twice.
    this.target = null;

    target.mEventName = null;
    target.mEventLeague = null;
    target.mUnlockPickButton = null;
    target.mPickerName = null;
    target.mEventDate = null;
    target.mPickQualityScore = null;
    target.mPickAmountContainer = null;
    target.mPickAmount = null;
    target.mPickContainer = null;
  }
}
