/*
 * Connects LiveEventHolder's nine view fields to the row layout by ID when constructed and sets
 * them back to null on unbind. Lookups run once per holder, so setEvent can update the same views
 * on each rebind without searching the layout again.
 */
package app.pelmelix.ionic.fragment.scores;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveEventHolder_ViewBinding implements Unbinder {
  private LiveEventHolder target;

  @UiThread
  public LiveEventHolder_ViewBinding(LiveEventHolder target, View source) {
    this.target = target;

    // Typed lookups check that the ID exists in the row layout and that the view is of the given
    // class. A layout change that renames or retypes one of these views fails here, when the
    // holder is created, rather than later in setEvent.
    target.mQuarterOfPlay = Utils.findRequiredViewAsType(source, R.id.live_event_quarter_of_play, "field 'mQuarterOfPlay'", TextView.class);
    target.mHomeTeamName = Utils.findRequiredViewAsType(source, R.id.live_event_home_team_name, "field 'mHomeTeamName'", TextView.class);
    target.mHomeTeamSpread = Utils.findRequiredViewAsType(source, R.id.live_event_home_team_spread, "field 'mHomeTeamSpread'", TextView.class);
    target.mAwayTeamName = Utils.findRequiredViewAsType(source, R.id.live_event_away_team_name, "field 'mAwayTeamName'", TextView.class);
    target.mAwayTeamSpread = Utils.findRequiredViewAsType(source, R.id.live_event_away_team_spread, "field 'mAwayTeamSpread'", TextView.class);
    target.mHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.live_event_home_team_score, "field 'mHomeTeamScore'", TextView.class);
    target.mAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.live_event_away_team_score, "field 'mAwayTeamScore'", TextView.class);
    // The selectable area only needs a click listener, so any View type is accepted.
    target.mSelectableLayout = Utils.findRequiredView(source, R.id.live_event_selectable_layout, "field 'mSelectableLayout'");
    target.mPicksButton = Utils.findRequiredViewAsType(source, R.id.live_event_picks_button, "field 'mPicksButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEventHolder target = this.target;
    // unbind is single-use: the first call nulls target, so a repeat throws rather than silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuarterOfPlay = null;
    target.mHomeTeamName = null;
    target.mHomeTeamSpread = null;
    target.mAwayTeamName = null;
    target.mAwayTeamSpread = null;
    target.mHomeTeamScore = null;
    target.mAwayTeamScore = null;
    target.mSelectableLayout = null;
    target.mPicksButton = null;
  }
}
