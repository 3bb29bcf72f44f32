/*
 * Binds PendingWagerHolder's five TextView fields to the pending_wager views in the row layout,
 * and nulls them in unbind. Each lookup throws if its id is absent or its view is not a TextView,
 * so a mismatched layout fails when the holder is created rather than in setWager. unbind clears
 * its own reference to the holder first, so a second call throws IllegalStateException instead of
 * nulling the fields twice.
 */
package app.pelmelix.ionic.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PendingWagerHolder_ViewBinding implements Unbinder {
    private PendingWagerHolder target;

    @UiThread
    public PendingWagerHolder_ViewBinding(PendingWagerHolder target, View source) {
        this.target = target;

        target.mWagerEventName = Utils.findRequiredViewAsType(source, R.id.pending_wager_event_name, "field 'mWagerEventName'", TextView.class);
        target.mEventDate = Utils.findRequiredViewAsType(source, R.id.pending_wager_event_date, "field 'mEventDate'", TextView.class);
        target.mWagerPick = Utils.findRequiredViewAsType(source, R.id.pending_wager_pick, "field 'mWagerPick'", TextView.class);
        target.mPickLeague = Utils.findRequiredViewAsType(source, R.id.pending_wager_league, "field 'mPickLeague'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.pending_wager_amount, "field 'mAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingWagerHolder target = this.target;
        // Fails fast on a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWagerEventName = null;
        target.mEventDate = null;
        target.mWagerPick = null;
        target.mPickLeague = null;
        target.mAmount = null;
    }
}
