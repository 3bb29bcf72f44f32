/*
 * Connects ScoreboardFragment's view fields to a view hierarchy and later releases them. The
 * constructor looks up each field's view by ID in source and assigns it on the target, failing
 * with an exception if a view is missing or has the wrong type. unbind clears the same fields and
 * drops the target; ScoreboardFragment reaches it through its Unbinder in onDestroyView.
 */
package app.pelmelix.ionic.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoreboardFragment_ViewBinding implements Unbinder {
  private ScoreboardFragment target;

  @UiThread
  public ScoreboardFragment_ViewBinding(ScoreboardFragment target, View source) {
    this.target = target;

    target.mAwayTeamName = Utils.findRequiredViewAsType(source, R.id.scoreboard_away_team_name, "field 'mAwayTeamName'", TextView.class);
    target.mHomeTeamName = Utils.findRequiredViewAsType(source, R.id.scoreboard_home_team_name, "field 'mHomeTeamName'", TextView.class);
    target.mAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreboard_away_team_score, "field 'mAwayTeamScore'", TextView.class);
    target.mHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreboard_home_team_score, "field 'mHomeTeamScore'", TextView.class);
    target.mQuarter = Utils.findRequiredViewAsType(source, R.id.scoreboard_quarter, "field 'mQuarter'", TextView.class);
    target.mLeague = Utils.findRequiredViewAsType(source, R.id.scoreboard_league, "field 'mLeague'", TextView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.scoreboard_container, "field 'mRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreboardFragment target = this.target;
    // A second unbind throws because the target has already been released; the target is dropped
    // before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAwayTeamName = null;
    target.mHomeTeamName = null;
    target.mAwayTeamScore = null;
    target.mHomeTeamScore = null;
    target.mQuarter = null;
    target.mLeague = null;
    target.mRoot = null;
  }
}
