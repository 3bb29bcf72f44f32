/*
 * Renders one chat message row: the text, the sender's name in bold with a relative time, and a
 * bubble whose side and colour depend on whether the signed-in user wrote it. bind is the entry
 * point and calls the three setters. setIsSender resets the arrows, gravity and colours on every
 * call, so a recycled row never keeps the previous message's side or colour. Both colours are
 * resolved once per holder, in the constructor.
 */
package app.pelmelix.ionic.holder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.Chat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Date;

public class ChatHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.chat_name_text_time) TextView mNameField;
    @BindView(R.id.chat_message_text) TextView mTextField;
    @BindView(R.id.chat_left_arrow) FrameLayout mLeftArrow;
    @BindView(R.id.chat_right_arrow) FrameLayout mRightArrow;
    @BindView(R.id.chat_message_container) RelativeLayout mMessageContainer;
    @BindView(R.id.chat_message) LinearLayout mMessage;

    /**
     * These are resolved ARGB colour ints, not resource ids, so they can be passed straight to
     * setColor and setColorFilter.
     */
    private final int mMyChatBackground;
    private final int mOtherChatBackground;

    public ChatHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        mMyChatBackground = ContextCompat.getColor(itemView.getContext(), R.color.blue_100);
        mOtherChatBackground = ContextCompat.getColor(itemView.getContext(), R.color.blue_grey_100);
    }

    public void bind(@NonNull Chat chat) {
        setMessage(chat.message);

        setNameAndTime(chat.userDisplayName, chat.approvedAt.toDate());

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // A signed-out user has no uid, so every message is then drawn as someone else's.
        setIsSender(currentUser != null && chat.userId.equals(currentUser.getUid()));
    }

    private void setNameAndTime(String displayName, Date timestamp) {
        // Gives text relative to the current clock, computed only at bind time, so it does not
        // change until the row is rebound.
        CharSequence timeString = DateUtils.getRelativeTimeSpanString(itemView.getContext(), timestamp.getTime());

        // String.valueOf turns a null name into the text "null" before escaping. For example, the
        // name a&b is encoded as a&amp;b and then displayed as a&b, in bold.
        String nameText = "<strong>%s</strong> | %s";
        // The display name is user-supplied, so it is escaped before being rendered as HTML
        nameText = String.format(nameText, TextUtils.htmlEncode(String.valueOf(displayName)), timeString);

        mNameField.setText(Html.fromHtml(nameText));
    }

    private void setMessage(String message) {
        mTextField.setText(message);
    }

    /**
     * Both branches set the colour, both arrows and the gravity, because one holder can show rows
     * from either side.
     */
    private void setIsSender(boolean isSender) {
        final int color;

        if (isSender) {
            color = mMyChatBackground;
            mLeftArrow.setVisibility(View.GONE);
            mRightArrow.setVisibility(View.VISIBLE);
            mMessageContainer.setGravity(Gravity.END);
        } else {
            color = mOtherChatBackground;
            mLeftArrow.setVisibility(View.VISIBLE);
            mRightArrow.setVisibility(View.GONE);
            mMessageContainer.setGravity(Gravity.START);
        }

        ((GradientDrawable) mMessage.getBackground()).setColor(color);
        // The arrow backgrounds are RotateDrawables, so the colour filter goes on the drawable
        // inside each one. SRC mode replaces the arrow's pixels with the flat bubble colour. Both
        // arrows are tinted, including the hidden one.
        Drawable leftArrowLayer = ((RotateDrawable) mLeftArrow.getBackground()).getDrawable();
        leftArrowLayer.setColorFilter(color, PorterDuff.Mode.SRC);
        Drawable rightArrowLayer = ((RotateDrawable) mRightArrow.getBackground()).getDrawable();
        rightArrowLayer.setColorFilter(color, PorterDuff.Mode.SRC);
    }
}
