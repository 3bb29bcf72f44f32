/*
 * Assigns ProfileActivity's view fields from views found by id and clears them again on unbind;
 * ButterKnife.bind in that activity creates it. The one-argument constructor searches the window's
 * decor view, so setContentView must run first. A lookup throws, naming the field, if its id is
 * absent or the view has the wrong type.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.view.StatsView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ProfileActivity_ViewBinding implements Unbinder
{
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target)
  {
    // The decor view is the root of the whole window, so any id in the inflated layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source)
  {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.profile_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.profile_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAllTimeStats = Utils.findRequiredViewAsType(source, R.id.profile_alltime_stats, "field 'mAllTimeStats'", StatsView.class);
    target.mMonthlyStats = Utils.findRequiredViewAsType(source, R.id.profile_monthly_stats, "field 'mMonthlyStats'", StatsView.class);
    target.mRecentBetsRecycler = Utils.findRequiredViewAsType(source, R.id.profile_recent_bets, "field 'mRecentBetsRecycler'", RecyclerView.class);
    target.mPendingPicksRecycler = Utils.findRequiredViewAsType(source, R.id.profile_pending_picks, "field 'mPendingPicksRecycler'", RecyclerView.class);
    target.mFavoriteButton = Utils.findRequiredViewAsType(source, R.id.profile_favorite_button, "field 'mFavoriteButton'", ImageButton.class);
    target.mUnfavoriteButton = Utils.findRequiredViewAsType(source, R.id.profile_unfavorite_button, "field 'mUnfavoriteButton'", ImageButton.class);
    target.mViewBetHistory = Utils.findRequiredViewAsType(source, R.id.profile_all_past_bets, "field 'mViewBetHistory'", Button.class);
    target.mAllPicks = Utils.findRequiredViewAsType(source, R.id.profile_all_available_picks, "field 'mAllPicks'", Button.class);
    // Looked up as a plain View, so no type check applies to this one.
    target.mPicksContainer = Utils.findRequiredView(source, R.id.profile_picks_container, "field 'mPicksContainer'");
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ProfileActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, so the activity drops its view references.
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAllTimeStats = null;
    target.mMonthlyStats = null;
    target.mRecentBetsRecycler = null;
    target.mPendingPicksRecycler = null;
    target.mFavoriteButton = null;
    target.mUnfavoriteButton = null;
    target.mViewBetHistory = null;
    target.mAllPicks = null;
    target.mPicksContainer = null;
  }
}
