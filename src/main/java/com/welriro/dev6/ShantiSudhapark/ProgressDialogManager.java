/*
 * Wraps a single ProgressDialog built once for the given context. setCancelable(false) stops the
 * back key from closing it, so every showDialog needs a later hideDialog.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows and hides one "Please wait..." ProgressDialog.
 */
public class ProgressDialogManager {

    private ProgressDialog progressDialog;

    public ProgressDialogManager(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    public void showDialog() {
        progressDialog.show();
    }

    public void hideDialog() {
        // The isShowing check lets hideDialog be called when nothing is shown, for example twice
        // in a row, without dismissing again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
