/*
 * Started service that downloads one file from the "url" extra of its start intent and saves it as
 * a timestamped JPEG in a sudhaPark folder on external storage. Each start runs a
 * DownloadFileFromURL task. Its background step calls downloadFile, which does the blocking
 * network and disk work and records the outcome in the shared downloadStatus and filePath fields.
 * onPostExecute then reads these fields on the main thread, shows a toast and a result
 * notification, and stops the service.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileDownloadService extends Service {

    private static final int BUFFER_SIZE = 4096;
    /**
     * Written by downloadFile on the worker thread and read in onPostExecute; AsyncTask makes the
     * background writes visible to onPostExecute.
     */
    public boolean downloadStatus = false;
    String filePath = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Downloading", "Start");
        // The download goes to an AsyncTask because onStartCommand runs on the main thread, where
        // network I/O is not allowed.
        new DownloadFileFromURL().execute(intent.getStringExtra("url"));
        // START_NOT_STICKY: if the process is killed mid-download, the system does not restart the
        // service with a null intent, so that download is dropped.
        return Service.START_NOT_STICKY;
    }

    private void downloadFile(String url) {

        // The timestamp has a resolution of one second, so file names differ unless two downloads
        // start within the same second.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(date);

        try {
            URL u;
            URLConnection urlConnection;
            int fileLength;
            u = new URL(url);
            urlConnection = u.openConnection();
            urlConnection.connect();
            fileLength = urlConnection.getContentLength();

            InputStream inputStream;
            // The bytes come from a second stream opened on the URL and buffered in 8192-byte
            // blocks; the connection above only supplies the content length.
            inputStream = new BufferedInputStream(u.openStream(),
                    8192);

            OutputStream outputStream;

            // The folder is created on first use; mkdirs also creates any missing parent folders.
            File sdCard = Environment.getExternalStorageDirectory();
            File directory = new File(sdCard.getAbsolutePath() + "/sudhaPark");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // Stored before writing so the success toast can show where the file went; the name is
            // "Img" followed by the yyyyMMdd_HHmmss stamp and ".jpg".
            filePath = directory.getAbsolutePath() + "/" + "Img" + timeStamp + ".jpg";

            outputStream = new FileOutputStream(directory.getAbsolutePath() + "/" + "Img" + timeStamp + ".jpg");

            byte[] buffer = new byte[1024];
            int len1 = 0;

            // Copies up to 1024 bytes at a time until read returns -1 at end of stream, writing
            // only the len1 bytes actually read.
            while ((len1 = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len1);

            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // Set only after the streams are flushed and closed; an exception anywhere above
            // leaves the status false.
            downloadStatus = true;

        } catch (Exception e) {
            downloadStatus = false;
            Log.e("Download exception", "Exception");
        }

    }

    private void showCompletedNotification(String message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;
        notification = new Notification.Builder(FileDownloadService.this)
                .setContentTitle("Sudha Park")
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_done_black_24dp)
                .build();

        // Uses a fixed id, so each new result notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(5133, notification);
    }

    private void showNotification() {

        Notification notification = null;
        int ID_NOTIFICATION = 513;
        notification = new Notification.Builder(FileDownloadService.this)
                .setContentTitle("Sudha Park")
                .setContentText("Downloading file...")
                .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                .build();

        // startForeground ties the service to this ongoing notification, which makes the system
        // less likely to kill it during a download.
        startForeground(ID_NOTIFICATION, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread; the outcome travels through fields, so the task returns
            // null.
            downloadFile(params[0]);
            Log.e("Downloading", "" + params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (downloadStatus) {
                Toast.makeText(FileDownloadService.this, "Saved to: " + filePath, Toast.LENGTH_LONG).show();
                showCompletedNotification("File download completed.+");
                Log.e("Downloading", "File download completed");
            } else {
                showCompletedNotification("File download failed.");
                Log.e("Downloading", "File download failed");
                Toast.makeText(FileDownloadService.this, "Failed to download, please try again.", Toast.LENGTH_SHORT).show();
            }
            // Stops the service once the outcome has been reported.
            stopSelf();
        }
    }
}
