/*
 * Connects ChatHolder's six view fields to their views in the row layout, and releases them again.
 * The constructor looks up each id in the source view and assigns the typed result straight to the
 * holder's field. unbind nulls the same six fields and drops its own reference to the holder.
 * Calling unbind twice throws IllegalStateException, because the first call already set target to
 * null.
 */
package app.pelmelix.ionic.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.pelmelix.ionic.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatHolder_ViewBinding implements Unbinder {
    private ChatHolder target;

    @UiThread
    public ChatHolder_ViewBinding(ChatHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so the layout
        // must contain all six ids with these exact types.
        target.mNameField = Utils.findRequiredViewAsType(source, R.id.chat_name_text_time, "field 'mNameField'", TextView.class);
        target.mTextField = Utils.findRequiredViewAsType(source, R.id.chat_message_text, "field 'mTextField'", TextView.class);
        target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.chat_left_arrow, "field 'mLeftArrow'", FrameLayout.class);
        target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.chat_right_arrow, "field 'mRightArrow'", FrameLayout.class);
        target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.chat_message_container, "field 'mMessageContainer'", RelativeLayout.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'mMessage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHolder target = this.target;
        // Guards against a second unbind. The local copy keeps the holder reachable for the
        // nulling below after the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameField = null;
        target.mTextField = null;
        target.mLeftArrow = null;
        target.mRightArrow = null;
        target.mMessageContainer = null;
        target.mMessage = null;
    }
}
