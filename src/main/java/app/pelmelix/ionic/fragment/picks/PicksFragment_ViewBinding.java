/*
 * Binds the fragment's RecyclerView field to picks_list in the given view, throwing if the view is
 * missing or not a RecyclerView. It nulls the field on unbind, which can succeed only once.
 */
package app.pelmelix.ionic.fragment.picks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PicksFragment_ViewBinding implements Unbinder {
  private PicksFragment target;

  @UiThread
  public PicksFragment_ViewBinding(PicksFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.picks_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicksFragment target = this.target;
    // Because target was set to null on the first unbind, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
