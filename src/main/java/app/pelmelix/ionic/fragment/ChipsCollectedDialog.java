/*
 * Tracks a free-chip request while the dialog is started. One Firestore listener watches the
 * request document in "freeChipRequests" and flips from the waiting child (0) to a checked
 * confirmation (1) when status becomes ACCEPTED. It then posts message 0 to mDismissHandler after
 * DIALOG_CLOSE_MILLIS. A second listener watches the signed-in user's document and shows the
 * balance, animating every change after the first value. onStop removes both listeners and any
 * pending message.
 */
package app.pelmelix.ionic.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.util.AnimationUtil;
import app.pelmelix.ionic.util.DismissHandler;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdflynn.android.library.checkview.CheckView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.Arrays;
import java.util.List;

public class ChipsCollectedDialog extends DialogFragment {
    private static final String TAG = ChipsCollectedDialog.class.getName();
    private static final List<String> MESSAGES = Arrays.asList(
            "A dead shark washes ashore. You find $100 in its mouth.",
            "You decide to swim with the shark. You are awarded $100.",
            "The shark tempts you with $100. You accept the gift.",
            "The shark lets you play for free. $100 received.",
            "You are handed $100 from a shark in sunglasses. " +
                    "He simply grins as he hands you the cash.",
            "The shark gifts you $100. " +
                    "You may one day be asked to repay this favor.",
            "The shark smiles and hands you $100."
    );

    /**
     * The request-document listener, created in onStart and removed in onStop; onStop assumes
     * onStart has already set it.
     */
    private ListenerRegistration mListener;
    private ListenerRegistration mUserListener;
    /**
     * Last user snapshot seen; it is null until the first snapshot arrives, which decides between
     * setting the text and animating.
     */
    private User mUser;

    /**
     * Delay in milliseconds, 3.8 s, between an ACCEPTED snapshot and the delivery of message 0.
     */
    public static final int DIALOG_CLOSE_MILLIS = 3800;
    private DismissHandler mDismissHandler;

    @BindView(R.id.free_chips_dialog_balance) TextView mBalance;
    @BindView(R.id.free_chips_dialog_message) TextView mMessage;
    @BindView(R.id.free_chips_dialog_check) CheckView mCheckView;
    @BindView(R.id.free_chips_dialog_flipper) ViewFlipper mFlipper;

    /**
     * The request id lives in the fragment arguments so it survives recreation; it must be
     * non-null, because it is used both as a document path and for hashCode in onViewCreated.
     */
    public static ChipsCollectedDialog instantiate(String requestId) {
        ChipsCollectedDialog dialog = new ChipsCollectedDialog();
        Bundle args = new Bundle();
        args.putString("request_id", requestId);
        dialog.setArguments(args);
        return dialog;
    }

    private String getChipRequestId() {
        return getArguments().getString("request_id");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it already exists when onStart's listener schedules messages on
        // it.
        mDismissHandler = new DismissHandler(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener = FirebaseFirestore.getInstance().collection("freeChipRequests")
                .document(getChipRequestId())
                .addSnapshotListener((documentSnapshot, e) -> {
                    // On a listener error, the error is logged and the views are left as they
                    // were.
                    if (e != null) {
                        Log.e(TAG, "Error listening to free chip request", e.getCause());
                        return;
                    }
                    String status = documentSnapshot.getString("status");
                    Log.i(TAG, String.valueOf(status));
                    // Statuses other than these two leave the flipper on whichever child it
                    // currently shows.
                    if ("UNPROCESSED".equals(status)) {
                        mFlipper.setDisplayedChild(0);
                    } else if ("ACCEPTED".equals(status)) {
                        mFlipper.setDisplayedChild(1);
                        mCheckView.check();
                        // Each ACCEPTED snapshot queues another message 0, and removeMessages(0)
                        // in onStop drops all of them at once.
                        mDismissHandler.sendEmptyMessageDelayed(0, DIALOG_CLOSE_MILLIS);
                    }
                });
        mUserListener = FirebaseFirestore.getInstance()
                .collection("users")
                .document(FirebaseAuth.getInstance().getUid())
                .addSnapshotListener((documentSnapshot, e) -> {
                    if (e != null) {
                        Log.e(TAG, "Error listening to user node", e.getCause());
                        return;
                    }
                    User user = documentSnapshot.toObject(User.class);
                    // The first snapshot sets the text directly; later ones animate from the
                    // previous balance to the new one, for example from 100 to 200.
                    if (mUser == null) {
                        mBalance.setText(OddsUtil.formatCash(user.balance));
                    } else {
                        AnimationUtil.animateCurrencyValueChange( mUser.balance, user.balance, mBalance);
                    }
                    mUser = user;
                });
    }

    @Override
    public void onStop() {
        // Pending messages are cleared first, so none is delivered after the dialog has stopped.
        mDismissHandler.removeMessages(0);
        mListener.remove();
        mUserListener.remove();
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_chips_collected, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The message is chosen by the id's hash modulo the list size (7), so the same request
        // always shows the same text; a hash of -10 gives 10 % 7 = 3, the fourth message.
        mMessage.setText(MESSAGES.get(Math.abs(getChipRequestId().hashCode()) % MESSAGES.size()));
    }
}
