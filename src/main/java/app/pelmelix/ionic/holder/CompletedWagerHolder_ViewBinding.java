/*
 * Connects CompletedWagerHolder's seven view fields to the completed_wager views in the row
 * layout, and clears them again in unbind. The constructor assigns each found view directly to the
 * holder's field, so the holder can use them as soon as it returns. unbind nulls the same seven
 * fields and drops its reference to the holder; a second call throws IllegalStateException.
 */
package app.pelmelix.ionic.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

public class CompletedWagerHolder_ViewBinding implements Unbinder {
    private CompletedWagerHolder target;

    @UiThread
    public CompletedWagerHolder_ViewBinding(CompletedWagerHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The two containers
        // must be MaterialCardViews because the holder sets their card background colour.
        target.mWagerEventName = Utils.findRequiredViewAsType(source, R.id.completed_wager_event_name, "field 'mWagerEventName'", TextView.class);
        target.mEventDate = Utils.findRequiredViewAsType(source, R.id.completed_wager_event_date, "field 'mEventDate'", TextView.class);
        target.mWagerPick = Utils.findRequiredViewAsType(source, R.id.completed_wager_pick, "field 'mWagerPick'", TextView.class);
        target.mDeltaContainer = Utils.findRequiredViewAsType(source, R.id.completed_wager_delta_container, "field 'mDeltaContainer'", MaterialCardView.class);
        target.mDelta = Utils.findRequiredViewAsType(source, R.id.completed_wager_delta, "field 'mDelta'", TextView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.completed_wager_result, "field 'mResult'", TextView.class);
        target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.completed_wager_result_container, "field 'mResultContainer'", MaterialCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedWagerHolder target = this.target;
        // target is nulled before the fields, so any later call sees null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWagerEventName = null;
        target.mEventDate = null;
        target.mWagerPick = null;
        target.mDeltaContainer = null;
        target.mDelta = null;
        target.mResult = null;
        target.mResultContainer = null;
    }
}
