/*
 * Uploads an edited event as a multipart form and reports how it went. Each start command passes
 * its intent to sendToServer, which turns the extras into form parts and enqueues the edit
 * request. When the server replies, the callback closes the editing screen's progress dialog and
 * posts a completion notification. On success it also pushes a notification to all users. It then
 * returns the user to the home screen and stops the service. The title is kept in a field because
 * the asynchronous callbacks read it after sendToServer has returned.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventEditService extends Service {
    /**
     * Capitalized title from the latest start command, read by the reply callback for the push
     * message; a later start command replaces it.
     */
    String eventName; //Used to display notification

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendToServer(intent);
        // Each upload runs once per start; if the process is killed, the system does not recreate
        // the service to retry it.
        return Service.START_NOT_STICKY;
    }

    private void sendToServer(Intent intent) {
        ArrayList<String> filePaths = intent.getStringArrayListExtra("filePaths");
        eventName = intent.getStringExtra("event_title");
        // Upper-cases only the first character, so "annual meet" becomes "Annual meet"; the title
        // extra must be present and non-empty, since substring(0, 1) throws on an empty string.
        eventName =  eventName.substring(0, 1).toUpperCase() + eventName.substring(1);
        final String eventDescription = intent.getStringExtra("event_description");
        final String eventDate = intent.getStringExtra("event_date");
        final String eventEndDate = intent.getStringExtra("event_end_date");
        final String eventId = intent.getStringExtra("event_id");

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if(filePaths!=null) {
            MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");
            for (int i = 0; i < filePaths.size(); i++) {
                File myFile = new File(filePaths.get(i));
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE, myFile);

                // Every file goes under the same repeated field name with its own file name, and
                // each part is labelled image/jpeg.
                builder.addFormDataPart("file[]", myFile.getName(), requestBody);
            }
        }
        builder.addFormDataPart("event_title",eventName);
        builder.addFormDataPart("event_description", eventDescription);
        builder.addFormDataPart("event_date",eventDate);
        builder.addFormDataPart("event_end_date",eventEndDate);
        builder.addFormDataPart("event_id",eventId);

        Call<ServerResponse> call = apiService.editEvent(builder.build());
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Both callbacks leave the foreground state and close the progress dialog that
                // EditEventActivity holds statically, so that field must still be set when the
                // reply arrives.
                stopForeground(true);
                EditEventActivity.pDialog.dismiss();
                // The push notification to all users goes out only when the server reports
                // success; an error status has no body.
                if(response.body() != null && response.body().getStatus()) {
                    CommonMethods.sendPushNotificationToAll(eventName, "View the details of updated event " + eventName, "event", eventId);
                    showCompletedNotification("Event edited successfully!");
                } else {
                    Log.e("Url url", "url Not resp" + response.raw());
                    showCompletedNotification("Event edit failed!");
                }
                // Any server reply, successful or not, brings the user back to the home screen
                // with position 1 as an extra; the new-task flag is required because the start
                // comes from a service rather than an activity.
                startActivity(new Intent(getBaseContext(), HomeActivity.class)
                        .putExtra("position",1)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                stopSelf();
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // A network or conversion failure only notifies the user; unlike a server reply,
                // it does not reopen the home screen.
                Log.e("Url url", "exception" +t.getMessage());
                stopForeground(true);
                EditEventActivity.pDialog.dismiss();
                showCompletedNotification("Event edit failed!");
                stopSelf();
            }
        });
    }

    private void showCompletedNotification(String msg) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder( this )
                .setContentTitle("Green Meadows")
                .setContentText(msg)
                .setSmallIcon( R.drawable.ic_done_black_24dp );

        Notification notification = builder.build();
        // Every outcome posts under the same id, so a newer completion message replaces the older
        // one instead of stacking.
        manager.notify( 5133, notification);
    }

    private void showNotification() {
        Notification.Builder builder = new Notification.Builder( this )
                .setContentTitle("Green Meadows")
                .setContentText("Uploading files...")
                .setSmallIcon( R.drawable.ic_file_upload_black_24dp );

        Notification notification = builder.build();
        startForeground( 513, notification);
    }

    /**
     * Copies the whole stream in 4096-byte chunks until read reports no more bytes, and returns
     * null instead of partial data when opening or reading fails.
     */
    private byte[] downloadUrl(URL url) {
        InputStream is = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            int read = -1;
            byte[] buffer = new byte[4096];
            is = url.openStream();
            while ((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
