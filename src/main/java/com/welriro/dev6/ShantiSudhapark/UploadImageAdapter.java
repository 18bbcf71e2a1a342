/*
 * Feeds a RecyclerView with the user's picked image URIs plus, while there are at most four, one
 * trailing add cell. getItemCount and getItemViewType share the same size check, so the extra
 * position appears and disappears with it. Tapping the add cell calls the
 * SelectImageClickListener. Tapping an image opens a full-screen preview whose remove button asks
 * for confirmation, then deletes that URI from selectedImages. The list is the caller's own, so
 * removals here change it for the caller too.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UploadImageAdapter extends RecyclerView.Adapter {

    /**
     * Two view types: the add cell and an image row. onCreateViewHolder returns null for any other
     * value, which getItemViewType never produces.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    private Context mContext;
    private SelectImageClickListener selectImageListener;
    Dashboard activity;

    public UploadImageAdapter(Context mContext, ArrayList<Uri> selectedImages, SelectImageClickListener selectImageClickListener) {
        this.mContext = mContext;
        // Field initializers run before the constructor body, so this assignment replaces the
        // empty list declared below.
        this.selectedImages = selectedImages;
        selectImageListener = selectImageClickListener;
    }

    private ArrayList<Uri> selectedImages = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        activity = new Dashboard();
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_image, null);
            return new MyHeaderHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_image_layout, null);
            return new MyItemHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The add cell needs no per-position binding; its click handler is set once in its holder.
        if (holder instanceof MyItemHolder) {
            MyItemHolder holder1 = (MyItemHolder) holder;
            Picasso.get()
                    .load(selectedImages.get(position))
                    .into(holder1.selectedImageImageView);
            holder1.bind(position);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With up to four images, the position equal to the size is the add cell: three images put
        // items at 0 to 2 and the add cell at 3. From five images on, every position is an image.
        if (selectedImages.size() <= 4) {
            if (position == selectedImages.size()) {
                return TYPE_HEADER;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {

        // Four images give five rows and five images also give five rows, so the fifth image
        // replaces the add cell rather than adding a row.
        if (selectedImages.size() <= 4) {
            return selectedImages.size() + 1;
        } else {
            return selectedImages.size();
        }
    }

    private class MyHeaderHolder extends RecyclerView.ViewHolder {
        MyHeaderHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImageListener.onSelectNewImageClicked();
                }
            });
        }
    }

    private class MyItemHolder extends RecyclerView.ViewHolder {


        private ImageView selectedImageImageView;

        MyItemHolder(View itemView) {
            super(itemView);
            selectedImageImageView = (ImageView) itemView.findViewById(R.id.uploaded_image);

        }

        /**
         * The click handler captures the position at bind time, so it stays correct only while
         * rows are rebound after shifts, which the Remove handler arranges.
         */
        void bind(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Uri uri = selectedImages.get(position);

                    // A fresh translucent, full-screen dialog without a title bar is built on
                    // every tap, and the preview shows the URI directly.
                    final Dialog nagDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    nagDialog.setCancelable(true);
                    nagDialog.setContentView(R.layout.preview_image);

                    Button btnClose = (Button) nagDialog.findViewById(R.id.btnremove);
                    ImageView ivPreview = (ImageView) nagDialog.findViewById(R.id.iv_preview_image);
                    ivPreview.setImageURI(uri);


                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Are you sure to remove this item")
                                    .setCancelable(false)
                                    .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();
                                            nagDialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            // Removes by the captured index and tells the adapter
                                            // which row left.
                                            selectedImages.remove(position);
                                            notifyItemRemoved(position);
                                            // Five images becoming four bring the add cell back.
                                            if (selectedImages.size() == 4) {
                                                notifyItemInserted(4);
                                            }
                                            // Rebinding rows 0 to size-1 refreshes every captured
                                            // index after the shift; e.g. removing index 1 of 3
                                            // rebinds the old index 2 as 1.
                                            notifyItemRangeChanged(0, selectedImages.size());
                                            dialog.dismiss();
                                            nagDialog.dismiss();

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });
                    nagDialog.show();

                }
            });

        }
    }
}
