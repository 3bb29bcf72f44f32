/*
 * Gives subclasses one blocking progress dialog. showProgressDialog creates it on the first call
 * and reuses it afterward. hideProgressDialog does nothing if the dialog was never created or is
 * not showing.
 */
package app.pelmelix.ionic;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: one non-cancelable progress dialog, made on first use and reused.
 */
public abstract class BaseSharkActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
        }
        // Repeated calls show the same instance; no second dialog is stacked on top.
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
