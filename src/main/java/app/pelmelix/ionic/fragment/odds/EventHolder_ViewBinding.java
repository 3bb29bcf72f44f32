/*
 * Connects an EventHolder's fields to the widgets in its row view and later disconnects them. The
 * constructor looks up each id in source and assigns the view to the matching field. unbind nulls
 * every field and drops the target, and it can succeed only once.
 */
package app.pelmelix.ionic.fragment.odds;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventHolder_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  private EventHolder target;

  @UiThread
  public EventHolder_ViewBinding(EventHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or the view is not
    // of the given class, and the quoted field name appears in that error message.
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'mEventName'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'mEventDate'", TextView.class);
    target.mAwayAbbreviation = Utils.findRequiredViewAsType(source, R.id.event_away_abbreviation, "field 'mAwayAbbreviation'", TextView.class);
    target.mHomeAbbreviation = Utils.findRequiredViewAsType(source, R.id.event_home_abbreviation, "field 'mHomeAbbreviation'", TextView.class);
    target.mHomeMoneyline = Utils.findRequiredViewAsType(source, R.id.event_home_moneyline, "field 'mHomeMoneyline'", Button.class);
    target.mAwayMoneyline = Utils.findRequiredViewAsType(source, R.id.event_away_moneyline, "field 'mAwayMoneyline'", Button.class);
    target.mHomeSpread = Utils.findRequiredViewAsType(source, R.id.event_home_spread, "field 'mHomeSpread'", Button.class);
    target.mAwaySpread = Utils.findRequiredViewAsType(source, R.id.event_away_spread, "field 'mAwaySpread'", Button.class);
    target.mOver = Utils.findRequiredViewAsType(source, R.id.event_over, "field 'mOver'", Button.class);
    target.mUnder = Utils.findRequiredViewAsType(source, R.id.event_under, "field 'mUnder'", Button.class);
    target.mPicksAvailableButton = Utils.findRequiredViewAsType(source, R.id.event_picks_available_button, "field 'mPicksAvailableButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventHolder target = this.target;
    // A repeated call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the holder, and a setEvent call after this
    // would dereference null.
    target.mEventName = null;
    target.mEventDate = null;
    target.mAwayAbbreviation = null;
    target.mHomeAbbreviation = null;
    target.mHomeMoneyline = null;
    target.mAwayMoneyline = null;
    target.mHomeSpread = null;
    target.mAwaySpread = null;
    target.mOver = null;
    target.mUnder = null;
    target.mPicksAvailableButton = null;
  }
}
