package com.welriro.dev6.ShantiSudhapark;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Full-screen pager over the event images in the "list" extra, opened at "position". The download
 * button's listener is set by MyCustomPagerAdapter.
 */
public class ImageSliderActivity extends AppCompatActivity {

    /**
     * Static so that MyCustomPagerAdapter can call toggleViews() without an instance.
     */
    static Button btnDownload;
    static View bar;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("list");
        int position = getIntent().getIntExtra("position", 0);

        viewPager = findViewById(R.id.view_pager);
        btnDownload = findViewById(R.id.button_download);
        bar = findViewById(R.id.bar);

        viewPager.setAdapter(new MyCustomPagerAdapter(ImageSliderActivity.this, imageUrls, btnDownload));
        viewPager.setCurrentItem(position);
    }

    /**
     * Hides the download button and its bar if shown, shows them otherwise.
     */
    public static void toggleViews() {
        int visibility = bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        bar.setVisibility(visibility);
        btnDownload.setVisibility(visibility);
    }
}
