/*
 * Supplies ViewPager pages, one per image URL, each inflated from the item layout with its image
 * loaded by Glide. The page view itself serves as the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view. A download button owned by the caller is
 * rewired on each instantiateItem and starts FileDownloadService for the current page's URL.
 * Tapping an image calls ImageSliderActivity.toggleViews.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyCustomPagerAdapter extends PagerAdapter {

    final int DOWNLOAD_IMAGE_PERMISSION = 15;
    Context context;
    ArrayList<String> imageUrls;
    LayoutInflater layoutInflater;
    Button btnDownload;
    String url;

    public MyCustomPagerAdapter(Context context, ArrayList<String> imageUrls, Button btnDownload) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.btnDownload = btnDownload;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.item, container, false);
        final ImageView imageView = view.findViewById(R.id.imageView);
        // A single button is shared by all pages; each page that is instantiated replaces its
        // listener, so the listener downloads the page shown when it is tapped.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The container must be the ViewPager, since the cast reads its current item
                // rather than this page's position.
                downloadImage(imageUrls.get(((ViewPager) container).getCurrentItem()));
            }
        });
        Glide.with(context)
                .load(imageUrls.get(position))
                .into(imageView);

        // The view is added to the container before it is returned, as PagerAdapter expects
        // instantiateItem to do.
        container.addView(view);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSliderActivity.toggleViews();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the item layout to be a LinearLayout; any other root type
        // throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    /**
     * The URL is sent as the "url" extra, and the download runs in FileDownloadService, not on
     * this adapter.
     */
    public void downloadImage(String url) {
        Intent intent = new Intent(context, FileDownloadService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }
}
