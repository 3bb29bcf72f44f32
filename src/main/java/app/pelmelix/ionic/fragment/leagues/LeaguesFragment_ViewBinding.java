/*
 * Binds LeaguesFragment's RecyclerView field by ID and fails if the view is missing or is not a
 * RecyclerView; unbind nulls the field and throws if called twice.
 */
package app.pelmelix.ionic.fragment.leagues;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LeaguesFragment_ViewBinding implements Unbinder {
  private LeaguesFragment target;

  @UiThread
  public LeaguesFragment_ViewBinding(LeaguesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leagues_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaguesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
