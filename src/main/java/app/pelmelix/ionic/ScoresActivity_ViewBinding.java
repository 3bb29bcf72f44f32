/*
 * Assigns ScoresActivity's five view fields by id and nulls them on unbind. When no source view is
 * given it searches the window's decor view. A lookup throws, naming the field, if the id is
 * missing or the view has the wrong type.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoresActivity_ViewBinding implements Unbinder
{
  private ScoresActivity target;

  @UiThread
  public ScoresActivity_ViewBinding(ScoresActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoresActivity_ViewBinding(ScoresActivity target, View source)
  {
    // Remembered so unbind can find the activity, and cleared there.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.scores_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.scores_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.scores_subtitle, "field 'mSubtitle'", TextView.class);
    target.mPreviousDate = Utils.findRequiredViewAsType(source, R.id.scores_previous_date_button, "field 'mPreviousDate'", ImageButton.class);
    target.mNextDate = Utils.findRequiredViewAsType(source, R.id.scores_next_date_button, "field 'mNextDate'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ScoresActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mPreviousDate = null;
    target.mNextDate = null;
  }
}
