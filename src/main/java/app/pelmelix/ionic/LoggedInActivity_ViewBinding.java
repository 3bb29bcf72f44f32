/*
 * Assigns LoggedInActivity's toolbar, cashier button, all-time leaderboard and bottom navigation
 * by looking them up under a root view, writing into the activity's package-visible fields.
 * Construction must follow setContentView, because the lookups run at once. unbind nulls the same
 * four fields and, through the target guard, may run only once. A later call to it throws
 * IllegalStateException.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import app.pelmelix.ionic.view.LeaderboardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds LoggedInActivity's four views by id. Each lookup throws if the layout lacks the id or the
 * view has another type.
 */
public class LoggedInActivity_ViewBinding implements Unbinder {
  private LoggedInActivity target;

  @UiThread
  public LoggedInActivity_ViewBinding(LoggedInActivity target) {
    // Uses the window's decor view as the search root, which contains everything setContentView
    // installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoggedInActivity_ViewBinding(LoggedInActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.logged_in_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCashierButton = Utils.findRequiredViewAsType(source, R.id.logged_in_cashier_button, "field 'mCashierButton'", Button.class);
    target.mAllTimeLeaderboard = Utils.findRequiredViewAsType(source, R.id.logged_in_alltime_leaderboard, "field 'mAllTimeLeaderboard'", LeaderboardView.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.logged_in_bottom_navigation, "field 'mBottomNavigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoggedInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call stop at the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mCashierButton = null;
    target.mAllTimeLeaderboard = null;
    target.mBottomNavigation = null;
  }
}
