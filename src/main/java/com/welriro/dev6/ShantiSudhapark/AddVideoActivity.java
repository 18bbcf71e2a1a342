package com.welriro.dev6.ShantiSudhapark;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for adding a video by title and YouTube link. On success it reloads the Videos list and
 * closes; on a refusal or failure the form stays filled in for another try.
 */
public class AddVideoActivity extends AppCompatActivity {

    EditText etTitle, etUrl;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);

        etTitle = (EditText) findViewById(R.id.et_video_title);
        etUrl = (EditText) findViewById(R.id.et_video_url);
        btnSave = (Button) findViewById(R.id.btn_save_video);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etTitle.getText().toString().isEmpty() || etUrl.getText().toString().isEmpty())
                    Toast.makeText(AddVideoActivity.this, "All fields are compulsory!", Toast.LENGTH_SHORT).show();
                else
                    addVideo(etTitle.getText().toString(), etUrl.getText().toString());
            }
        });
    }

    /**
     * Sends the video to the server. VideosFragment.refresh() needs the Videos tab to have been
     * created, which it has when this screen is opened from it.
     */
    private void addVideo(String title, String link) {
        final ProgressDialogManager progressDialogManager = new ProgressDialogManager(this);
        progressDialogManager.showDialog();
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .addVideo(title, link)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        progressDialogManager.hideDialog();
                        if (response.body() != null && response.body().getStatus()) {
                            Toast.makeText(AddVideoActivity.this, "Video added successfully", Toast.LENGTH_SHORT).show();
                            VideosFragment.refresh();
                            finish();
                        } else
                            Toast.makeText(AddVideoActivity.this, "Failed to add video, try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        progressDialogManager.hideDialog();
                        Log.e("onFailure()", t.toString());
                        Toast.makeText(AddVideoActivity.this, "Failed to add video, try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
