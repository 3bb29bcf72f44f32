/*
 * Assigns LeaderboardRowHolder's four view fields from the leader_ ids in the row layout and
 * clears them in unbind. A lookup throws when its id is missing or its view is not the declared
 * type. unbind throws IllegalStateException if it is called again after target was cleared.
 */
package app.pelmelix.ionic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LeaderboardRowHolder_ViewBinding implements Unbinder {
    private LeaderboardRowHolder target;

    @UiThread
    public LeaderboardRowHolder_ViewBinding(LeaderboardRowHolder target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.leader_name, "field 'mName'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.leader_amount, "field 'mAmount'", TextView.class);
        // This view must be an ImageView, because the holder tints its image.
        target.mMedal = Utils.findRequiredViewAsType(source, R.id.leader_medal, "field 'mMedal'", ImageView.class);
        target.mLeaderRank = Utils.findRequiredViewAsType(source, R.id.leader_rank, "field 'mLeaderRank'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderboardRowHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mAmount = null;
        target.mMedal = null;
        target.mLeaderRank = null;
    }
}
