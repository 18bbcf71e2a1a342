// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not on any
// registry; the YouTube app is a host program): the outcome of checking for the YouTube service.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS;

    /** A plain dialog titled with this result; requestCode is not used. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(name());
        return dialog;
    }
}
