package app.pelmelix.ionic.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that dismisses its dialog on any message, if the dialog is still added.
 */
public class DismissHandler extends Handler {

    private final WeakReference<DialogFragment> mDialog;

    public DismissHandler(DialogFragment dialog) {
        super(Looper.getMainLooper());
        mDialog = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        DialogFragment dialog = mDialog.get();
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
