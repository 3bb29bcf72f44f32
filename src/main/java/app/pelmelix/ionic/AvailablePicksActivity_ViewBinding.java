/*
 * Assigns AvailablePicksActivity's toolbar, recycler and empty-text views by looking them up under
 * a root view. unbind nulls the same fields and may be called only once. The activity's layout
 * must already be set before construction, because the lookups run immediately.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the toolbar, recycler and empty-list text by id. Also serves the subclasses, which
 * ButterKnife reaches by walking up from their own class.
 */
public class AvailablePicksActivity_ViewBinding implements Unbinder {
  private AvailablePicksActivity target;

  @UiThread
  public AvailablePicksActivity_ViewBinding(AvailablePicksActivity target) {
    // With no root given, the search starts at the window's decor view, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvailablePicksActivity_ViewBinding(AvailablePicksActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name is used in
    // that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.available_picks_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvailablePicks = Utils.findRequiredViewAsType(source, R.id.available_picks_recycler, "field 'mAvailablePicks'", RecyclerView.class);
    target.mEmptyListMessage = Utils.findRequiredViewAsType(source, R.id.available_picks_empty, "field 'mEmptyListMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailablePicksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the guard above instead of
    // repeating the work.
    this.target = null;

    target.mToolbar = null;
    target.mAvailablePicks = null;
    target.mEmptyListMessage = null;
  }
}
