/*
 * Shows a list of image URLs as thumbnails in a RecyclerView, loading each one with Glide into the
 * view its row holder found. setImageUrls swaps in a new list and redraws every row.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class EventImageAdapter extends RecyclerView.Adapter<EventImageAdapter.MyViewHolder> {

    private Context context;
    ArrayList<String> imageUrls;

    public EventImageAdapter(Context context, ArrayList<String> imageUrl) {
        this.context = context;
        this.imageUrls = imageUrl;

    }
    public void setImageUrls(ArrayList<String> imageUrls){
        this.imageUrls = imageUrls;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Each image is resized to 120 by 120 pixels and shows the placeholder until it has
            // loaded.
            Glide.with(context).load(imageUrls.get(position)).override(120,120).placeholder(R.drawable.no_image_placeholder).into(holder.imageView);
        } catch (Exception e){
            // Any exception while starting the load leaves the row showing the placeholder
            // drawable instead.
            Glide.with(context).load(R.drawable.no_image_placeholder).into(holder.imageView);
        }

    }

    @Override
    public int getItemCount() {
        // The list is read directly for the row count, so it must not be null.
        return imageUrls.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.event_imageView);
        }
    }
}
