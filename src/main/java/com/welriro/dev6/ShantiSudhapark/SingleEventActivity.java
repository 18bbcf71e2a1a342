/*
 * Shows one event's title, formatted date and a grid of its images. The data comes either from
 * intent extras or, when the launch came from a notification, from a server fetch by event_id.
 * onCreate binds the views in initializeVariables before setDefault picks the source. Both paths
 * store the comma-separated imageUrls and end in setupListView, which splits it into splitUrls and
 * hands that list to EventImageAdapter; tapping a cell opens ImageSliderActivity. deleteImage
 * posts the id, position and current URL string, and checkResponse replaces imageUrls and
 * splitUrls with what the server returns.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleEventActivity extends AppCompatActivity {
    EventImageAdapter adapter;
    ImageView arrow;
    TextView text_to, text_from;
    Toolbar toolbar;
    LoginSessionManager loginSessionManager;
    ImageView img_back_arrow;
    RecyclerView imageList;
    TextView tvEventTitle;
    TextView tvEventDate;
    TextView tvEventDescription;
    TextView title_text;
    ArrayList<String> splitUrls;
    final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

    LinearLayout.LayoutParams params;
    String imageUrls = "";
    int id;
    /**
     * Static, so one list is shared by every instance of this activity and outlives any one of
     * them; onDestroy empties it.
     */
    public static ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmapArrayList != null) {
            bitmapArrayList.clear();
        }
    }

    private void initializeVariables() {

        imageList = (RecyclerView) findViewById(R.id.list_event_images);
        arrow = (ImageView) findViewById(R.id.arrow);
        // This linear manager is replaced by a three-column staggered grid once setupListView
        // runs.
        imageList.setLayoutManager(new LinearLayoutManager(this));
        loginSessionManager = new LoginSessionManager(this);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        title_text = (TextView) findViewById(R.id.title_text);
        text_from = (TextView) findViewById(R.id.text_from);


        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            // Close Activity

            @Override
            public void onClick(View v) {
                // finish is posted 100 ms later through a Handler on the main thread rather than
                // called at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_event);
        // Views must be bound first, since setDefault writes into title_text and text_from, and
        // setupListView uses imageList.
        initializeVariables();
        setDefault();

    }

    private void setDefault() {
        // A notification launch reads only event_id from the intent and gets the details from the
        // server; any other launch reads title, date, description, image_urls and id as extras.
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            getSigleEventData(getIntent().getStringExtra("event_id"));

        } else {
            title_text.setText(getIntent().getStringExtra("title"));
            text_from.setText(convertDate(getIntent().getStringExtra("date")));
            String desc = getIntent().getStringExtra("description");
            // An empty or null desc is kept as it is.
            desc = TextUtils.isEmpty(desc) ? desc : desc.substring(0, 1).toUpperCase() + desc.substring(1);
            imageUrls = getIntent().getStringExtra("image_urls");
            // -1 marks a missing id; deleteImage sends no request while id is -1.
            id = getIntent().getIntExtra("id", -1);
            // 220 dp is converted to pixels for the current screen, e.g. 440 px at a density of
            // 2.0; the bottom margin of 6 is in raw pixels.
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics()))
            );
            params.setMargins(0, 0, 0, 6);
            setupListView();
        }
    }

    /**
     * Rewrites a yyyy-MM-dd string as MMM dd, yyyy, with month names from the default locale. If
     * parsing fails, the stack trace is printed and an empty string is returned, so the date view
     * is left blank.
     */
    private String convertDate(String inputPattern) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

        String str = "";
        try {
            str = outputFormat.format(inputFormat.parse(inputPattern));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    private void setupListView() {
        // Both branches split the same way. A string with no comma splits into a one-element list,
        // so "a,b,c" gives three URLs and "a" gives one.
        if (imageUrls.contains(",")) {
            splitUrls = new ArrayList<String>(Arrays.asList(imageUrls.split(",")));
        } else {
            splitUrls = new ArrayList<String>(Arrays.asList(imageUrls.split(",")));
        }
        adapter = new EventImageAdapter(this, splitUrls);
        // Three columns scrolling vertically.
        StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        imageList.setLayoutManager(gaggeredGridLayoutManager);
        imageList.setAdapter(adapter);
        imageList.addOnItemTouchListener(new RecyclerViewItemClickListener(SingleEventActivity.this, imageList, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Passes the whole URL list and the tapped index as extras.
                startActivity(new Intent(SingleEventActivity.this, ImageSliderActivity.class)
                        .putStringArrayListExtra("list", splitUrls).putExtra("position", position));
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));
    }

    private void deleteImage(int postion) {
        try {
            if (id != -1) {
                // The request carries the event id, the index of the image and the URL string as
                // last known here, as one JSON body.
                JSONObject data = new JSONObject();
                data.put("id", id);
                data.put("position", postion);
                data.put("urls", imageUrls);
                final ProgressDialogManager progress = new ProgressDialogManager(this);
                progress.showDialog();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // The dialog is hidden in both callbacks, so it stays up until the call either
                // answers or fails.
                apiInterface.deleteImage(RequestBody.create(MediaType.parse("application/json"), data.toString())).enqueue(new Callback<ServerResponse2>() {
                    @Override
                    public void onResponse(Call<ServerResponse2> call, Response<ServerResponse2> response) {
                        checkResponse(response);
                        progress.hideDialog();
                    }

                    @Override
                    public void onFailure(Call<ServerResponse2> call, Throwable t) {
                        Toast.makeText(SingleEventActivity.this, "Couldn't delete image.", Toast.LENGTH_LONG).show();
                        progress.hideDialog();
                    }
                });

            } else {
                Toast.makeText(SingleEventActivity.this, "Couldn't delete image.", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkResponse(Response<ServerResponse2> response) {
        try {
            ServerResponse2 res = response.body();
            // On success the server's image_urls replaces the local string. An empty string gives
            // an empty list rather than a list holding one empty URL.
            if (res.isStatus()) {
                imageUrls = res.getImage_urls();
                if (!imageUrls.isEmpty()) {
                    splitUrls = new ArrayList<String>(Arrays.asList(imageUrls.split(",")));
                } else {
                    splitUrls = new ArrayList<String>();
                }
                // When nothing is left the activity finishes; the success toast below is still
                // shown in that case.
                if (splitUrls.size() > 0) {
                    adapter.setImageUrls(splitUrls);
                } else {
                    Toast.makeText(SingleEventActivity.this, "This was the last image.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                Toast.makeText(SingleEventActivity.this, "Image deleted successfully.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SingleEventActivity.this, "Couldn't delete image.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Converting bitmap to PNG byte array
    private byte[] convertBitmapToByteArray(Bitmap photo) {
        // PNG compression ignores the quality value of 80; any exception yields null instead of a
        // partial array.
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 80, stream);
            byteArray = stream.toByteArray();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            byteArray = null;
        }

        return byteArray;
    }

    private void getSigleEventData(String eventId) {
        // The progress dialog covers the fetch and is hidden in both onResponse and onFailure.
        final ProgressDialogManager progress = new ProgressDialogManager(this);
        progress.showDialog();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getSingleEvent(eventId).enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // An error status has no body and is reported as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                title_text.setText(response.body().getTitle());
                text_from.setText(convertDate(response.body().getDate()));
                // Title, date and image URLs come from the response.
                imageUrls = response.body().getImageUrls();
                // id is still taken from the intent extras, so it is -1 unless the launching
                // intent also carried an id.
                id = getIntent().getIntExtra("id", -1);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics()))
                );
                params.setMargins(0, 0, 0, 6);
                setupListView();
                progress.hideDialog();
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                progress.hideDialog();
                // Any failure, including an empty body passed on from onResponse, closes the
                // activity after this toast.
                Toast.makeText(SingleEventActivity.this, "Event is Deleted from Server", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

}
