/*
 * Builds an OK/Cancel alert: OK finishes the hosting activity, and Cancel only closes the dialog.
 */
package app.pelmelix.ionic.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before leaving PelmeLix.
 */
public class ConfirmExitDialogFragment extends DialogFragment {

    public static ConfirmExitDialogFragment instantiate() {
        return new ConfirmExitDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Confirm")
                .setMessage("Are you sure you want to exit PelmeLix?")
                .setPositiveButton(android.R.string.ok, (d, i) -> {
                    // Finishes the whole host activity, not just the dialog, so the screen behind
                    // it closes as well.
                    getActivity().finish();
                })
                .setNegativeButton(android.R.string.cancel, (d, i) -> {
                    // Cancel leaves the host activity untouched.
                    dismiss();
                })
                .create();
    }
}
