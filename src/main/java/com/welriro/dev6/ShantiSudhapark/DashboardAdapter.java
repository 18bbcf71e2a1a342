/*
 * Shows a list of PostObject2 cards and, when the card titled "Add post" is tapped, opens a dialog
 * for picking images to attach. The dialog holds a horizontal list of chosen image URIs and a card
 * that opens a chooser for either the camera or the device gallery. Both choices call
 * startActivityForResult on the stored activity, so the results arrive in that activity under
 * CAMERA_PIC_REQUEST or SELECT_IMAGE_REQUEST. The chosen URIs, the dialog list, its adapter and
 * the context are kept in static fields shared by the static methods and the listener. A
 * constructor must therefore run before updateState or the chooser is used.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder>{

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * current list.
     */
    private List<PostObject2> moviesList;
    Typeface typeface;
     Animation animationDown,animationUp;
    CardView select_images;
    /**
     * Set only in showDialog and read by updateState, so it stays null until a dialog has been
     * shown once.
     */
    static RecyclerView recyclerView;
    /**
     * Request codes given to startActivityForResult; the receiving activity tells gallery results
     * (1001) from camera results (1000) by these.
     */
    static final int SELECT_IMAGE_REQUEST = 1001;
    public static RecyclerView.Adapter uploadImageAdapter;
    static final int CAMERA_PIC_REQUEST = 1000;


    /**
     * These statics are overwritten by every constructor, so the most recently constructed adapter
     * decides which context and activity all static methods use.
     */
    static Context mContext;
    static Activity activity;
    static Activity activity2;

    /**
     * Folder named "amfb" on external storage, where camera photos are written.
     */
    static final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "amfb" + File.separator);

    public DashboardAdapter(ArrayList<PostObject2> moviesList, Activity mContext, Typeface typeface) {
        this.moviesList = moviesList;
        this.mContext=mContext;
        this.typeface=typeface;
        activity=mContext;
        activity2=mContext;
    }

    /**
     * Looks up the row views once per inflated row, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView civ;
        public TextView desc,subtitle,title;
        CardView cardView;
        RelativeLayout rl;


        public MyViewHolder(View view) {
            super(view);

            title =  view.findViewById(R.id.title);
            subtitle =  view.findViewById(R.id.subtitle);
            civ = (ImageView) view.findViewById(R.id.civ);
            cardView=view.findViewById(R.id.card);
            rl=view.findViewById(R.id.rl);


        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_row, parent, false);

        return new DashboardAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Sets the title and font, has Picasso load the post's image resource, and gives the row a
        // fixed background colour.
        final PostObject2 post = moviesList.get(position);
        holder.title.setText(post.getTitle());
        holder.title.setTypeface(typeface);
        Picasso.get().load(post.getImageResourceId()).into(holder.civ);
        holder.subtitle.setTypeface(typeface);
        holder.rl.setBackgroundColor(Color.parseColor("#26C9E6"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The displayed title text is compared, and the match is exact and case-sensitive,
                // so only a row reading exactly "Add post" opens the dialog.
                String titleSelected=holder.title.getText().toString();

                if(titleSelected.equals("Add post"))
                    showDialog();

            }
        });

    }


    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public void showDialog()
    {

        final Dialog dialog=new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog2);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog's views are looked up after setContentView, so the lookups below find the
        // dialog2 layout.
        dialog.show();

        CardView select_images=dialog.findViewById(R.id.select_images);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.create_post_image_adapter);

        // Built over the shared static list, so images picked earlier in this process show up
        // again when the dialog is reopened.
        uploadImageAdapter = new UploadImageAdapter(mContext, selectedImages,selectImageListener);
        // If the dialog layout has no image list, a toast is shown and no adapter is attached.
        if (recyclerView == null) {
            Toast.makeText(mContext,"Null",Toast.LENGTH_SHORT).show();
        } else {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManagaer);
            recyclerView.setAdapter(uploadImageAdapter);
        }

        select_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageChooser();
            }
        });

    }

    public interface OnClickImageListener {
        void onClick();
    }

    /**
     * Static so that the camera target chosen in the chooser callback is still available
     * afterwards.
     */
    private static Uri outputFileUri;
    private static ArrayList<Uri> selectedImages = new ArrayList<Uri>();

     /**
      * Sets only the static context and activities and leaves the row list and font unset, so this
      * form serves to prepare the static methods.
      */
     public DashboardAdapter (HomeActivity home){
         mContext=home;
         activity=home;
         activity2=home;
     }

    /**
     * Makes the given list the selected images and wraps it in a fresh adapter. If no dialog list
     * exists yet, only the static adapter is replaced.
     */
    static public void updateState(ArrayList<Uri> uri){

        selectedImages = uri;
        uploadImageAdapter = new UploadImageAdapter(mContext, uri,selectImageListener);
        // The empty branch covers the case where no dialog list exists yet, so only the static
        // adapter is replaced.
        if (recyclerView == null) {
        } else {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManagaer);
            recyclerView.setAdapter(uploadImageAdapter);
        }
        uploadImageAdapter.notifyDataSetChanged();
    }


    static private void selectImages()
    {
        startImageChooser();
    }
    /**
     * Passed to every UploadImageAdapter created here, so add, delete and preview taps from the
     * dialog list all come back to these methods.
     */
    private static SelectImageClickListener selectImageListener = new SelectImageClickListener() {
        @Override
        public void onSelectNewImageClicked() {

            // Starting from Android 6.0 we also have
            // to request for permissions that needs to be accepted
            // by user at runtime. For the reading external storage
            // permission must be request.

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int permissionCheck =
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);

                // If permission is missing, the request is made with code 3. requestPermissions
                // returns at once, so the chooser below opens before the user has answered the
                // request.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity2,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            3);
                }
            }
            selectImages();
        }

        @Override
        public void onDeleteSelectedImageClicked(int position) {
            // The item is removed first, then notifyItemRemoved animates it out.
            // notifyItemRangeChanged rebinds every remaining row so each row's stored position
            // moves up. For example, removing index 1 of 3 leaves 2 items, and rows 0 and 1 are
            // rebound.
            selectedImages.remove(position);
            uploadImageAdapter.notifyItemRemoved(position);
            uploadImageAdapter.notifyItemRangeChanged(0, selectedImages.size());
        }

        @Override
        public void AlertDialogShow(final int position) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setIcon(selectedImages.indexOf(position));

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    };



    private static void startImageChooser()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        // The item index picks the action: 0 opens the camera, 1 opens the gallery, and any other
        // value only closes the dialog.
        dialog.setItems(new CharSequence[]{"Open camera", "Select from device"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {


                    // The current time in milliseconds makes each photo name unique per
                    // millisecond, for example img_1500000000000.jpg.
                    String fname = "img_"+ System.currentTimeMillis() + ".jpg";
                    // mkdirs leaves an existing folder unchanged, and its return value is not
                    // checked.
                    root.mkdirs();
                    File sdImageMainDirectory = new File(root, fname);
                    // Kept static so the target path outlives this callback. With EXTRA_OUTPUT the
                    // camera writes the image to this file, through the app's FileProvider.
                    outputFileUri = FileProvider.getUriForFile(mContext,
                            mContext.getPackageName() + ".fileprovider", sdImageMainDirectory);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                    activity2.startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);

                    // Runs as soon as the camera is launched, because startActivityForResult
                    // returns at once, so it gets the target URI before any photo has been taken.
                    Dashboard.updatestate(outputFileUri);

                } else if (which == 1) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // EXTRA_ALLOW_MULTIPLE lets the gallery return several images in a single
                    // result.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    activity2.startActivityForResult(Intent.createChooser(intent, "Select images from"), SELECT_IMAGE_REQUEST);

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }



}
