/*
 * Fills LeaderboardView's three bound fields by looking up their IDs under a source view, and
 * nulls them on unbind. The one-argument constructor uses the view itself as the source.
 */
package app.pelmelix.ionic.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LeaderboardView_ViewBinding implements Unbinder {
  private LeaderboardView target;

  @UiThread
  public LeaderboardView_ViewBinding(LeaderboardView target) {
    this(target, target);
  }

  @UiThread
  public LeaderboardView_ViewBinding(LeaderboardView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing or has the wrong view type, so a
    // mismatched layout fails at bind time.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.leaderboard_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.leaderboard_label, "field 'mLabel'", TextView.class);
    target.mFullBoardButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_full_board, "field 'mFullBoardButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check above and throws
    // instead of repeating.
    this.target = null;

    target.mRecycler = null;
    target.mLabel = null;
    target.mFullBoardButton = null;
  }
}
