/*
 * Assigns the fragment's RecyclerView field from the inflated view by id and clears it on unbind;
 * a second unbind throws IllegalStateException.
 */
package app.pelmelix.ionic.fragment.odds;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OddsFragment_ViewBinding implements Unbinder {
  private OddsFragment target;

  @UiThread
  public OddsFragment_ViewBinding(OddsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.odds_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OddsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mRecyclerView stays null until the fragment binds a new view.
    target.mRecyclerView = null;
  }
}
