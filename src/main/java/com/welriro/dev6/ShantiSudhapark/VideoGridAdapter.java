/*
 * Shows each YoutubeVideo of a shared list as a grid card with its title (first letter
 * capitalized), a formatted duration, a watch URL and a thumbnail that Glide fetches from the
 * video's hqdefault image. A tap hands the video id to the YouTube app through YouTubeIntents, or
 * shows a toast when no app can play it. A long press works only for a logged-in user: it records
 * the card's position and opens an EventEditFragment. The dialog's first item calls deleteVideo,
 * which deletes that entry on the server and, on a true status, removes it from the list and
 * redraws.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.MyViewHolder> implements YouTubeThumbnailView.OnInitializedListener {

    private Context context;
    private List<YoutubeVideo> youtubeVideoList;
    /**
     * Thumbnail loaders keyed by the thumbnail view they were initialized for; only
     * onInitializationSuccess adds to it.
     */
    private Map<View, YouTubeThumbnailLoader> mLoaders;
    /**
     * Position of the card last long-pressed. The long-click listener writes it, and deleteVideo
     * reads it later when the dialog item is chosen, so it must be set before deleteVideo runs.
     */
    private int longClickPosition;
    /**
     * Assigned in onCreateViewHolder, so it exists before any bind installs the long-click
     * listener that reads it.
     */
    LoginSessionManager loginSessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title,date,description,tvDuration, tvUrl;
        public ImageView imageView;
        YouTubeThumbnailView thumb;
        CardView card;

        /**
         * Looks up only the views the grid item uses; date, description and imageView stay null.
         */
        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.textView_title);
            tvDuration = (TextView) view.findViewById(R.id.textView_duration);
            tvUrl = (TextView) view.findViewById(R.id.textView_video_url);
            thumb = (YouTubeThumbnailView) view.findViewById(R.id.imageView_thumbnail);
            card = (CardView) view.findViewById(R.id.card);

        }
    }

    static class VideoHolder{
        YouTubeThumbnailView thumb;
        TextView title,tvUrl,tvDuration;
    }

    public VideoGridAdapter(Context context, List<YoutubeVideo> youtubeVideoList) {
        this.context = context;
        this.youtubeVideoList = youtubeVideoList;
        mLoaders = new HashMap<View, YouTubeThumbnailLoader>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.video_list_item2, parent, false);
        // Rebuilt for every new holder; the listeners read whichever instance the field holds when
        // pressed.
        loginSessionManager = new LoginSessionManager(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final YoutubeVideo youtubeVideo = youtubeVideoList.get(position);
//transforming first character of video title to uppercase.
        String str = youtubeVideo.getVideoTitle();
        // Upper-cases only the first character, so "evening walk" becomes "Evening walk". The
        // title must be non-empty, because substring(0, 1) on an empty string throws
        // StringIndexOutOfBoundsException.
        str = str.substring(0, 1).toUpperCase() + str.substring(1);

        holder.title.setText(str);
        // getForMatedDuration returns an empty string when the video has no duration, leaving this
        // label blank.
        holder.tvDuration.setText(getForMatedDuration(youtubeVideo.getDuration()));
        holder.tvUrl.setText("https://www.youtube.com/watch?v="+youtubeVideo.getVideoId());

        // Glide loads the thumbnail straight from the video id's hqdefault image and resizes it to
        // 108 by 192 pixels (width, height) for the grid cell.
        Glide.with(context).load("http://img.youtube.com/vi/"+youtubeVideo.getVideoId()+"/hqdefault.jpg")
                .override(108,192).into(holder.thumb);


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YouTubeIntents.canResolvePlayVideoIntentWithOptions(context)) {
                    // Reads the id from the list at tap time, using the position captured when
                    // this holder was bound.
                    Intent intent = YouTubeIntents.createPlayVideoIntent(context, youtubeVideoList.get(position).getVideoId());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Can't play video!", Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press; returning false for a logged-out user
                // lets it pass through without a dialog.
                if(loginSessionManager.isUserLoggedIn()){
                    longClickPosition = position;
                    EventEditFragment newFragment = new EventEditFragment();
                    newFragment.setEventEditListener(new EventEditFragment.EventEditListener() {

                        @Override
                        public void onDialogListItemClick(int position) {
                            switch (position){
                                // Only dialog item 0 has an action: deleting the video at
                                // longClickPosition.
                                case 0:deleteVideo(); break;
                            }
                        }
                    });
                    // The context must be an Activity, or this cast throws ClassCastException.
                    newFragment.show(((Activity) context).getFragmentManager(), "video");
                    return true;
                } return false;

            }
        });
    }

    /**
     * Sends the delete request for the entry at longClickPosition and shows a progress dialog
     * until the call returns. Every outcome hides the dialog. Only a non-null body with a true
     * status removes the item locally and redraws the whole list. A false status or null body
     * changes nothing and shows no message, while a failed call shows a toast.
     */
    private void deleteVideo() {
        final ProgressDialogManager progressDialogManager = new ProgressDialogManager(context);
        progressDialogManager.showDialog();
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .deleteVideo(youtubeVideoList.get(longClickPosition).getSrNo())
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response)
                    {
                        progressDialogManager.hideDialog();
                        if(response.body()!=null&&response.body().getStatus()){
                            Toast.makeText(context,"Deleted successfully.",Toast.LENGTH_SHORT).show();
                            youtubeVideoList.remove(longClickPosition);
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t)
                    {
                        progressDialogManager.hideDialog();
                        Toast.makeText(context,"Failed to delete, try again later.",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return youtubeVideoList.size();
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
        // Keeps the loader keyed by its view, then loads the video whose id was stored as the
        // view's tag; the tag must be a String or the cast fails.
        mLoaders.put(youTubeThumbnailView, youTubeThumbnailLoader);
        youTubeThumbnailLoader.setVideo((String) youTubeThumbnailView.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
        // Shows the initialization result's text as a long toast.
        Toast.makeText(context, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Parses a duration such as "PT1H2M3S". It drops the first two characters, then adds the
     * number before each H, M or S marker it finds, times 3600, 60 or 1 seconds, as milliseconds;
     * a missing marker is skipped. For example, "1H2M3S" gives 1 h and leaves "2M3S", then 2 min
     * leaving "3S", then 3 s. That totals 3,723,000 ms and the result "01:02:03".
     */
    public String getForMatedDuration(String dur) {
        if(dur==null) return "";
        dur= dur.substring(2);
        long hours=0;
        long minutes=0;
        long seconds=0;

        long millis=0;
        Object units[][]={{"H",3600},{"M",60},{"S",1}};
        int startPosition=0;
        int endPosition=0;
        for(int i=0;i<units.length;i++){
            endPosition=dur.indexOf((String)(units[i][0]));
            if(endPosition==-1) continue;
            String s=dur.substring(startPosition,endPosition);
            millis+=Integer.parseInt(s)*((Integer)units[i][1])*1000;
            // Cuts the parsed number and its marker off the front, so the next number again starts
            // at index 0; that is why startPosition stays 0.
            dur=dur.substring(s.length()+1);
        }
        hours = TimeUnit.MILLISECONDS.toHours(millis);
        minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
        seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);

        // Hours appear only when non-zero, so "PT4M5S" becomes "04:05" rather than "00:04:05".
        if(hours==0){
            return String.format("%02d:%02d",(int) minutes, (int) seconds);
        }
        return String.format("%02d:%02d:%02d",(int) hours, (int) minutes, (int) seconds);

    }
    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift down by one for every item after a deleted
        // one.
        return position;
    }
}
