/*
 * Finds the chat screen's views in a source view, assigns them to ChatActivity fields, and routes
 * clicks on the send button to onSendClick; unbind reverses all of it. The send button's view is
 * kept in view2131230822 so unbind can detach its click listener. The one-argument constructor
 * searches the window's decor view.
 */
package app.pelmelix.ionic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view2131230822;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_messages, "field 'mRecyclerView'", RecyclerView.class);
    // The send button is found once as a plain View and then cast, because that one view both
    // fills mSendButton and receives the click listener.
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'mSendButton' and method 'onSendClick'");
    target.mSendButton = Utils.castView(view, R.id.chat_send, "field 'mSendButton'", Button.class);
    view2131230822 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendClick();
      }
    });
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.chat_message_edit, "field 'mMessageEdit'", EditText.class);
    target.mEmptyListMessage = Utils.findRequiredViewAsType(source, R.id.chat_empty, "field 'mEmptyListMessage'", TextView.class);
    target.mAwayTeamName = Utils.findRequiredViewAsType(source, R.id.scoreboard_away_team_name, "field 'mAwayTeamName'", TextView.class);
    target.mHomeTeamName = Utils.findRequiredViewAsType(source, R.id.scoreboard_home_team_name, "field 'mHomeTeamName'", TextView.class);
    target.mAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreboard_away_team_score, "field 'mAwayTeamScore'", TextView.class);
    target.mHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreboard_home_team_score, "field 'mHomeTeamScore'", TextView.class);
    target.mQuarter = Utils.findRequiredViewAsType(source, R.id.scoreboard_quarter, "field 'mQuarter'", TextView.class);
    target.mLeague = Utils.findRequiredViewAsType(source, R.id.scoreboard_league, "field 'mLeague'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSendButton = null;
    target.mMessageEdit = null;
    target.mEmptyListMessage = null;
    target.mAwayTeamName = null;
    target.mHomeTeamName = null;
    target.mAwayTeamScore = null;
    target.mHomeTeamScore = null;
    target.mQuarter = null;
    target.mLeague = null;

    // The anonymous listener captures target, so clearing it removes that last reference held
    // through the view.
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
  }
}
