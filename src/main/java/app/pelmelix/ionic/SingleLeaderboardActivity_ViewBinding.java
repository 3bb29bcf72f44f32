/*
 * Binds the toolbar and recycler fields of SingleLeaderboardActivity to layout views by id, and
 * nulls them when unbinding. Lookups throw if a view is missing or of the wrong type, and unbind
 * throws if called twice.
 */
package app.pelmelix.ionic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SingleLeaderboardActivity_ViewBinding implements Unbinder {
  private SingleLeaderboardActivity target;

  @UiThread
  public SingleLeaderboardActivity_ViewBinding(SingleLeaderboardActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleLeaderboardActivity_ViewBinding(SingleLeaderboardActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.single_leaderboard_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.single_leaderboard_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleLeaderboardActivity target = this.target;
    // A null target means unbind already ran; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycler = null;
  }
}
