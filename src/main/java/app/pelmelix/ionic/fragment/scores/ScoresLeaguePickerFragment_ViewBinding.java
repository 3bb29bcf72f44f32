/*
 * Finds the leagues_list RecyclerView in the fragment's inflated view and stores it in
 * mRecyclerView, then clears that field on unbind. Because unbind sets target to null, a second
 * call throws.
 */
package app.pelmelix.ionic.fragment.scores;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoresLeaguePickerFragment_ViewBinding implements Unbinder {
    private ScoresLeaguePickerFragment target;

    @UiThread
    public ScoresLeaguePickerFragment_ViewBinding(ScoresLeaguePickerFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leagues_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoresLeaguePickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
