package com.welriro.dev6.ShantiSudhapark;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Dashboard with a single "Add post" tile, whose dialog picks images by camera or gallery.
 * DashboardAdapter starts the camera (request 1000) and the gallery (request 1001) from this
 * activity, so their results arrive in onActivityResult here.
 */
public class Dashboard extends AppCompatActivity {

    /**
     * Static so that updatestate, which DashboardAdapter calls without an instance, can add to it.
     */
    static ArrayList<Uri> selectedImages = new ArrayList<Uri>();

    /**
     * Adds one image Uri, e.g. the camera's target file, and refreshes the dialog's image list.
     */
    public static void updatestate(Uri uri) {
        selectedImages.add(uri);
        DashboardAdapter.updateState(selectedImages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        ArrayList<PostObject2> posts = new ArrayList<>();
        posts.add(new PostObject2("Add post", R.drawable.add_post));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_dashboard);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue.ttf");
        recyclerView.setAdapter(new DashboardAdapter(posts, this, typeface));
    }

    /**
     * The gallery (1001) returns several images as ClipData or one as the data Uri. The camera
     * (1000) writes to the file whose Uri updatestate added when it was started, so its result
     * only refreshes the list, which now loads the written file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == DashboardAdapter.CAMERA_PIC_REQUEST || requestCode == DashboardAdapter.SELECT_IMAGE_REQUEST)) {
            if (requestCode == DashboardAdapter.SELECT_IMAGE_REQUEST && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    selectedImages.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (requestCode == DashboardAdapter.SELECT_IMAGE_REQUEST) {
                selectedImages.add(data.getData());
            }
            DashboardAdapter.updateState(selectedImages);
        }
    }
}
