/*
 * Finds PendingBetsActivity's toolbar and recycler views in a view tree, assigns them to its
 * fields, and nulls them again on unbind.
 */
package app.pelmelix.ionic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PendingBetsActivity_ViewBinding implements Unbinder {
  private PendingBetsActivity target;

  @UiThread
  public PendingBetsActivity_ViewBinding(PendingBetsActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingBetsActivity_ViewBinding(PendingBetsActivity target, View source) {
    this.target = target;

    // Throws if the recycler id is missing or the view is not a RecyclerView.
    target.mPendingBets = Utils.findRequiredViewAsType(source, R.id.pending_bets_recycler, "field 'mPendingBets'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.pending_bets_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingBetsActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPendingBets = null;
    target.mToolbar = null;
  }
}
