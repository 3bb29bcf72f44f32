/*
 * Looks up FullLeagueHolder's two row views by ID at bind time and nulls them on unbind; a missing
 * or wrongly typed view fails at lookup, and a second unbind throws IllegalStateException.
 */
package app.pelmelix.ionic.fragment.leagues;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullLeagueHolder_ViewBinding implements Unbinder {
  private FullLeagueHolder target;

  @UiThread
  public FullLeagueHolder_ViewBinding(FullLeagueHolder target, View source) {
    this.target = target;

    target.mLeagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'mLeagueName'", TextView.class);
    target.mLeagueEventsAvailable = Utils.findRequiredViewAsType(source, R.id.league_events_available, "field 'mLeagueEventsAvailable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullLeagueHolder target = this.target;
    // Because the target is cleared first, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeagueName = null;
    target.mLeagueEventsAvailable = null;
  }
}
