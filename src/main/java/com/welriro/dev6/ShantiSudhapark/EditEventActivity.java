/*
 * Creates or edits an event. The user fills in a name, a description, start and end dates and
 * picks images, and saving hands everything to a background service. When the launching intent
 * flags edit mode, the stored fields are copied into the form and the comma-separated image URLs
 * are downloaded to external storage by DownloadFileFromURL. The local paths of those downloads
 * join the same imageList that picked images go into. imageList, the adapter, the list view, the
 * count label and the progress dialog are static so the static task can reach them, and
 * HorizontalAdapter reports deletions back through onDeleteImageClick.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EditEventActivity extends AppCompatActivity implements HorizontalAdapter.DeleteImageListener{

    EditText etEventName, etEventDescription, etEventDate, etEventEndDate;
    Button buttonImagePicker, buttonSave;
    /**
     * The static fields here are shared with the static DownloadFileFromURL task; init reassigns
     * each of them when the activity is created.
     */
    static RecyclerView recyclerView;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int PICK_IMAGE_PERMISSION = 13;
    /**
     * Local file paths shown in the slider and sent to the service. Both picked images and
     * downloaded images land here.
     */
    static ArrayList<String> imageList;
    static HorizontalAdapter horizontalAdapter;
    ArrayList<String> filePaths;
    static TextView tvNumberOfImages;
    /**
     * Set only in edit mode. Otherwise it stays null and is still sent to the service as event_id.
     */
    String eventId;
    boolean isInEditMode = false;
    /**
     * First built in init for download progress, then replaced by a spinner dialog when saving.
     */
    static ProgressDialog pDialog;
    String[] splitUrls;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event);
        // Order matters: init creates the list, adapter and views that the three following steps
        // use.
        init();
        setupWindowAnimations();
        setDefault();
        setAdapter();
        setListener();


        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(500);
            getWindow().setEnterTransition(fade);
        }
    }

    private void init() {
        imageList = new ArrayList<>();
        recyclerView = findViewById(R.id.rvImageSlider);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given this same list. Later code changes the list and then calls notify
        // methods on the adapter.
        horizontalAdapter = new HorizontalAdapter(imageList, EditEventActivity.this);
        filePaths = new ArrayList<>();
        buttonSave = findViewById(R.id.button_save_event);
        buttonImagePicker = findViewById(R.id.button_select_images);
        etEventName = findViewById(R.id.et_event_name);
        etEventDescription = findViewById(R.id.et_event_description);
        etEventDate = findViewById(R.id.et_event_date);
        etEventEndDate = findViewById(R.id.et_event_end_date);
        tvNumberOfImages = findViewById(R.id.tv_number_of_images);
        pDialog = new ProgressDialog(this);
    }

    /**
     * When is_in_edit_mode is true, fills the form from the intent extras and starts the image
     * download. In all cases it then configures the progress dialog.
     */
    private void setDefault() {
        tvNumberOfImages.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.getBoolean("is_in_edit_mode")){
                isInEditMode = true;
                eventId = bundle.getString("event_id");
                etEventName.setText(bundle.getString("event_name"));
                etEventDescription.setText(bundle.getString("event_description"));
                etEventDate.setText(bundle.getString("event_date"));
                etEventEndDate.setText(bundle.getString("event_end_date"));
                String imageUrls = bundle.getString("file_path");
                // Example: "u1/a.jpg,u2/b.jpg" splits into two URLs, while a value with no comma
                // becomes a one-element array.
                if (imageUrls.contains(",")) {
                    splitUrls = new String[]{};
                    splitUrls = imageUrls.split(",");
                    for (Integer i = 0; i < splitUrls.length; i++) {
                        Log.e("FileUrls", splitUrls[i]);
                    }
                } else {
                    splitUrls = new String[]{imageUrls};
                }
                // Downloads run off the main thread, but onPreExecute shows pDialog right away, on
                // this thread.
                new DownloadFileFromURL().execute(splitUrls);}
        }
        pDialog.setMessage("Downloading Images. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        // In edit mode this runs before the downloads finish, so it counts only what is already in
        // imageList; onPostExecute rewrites the label later.
        tvNumberOfImages.setText(imageList.size()+" images selected");
    }

    private void setAdapter() {
        // Horizontal, non-reversed layout for the image strip.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EditEventActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(horizontalAdapter);
        horizontalAdapter.notifyDataSetChanged();
    }

    private void setListener(){
        buttonImagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // READ_EXTERNAL_STORAGE is requested first. If it is granted,
                // onRequestPermissionsResult opens the picker; if it is refused, nothing further
                // happens.
                if (ContextCompat.checkSelfPermission(EditEventActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditEventActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            PICK_IMAGE_PERMISSION);
                } else {
                    pickImages();
                }
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every text field must be non-empty and at least one image must be chosen before
                // the service starts.
                if (etEventName.getText().toString().isEmpty() ||
                        etEventDate.getText().toString().isEmpty() ||
                        etEventEndDate.getText().toString().isEmpty() ||
                        etEventDescription.getText().toString().isEmpty()) {
                    Toast.makeText(EditEventActivity.this, "All fields are compulsory!", Toast.LENGTH_SHORT).show();
                } else {
                    if(imageList.size() == 0){
                        Toast.makeText(EditEventActivity.this, "Select at least one image", Toast.LENGTH_SHORT).show();
                    }else {
                        // The service is started before the upload spinner is built. The spinner
                        // replaces the download dialog held in pDialog.
                        startEventEditService();
                        pDialog = new ProgressDialog(EditEventActivity.this);
                        pDialog.setMessage("Uploading Images. Please wait...");
                        pDialog.setIndeterminate(false);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.setCancelable(false);
                        pDialog.setCanceledOnTouchOutside(false);
                        pDialog.show();
                    }
                }
            }
        });

        etEventDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(etEventDate);
            }
        });

        etEventEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(etEventEndDate);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Only a grant for the picker request leads on. An empty result array, as when the request
        // is interrupted, is treated like a refusal.
        if (requestCode == PICK_IMAGE_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            }
        }
    }

    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    int PICK_IMAGE_MULTIPLE = 1;

    /**
     * Opens a content chooser for images with multiple selection allowed; the result arrives in
     * onActivityResult.
     */
    private void pickImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == PICK_IMAGE_MULTIPLE) {

            if (data != null) {
                // A single pick comes back in getData. Several picks leave getData null and arrive
                // in ClipData instead.
                if (data.getData() == null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            recyclerView.setVisibility(View.VISIBLE);
                            // Each URI is turned into a path by FileUtils.getPath and appended,
                            // and only the new last slot is notified.
                            imageList.add(FileUtils.getPath(EditEventActivity.this, uri));
                            horizontalAdapter.notifyItemInserted(imageList.size() - 1);
                        }
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    imageList.add(FileUtils.getPath(EditEventActivity.this, data.getData()));
                    horizontalAdapter.notifyItemInserted(imageList.size() - 1);
                }
            }
            // Runs even when data is null, as when the chooser is backed out of, so the label
            // keeps matching imageList.
            tvNumberOfImages.setText(imageList.size()+" image selected");
        }
    }

    private void startEventEditService() {
        // Edit mode goes to EventEditService and a new event goes to FileUploadService; both
        // receive the same extras.
        Intent serviceIntent = new Intent(EditEventActivity.this, isInEditMode ? EventEditService.class : FileUploadService.class);
        // The save handler already requires a non-empty list, so when this is called from there
        // the filePaths extra is always added.
        if (imageList != null && !imageList.isEmpty()) {
            serviceIntent.putStringArrayListExtra("filePaths", imageList);
        }
        serviceIntent.putExtra("event_title", etEventName.getText().toString());
        serviceIntent.putExtra("event_description", etEventDescription.getText().toString());
        serviceIntent.putExtra("event_date", etEventDate.getText().toString());
        serviceIntent.putExtra("event_end_date", etEventEndDate.getText().toString());
        serviceIntent.putExtra("event_id", eventId);
        startService(serviceIntent);
    }

    /**
     * Opens a date picker set to today and writes the chosen date into the given field.
     */
    private void showDatePickerDialog(final EditText editText) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar selected = Calendar.getInstance();
                        // monthOfYear is zero-based, which is the same convention Calendar.set
                        // uses, so it is passed through unchanged.
                        selected.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("dd-MM-yyyy");
                        editText.setText(simpleDateFormat.format(selected.getTime()));
                    }
                };
        new DatePickerDialog(EditEventActivity.this, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Callback from HorizontalAdapter when an image's delete control is tapped; position is an
     * index into imageList.
     */
    @Override
    public void onDeleteImageClick(int position) {
        imageList.remove(position);
        horizontalAdapter.notifyItemRemoved(position);
        // Rows after the removed one are rebound so they show their shifted positions.
        horizontalAdapter.notifyItemRangeChanged(position, imageList.size());
        // The strip is hidden once no images remain.
        if (imageList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        tvNumberOfImages.setText(imageList.size()+ " images selected");
    }

    /**
     * Static, so it holds no reference to the activity and works only through the static fields.
     * Each argument is one image URL, and the result is a failed URL or null.
     */
    static class DownloadFileFromURL extends AsyncTask<String, Integer, String> {
        // Filled in the background, added to imageList on the main thread once all are done.
        final ArrayList<String> downloaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the thread that called execute, before any background work starts.
            pDialog.show();
            Log.e("AsynchTask", "OnPreExecute");
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String failed = null;
            // Each URL is tried in turn, and a failure on one does not stop the rest.
            for(int i=0; i < f_url.length; i++) {
                try {
                    URL url = new URL(f_url[i]);
                    // This first connection is used only to read the content length; the bytes
                    // themselves are read through the separate url.openStream() call.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    Log.e("AsynchTask", f_url[i]);
                    // this will be useful so that you can show a typical 0-100% progress bar
                    int lenghtOfFile = connection.getContentLength();

                    // download the file
                    InputStream inputUrl = new BufferedInputStream(url.openStream(),
                            8192);

                    System.out.println("Data::" + f_url[i]);
                    // The saved file is named with the text after the last slash, so "dir/pic.jpg"
                    // gives "pic.jpg". An existing file with that name is overwritten.
                    String filename = f_url[i].substring(f_url[i].lastIndexOf("/") + 1);

                    Log.e("Filename", filename);

                    File outputDirectory = Environment.getExternalStorageDirectory();

                    File uploadDirectory = new File(outputDirectory.getAbsolutePath() + "/sudhaPark");
                    // The result of mkdirs is ignored, so an existing directory is simply reused.
                    uploadDirectory.mkdirs();
                    OutputStream output = new FileOutputStream(uploadDirectory.getAbsolutePath() + "/" + filename);
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = inputUrl.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        if (lenghtOfFile > 0) {
                            // Percent of the current file only, so the bar restarts for each URL.
                            // Long arithmetic keeps total*100 from overflowing on large files: 512
                            // of 2048 bytes gives 25. An unknown length (-1) skips the updates.
                            publishProgress((int) ((total * 100) / lenghtOfFile));
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    inputUrl.close();
                    // Only files that finished writing are recorded; they reach imageList in
                    // onPostExecute on the main thread.
                    downloaded.add(uploadDirectory.getAbsolutePath() + "/" + filename);
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                    Log.e("AsynchTask", "Exception");
                    // Only the latest failure is kept, so the result names a single failed URL
                    // even when several downloads failed.
                    failed = f_url[i];
                }
            }
            // null means every URL downloaded.
            return failed;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            pDialog.setProgress(progress[0]);
        }

        /**
         * After completing background task
         * **/
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String failedUrl) {
            // Runs on the main thread, so the shared list and views can be changed here.
            pDialog.dismiss();
            imageList.addAll(downloaded);
            // Any failure shows a single toast, and the successful downloads are still added.
            if (failedUrl != null) {
                Toast.makeText(recyclerView.getContext(), "Failed to download, please try again.", Toast.LENGTH_SHORT).show();
            }
            horizontalAdapter.notifyDataSetChanged();
            // The strip is hidden when nothing was downloaded and nothing was picked.
            if (imageList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            tvNumberOfImages.setText(imageList.size() + " image selected");
            for(int i=0;i<imageList.size();i++)
                Log.e("AsynchTask images",imageList.get(i));
        }
    }
}
