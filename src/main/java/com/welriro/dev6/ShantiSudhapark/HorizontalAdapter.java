/*
 * Binds each image file path to a horizontal_image_item row and loads the file with Glide as a
 * thumbnail. Delete taps are routed to the EditEventActivity passed in, which serves both as the
 * Glide context and as the listener. The adapter reads filePaths on every count and bind, so what
 * the activity removes from that list disappears once the adapter is notified.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the chosen image files in a row, each with a delete button. The list is held by
 * reference; removing the item is left to the listener.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    /**
     * The implementer receives the adapter position of the tapped row and has to update filePaths
     * and notify the adapter itself, because the adapter changes nothing.
     */
    public interface DeleteImageListener {
        void onDeleteImageClick(int position);
    }

    private ArrayList<String> filePaths;
    private Context context;
    private DeleteImageListener deleteImageListener;

    /**
     * Taking EditEventActivity rather than a plain Context only compiles because that activity
     * implements DeleteImageListener; the one object fills both fields.
     */
    public HorizontalAdapter(ArrayList<String> filePaths, EditEventActivity activity) {
        this.filePaths = filePaths;
        this.context = activity;
        this.deleteImageListener = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_image_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // override(200, 200) makes Glide decode the file at that size rather than at its full
        // resolution, which keeps each thumbnail's memory small.
        Glide.with(context).load(new File(filePaths.get(position))).override(200, 200).into(holder.imageView);
        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position, since earlier deletions shift the rows.
                deleteImageListener.onDeleteImageClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button buttonDelete;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.selected_image);
            buttonDelete = view.findViewById(R.id.button_delete_image);
        }
    }
}
