package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MainIntroActivity's start button by id. The lookup throws if the layout lacks the id or
 * the view has another type.
 */
public class MainIntroActivity_ViewBinding implements Unbinder {
  private MainIntroActivity target;

  @UiThread
  public MainIntroActivity_ViewBinding(MainIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainIntroActivity_ViewBinding(MainIntroActivity target, View source) {
    this.target = target;

    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.intro_start_button, "field 'mStartButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartButton = null;
  }
}
