/*
 * Looks up ScoresFragment's list and empty-state views by ID when created, failing if either is
 * absent, and nulls both fields on unbind.
 */
package app.pelmelix.ionic.fragment.scores;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoresFragment_ViewBinding implements Unbinder {
  private ScoresFragment target;

  @UiThread
  public ScoresFragment_ViewBinding(ScoresFragment target, View source) {
    this.target = target;

    target.mScoresRecycler = Utils.findRequiredViewAsType(source, R.id.scores_list, "field 'mScoresRecycler'", RecyclerView.class);
    target.mScoresEmptyView = Utils.findRequiredView(source, R.id.scores_empty, "field 'mScoresEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoresFragment target = this.target;
    // Only the first unbind succeeds; target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoresRecycler = null;
    target.mScoresEmptyView = null;
  }
}
