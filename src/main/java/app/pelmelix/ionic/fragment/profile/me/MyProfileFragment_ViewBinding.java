/*
 * Binds MyProfileFragment's six view fields to views found by ID in the inflated layout and clears
 * them again on unbind. The constructor does all lookups at once, and unbind may run only once per
 * instance.
 */
package app.pelmelix.ionic.fragment.profile.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.view.StatsView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyProfileFragment_ViewBinding implements Unbinder {
  private MyProfileFragment target;

  @UiThread
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the ID is missing from the
    // layout or, for typed lookups, if the view is of another class.
    target.mAllTimeStats = Utils.findRequiredViewAsType(source, R.id.my_profile_alltime_stats, "field 'mAllTimeStats'", StatsView.class);
    target.mMonthlyStats = Utils.findRequiredViewAsType(source, R.id.my_profile_monthly_stats, "field 'mMonthlyStats'", StatsView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_profile_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mPastBetsRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_profile_past_bets_recycler, "field 'mPastBetsRecyclerView'", RecyclerView.class);
    // The two cards are only toggled in visibility, so they are looked up as plain View without a
    // type check.
    target.mPastBetsCard = Utils.findRequiredView(source, R.id.my_profile_past_bets_card, "field 'mPastBetsCard'");
    target.mPendingBetsCard = Utils.findRequiredView(source, R.id.my_profile_pending_bets_card, "field 'mPendingBetsCard'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second unbind throws because target was nulled on the first call; nulling the fields also
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllTimeStats = null;
    target.mMonthlyStats = null;
    target.mRecyclerView = null;
    target.mPastBetsRecyclerView = null;
    target.mPastBetsCard = null;
    target.mPendingBetsCard = null;
  }
}
