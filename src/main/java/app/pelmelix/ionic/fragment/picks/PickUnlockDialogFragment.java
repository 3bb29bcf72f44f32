/*
 * A dialog that watches one purchasedPicks document and shows its status. SUBMITTED shows
 * progress, INSUFFICIENT_FUNDS shows a screen with a cashier button, and APPROVED runs a check
 * animation and then dismisses after PICK_UNLOCK_MILLIS. The document id arrives through the
 * arguments set by instantiate. onStart attaches a Firestore snapshot listener, and onStop removes
 * it along with any pending close message, so status updates only reach the views while the dialog
 * is started. The dismissal itself is done by a DismissHandler created in onCreate.
 */
package app.pelmelix.ionic.fragment.picks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.pelmelix.ionic.CashierActivity;
import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.util.AnalyticsUtil;
import app.pelmelix.ionic.util.DismissHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdflynn.android.library.checkview.CheckView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

public class PickUnlockDialogFragment extends DialogFragment {

    /**
     * This is the delay in milliseconds between the check animation and the automatic dismissal.
     */
    public static final int PICK_UNLOCK_MILLIS = 1200;

    /**
     * These are indices of the ViewFlipper's children in fragment_pick_unlocked and must follow
     * the children's order in that layout.
     */
    private static final int PROGRESS_BAR_CHILD = 0;
    private static final int INSUFFICIENT_FUNDS_CHILD = 1;
    private static final int UNLOCKED_CHILD = 2;

    @BindView(R.id.unlock_dialog_flipper)
    ViewFlipper mRootFlipper;

    @BindView(R.id.unlock_dialog_cashier_button)
    Button mCashierButton;

    @BindView(R.id.unlock_dialog_check)
    CheckView mCheck;

    /**
     * The handler is created in onCreate, so it already exists when onStart queues messages and
     * onStop clears them.
     */
    Handler mCloseHandler;

    private ListenerRegistration mPickUnlockListener;

    /**
     * pickId is the purchasedPicks document id, not a wager id. It is kept in the arguments
     * Bundle, which the fragment framework restores when it recreates the fragment.
     */
    public static PickUnlockDialogFragment instantiate(String pickId) {
        PickUnlockDialogFragment unlockDialogFragment = new PickUnlockDialogFragment();

        Bundle args = new Bundle();
        args.putString("unlockId", pickId);
        unlockDialogFragment.setArguments(args);

        return unlockDialogFragment;
    }

    private String getUnlockId() {
        // getArguments returns null unless the fragment was built through instantiate, and this
        // call would then throw.
        return getArguments().getString("unlockId");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCloseHandler = new DismissHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pick_unlocked, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The cashier button opens CashierActivity and then closes the dialog.
        mCashierButton.setOnClickListener(button -> {
            FragmentActivity activity = getActivity();
            AnalyticsUtil.sendAnalytic(activity, "cashier_click_pui");
            activity.startActivity(new Intent(activity, CashierActivity.class));
            dismiss();
        });

        getDialog().setTitle("Pick Unlocked");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener fires once with the current document state and again on every change. Its
        // registration is kept so that onStop can remove it.
        mPickUnlockListener = FirebaseFirestore.getInstance().collection("purchasedPicks").document(getUnlockId())
                .addSnapshotListener((documentSnapshot, e) -> {
                    // A null snapshot comes with an error. A missing document means the write
                    // isn't visible yet or the document was removed. In both cases the current
                    // screen stays as it is.
                    if (documentSnapshot == null || !documentSnapshot.exists()) {
                        return;
                    }
                    PurchasedPick purchasedPick = documentSnapshot.toObject(PurchasedPick.class);

                    // Any status other than these three leaves the flipper on whatever it is
                    // showing.
                    switch (purchasedPick.status) {
                        case SUBMITTED:
                            mRootFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
                            break;
                        case INSUFFICIENT_FUNDS:
                            mRootFlipper.setDisplayedChild(INSUFFICIENT_FUNDS_CHILD);
                            break;
                        case APPROVED:
                            mRootFlipper.setDisplayedChild(UNLOCKED_CHILD);
                            mCheck.check();
                            // The message uses what = 0, the same value onStop removes.
                            mCloseHandler.sendEmptyMessageDelayed(0, PICK_UNLOCK_MILLIS);
                            break;
                    }
                });
    }

    @Override
    public void onStop() {
        // Removing the pending close message stops DismissHandler from acting after the dialog has
        // stopped.
        mCloseHandler.removeMessages(0);
        mPickUnlockListener.remove();
        super.onStop();
    }
}
