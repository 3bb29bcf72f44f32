/*
 * Assigns the toolbar and recycler view found in a source view to a CompletedBetsActivity and
 * clears both on unbind. The one-argument constructor searches the window's decor view, and a
 * second unbind throws.
 */
package app.pelmelix.ionic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CompletedBetsActivity_ViewBinding implements Unbinder {
  private CompletedBetsActivity target;

  @UiThread
  public CompletedBetsActivity_ViewBinding(CompletedBetsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletedBetsActivity_ViewBinding(CompletedBetsActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.completed_bets_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.completed_bets_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedBetsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
