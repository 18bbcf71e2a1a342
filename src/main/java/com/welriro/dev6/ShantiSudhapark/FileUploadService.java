/*
 * Started service that creates an event on the server and reports whether that worked. It takes
 * image paths and event fields from its start intent and sends them as one multipart POST to the
 * events add endpoint. onStartCommand calls sendToServer, which copies the intent extras into
 * static fields and starts MyTask. MyTask's background step calls invokeRegistrationWebService,
 * which reads the same static fields to build the request and returns the raw response body.
 * MyTask parses that body and, on success, pushes a notification to all users; afterwards it
 * closes the edit screen's progress dialog, opens the home screen and stops the service.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FileUploadService extends Service {

    public static final MediaType FORM
            = MediaType.parse("multipart/form-data");
    public static final MediaType MULTIPART
            = MediaType.parse("multipart");
    /**
     * Static state filled by sendToServer and read by invokeRegistrationWebService on the worker
     * thread; each start overwrites the values from the previous one.
     */
    static ArrayList<String> filePaths;
    static Context context;
    static String EVENT_ID = "";

    static String eventName;
    static String eventDescription;
    static String eventDate;
    static String eventEndDate;
    /**
     * One shared client with a 10 s connect timeout, a 10 s write timeout and a 30 s read timeout;
     * a reply slower than 30 s ends in an IOException and a null result.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    static MediaType MEDIA_TYPE_IMG = MediaType.parse("image/jpeg");
    JSONObject postData = null;
    String URL_ADD_EVENT = Constants.BASE_URL + "events.php?method=add";

    /**
     * Posts all files in filePaths as image/jpeg parts, whatever their real type, followed by the
     * four event text fields. The call is synchronous and blocking, so it must run off the main
     * thread, as MyTask does. Returns the body text, or null after an IOException; filePaths must
     * be non-null.
     */
    public static String invokeRegistrationWebService(String url) {

        final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);

        for (int i = 0; i < filePaths.size(); i++) {
            File sourceFile = new File(filePaths.get(i));
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_JPEG, sourceFile);
            // Every part uses the same "file[]" name, so the server receives the images as one
            // array; e.g. three paths give three parts under that name, each with its own file
            // name.
            bodyBuilder.addFormDataPart("file[]", sourceFile.getName(), fileBody);
        }

        bodyBuilder.addFormDataPart("event_description", eventDescription);
        bodyBuilder.addFormDataPart("event_title", eventName);
        bodyBuilder.addFormDataPart("event_date", eventDate);
        bodyBuilder.addFormDataPart("event_end_date", eventEndDate);
        MultipartBody requestBody = bodyBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            Log.e("Response all", "" + response.toString());
            Log.e("Response", "Done");
            // The body is returned whatever the HTTP status; the caller decides success from the
            // JSON status field.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("Response", "Exception 1");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the service as a static Context so MyTask's onPostExecute can start the home
        // activity from it.
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // sendToServer runs on the main thread but only gathers data and starts the task; the
        // network call happens in MyTask.
        sendToServer(intent);
        return Service.START_NOT_STICKY;
    }

    private void sendToServer(Intent intent) {

        filePaths = intent.getStringArrayListExtra("filePaths");
        eventName = intent.getStringExtra("event_title");
        // Upper-cases the first letter, e.g. "picnic" becomes "Picnic"; a missing or empty title
        // makes this line throw before any upload starts.
        eventName = eventName.substring(0, 1).toUpperCase() + eventName.substring(1);
        eventDescription = intent.getStringExtra("event_description");
        eventDate = intent.getStringExtra("event_date");
        eventEndDate = intent.getStringExtra("event_end_date");

        // Without a file list, nothing is uploaded and no task is started.
        if (filePaths != null) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);


            final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            try {
                for (int i = 0; i < filePaths.size(); i++) {
                    File sourceFile = new File(filePaths.get(i));
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_JPEG, sourceFile);
                    bodyBuilder.addFormDataPart("file[]", sourceFile.getName(), fileBody);
                }

                try {
                    // postData only gathers the fields for logging in MyTask; the request itself
                    // is built from the static fields.
                    postData = new JSONObject();
                    postData.put("event_title", eventName);
                    postData.put("event_description", eventDescription);
                    postData.put("event_date", eventDate);
                    postData.put("event_end_date", eventEndDate);
                    Log.e("Params", eventName);
                    Log.e("Params", eventDescription);
                    Log.e("Params", eventDate);
                    Log.e("Params", eventEndDate);
                    // The static fields are all set before this point, which matters because the
                    // worker thread reads them to build the request.
                    new MyTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Upload", "Exception 1");
                }

                showNotification();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Upload", "Exception 2");
            }

        }
    }

    private void showCompletedNotification(String message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;
        notification = new Notification.Builder(FileUploadService.this)
                .setContentTitle("Sudha Park")
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_done_black_24dp)
                .build();

        // Uses the same fixed id for every result, so a later result replaces the earlier one.
        notificationManager.notify(5133, notification);
    }

    private void showNotification() {

        Notification notification = null;
        notification = new Notification.Builder(FileUploadService.this)
                .setContentTitle("Sudha Park")
                .setContentText("Uploading files...")
                .setSmallIcon(R.drawable.ic_file_upload_black_24dp)
                .build();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class MyTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Set only when the server replies with status true; onPostExecute reads it to decide
         * whether to show the failure notification.
         */
        boolean uploaded = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e("Status", "OnPreEcecute");
        }

        @Override
        protected Void doInBackground(Void... Param) {
            try {
                // postData is set by sendToServer before this task is started, so it is non-null
                // here.
                Log.e("Response", "Data " + postData.toString());

                String result = invokeRegistrationWebService(
                        URL_ADD_EVENT);
                if (result != null) {
                    try {

                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");

                        // Status is compared as text, so "true" or "TRUE" count as success; any
                        // other value, or a reply missing status or id, leaves uploaded false
                        // through the catch below.
                        if (status.equalsIgnoreCase("true")) {
                            Log.e("Response", "OK");
                            EVENT_ID = json.getString("id");
                            // The push carries the new event's id from the reply, so receivers can
                            // open that event.
                            CommonMethods.sendPushNotificationToAll(eventName, "View the details of event " + eventName, "event", EVENT_ID);
                            showCompletedNotification("Upload completed successfully.");
                            uploaded = true;
                            Log.e("Response", "ID " + EVENT_ID);
                        } else {
                            Log.e("Response", "Not OK " + status);
                        }
                        Log.e("Response", "message " + json.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Status", "Exception 1");
                    }
                } else {
                    Log.e("Status", "Result null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Status", "Exception 2");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void Param) {
            super.onPostExecute(Param);
            Log.e("Status", "OnPostExecute");
            // Dismisses EditEventActivity's static progress dialog; that dialog must already
            // exist, or this call throws on the main thread.
            EditEventActivity.pDialog.dismiss();
            if (!uploaded) {
                showCompletedNotification("Upload failed.");
            }
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service context.
            // CLEAR_TOP reuses an existing HomeActivity and removes activities above it. The
            // position extra 1 is passed to HomeActivity, which happens on failure as well as
            // success.
            context.startActivity(new Intent(context, HomeActivity.class).putExtra("position", 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            stopSelf();
        }
    }
}
