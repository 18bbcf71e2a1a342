/*
 * Shows a list dialog whose items depend on the tag the fragment was shown with. The tag "event"
 * gives a titled list of edit actions, while "video" and "image" give untitled delete options. The
 * index of the tapped item goes to the registered EventEditListener, which must read it against
 * the same string array. The listener must be set before any item is tapped.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class EventEditFragment extends DialogFragment {

    public interface EventEditListener {
        void onDialogListItemClick(int action);
    }

    EventEditListener eventEditListener;
    public void setEventEditListener(EventEditListener eventEditListener) {
        this.eventEditListener = eventEditListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Any other tag leaves the builder with no items, which produces an empty dialog.
        if(getTag().equals("event")) {
            builder.setTitle(R.string.more_action_title)
                    .setItems(getResources().getStringArray(R.array.edit_actions), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            eventEditListener.onDialogListItemClick(which);
                        }
                    });
        } else if(getTag().equals("video")){
            builder.setItems(getResources().getStringArray(R.array.delete_video), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    eventEditListener.onDialogListItemClick(which);
                }
            });
        } else if(getTag().equals("image")){
            builder.setItems(getResources().getStringArray(R.array.delete_image), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    eventEditListener.onDialogListItemClick(which);
                }
            });
        }
        return builder.create();
    }
}
