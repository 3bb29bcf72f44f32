/*
 * Shows a one-button alert explaining that ads must be completed when unlocking picks, and records
 * an analytics event each time the dialog is built.
 */
package app.pelmelix.ionic.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.pelmelix.ionic.util.AnalyticsUtil;

public class AdRequiredDialogFragment extends DialogFragment {

    /**
     * Takes no arguments, so the dialog carries no state beyond its fixed text.
     */
    public static AdRequiredDialogFragment instantiate() {
        return new AdRequiredDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is captured once, when the dialog is built, and the event is logged then,
        // however the dialog is closed afterwards.
        final FragmentActivity activity = getActivity();
        // onCreateDialog runs again whenever the fragment is recreated, for example after a
        // rotation, so a single showing can log this event more than once.
        AnalyticsUtil.sendAnalytic(activity, "ad_required_dialog_shown");
        return new AlertDialog.Builder(activity)
                .setTitle("Ad Required")
                .setMessage("PelmeLix uses advertisements to pay real money to our users when you unlock picks. " +
                        "Please support these users and PelmeLix by completing these ads. And good luck!")
                .setPositiveButton(android.R.string.ok, (d, i) -> {
                    // OK only closes the dialog; no result is passed back to the host.
                    dismiss();
                })
                .create();
    }
}
