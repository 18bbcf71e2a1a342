/*
 * Shows each YoutubeVideo of a shared list as a full-width list card with its capitalized title, a
 * watch URL and a Glide thumbnail from the video's hqdefault image. A tap opens the video in the
 * YouTube app via YouTubeIntents, or shows a toast if none can play it. A long press by a
 * logged-in user stores the position and opens an EventEditFragment. That dialog's first item
 * triggers deleteVideo, which deletes the video's serial number on the server and, on a true
 * status, drops the entry from the list and redraws.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> implements YouTubeThumbnailView.OnInitializedListener {

    private Context context;
    private List<YoutubeVideo> youtubeVideoList;
    /**
     * Loaders stored per thumbnail view by onInitializationSuccess.
     */
    private Map<View, YouTubeThumbnailLoader> mLoaders;
    /**
     * Set by a long press and consumed later by deleteVideo from the dialog callback; it stays at
     * the last pressed position until the next long press.
     */
    private int longClickPosition;
    /**
     * Assigned when a holder is created, before any bind can attach listeners that use it.
     */
    LoginSessionManager loginSessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title,date,description,tvDuration, tvUrl;
        public ImageView imageView;
        YouTubeThumbnailView thumb;
        CardView card;

        /**
         * Binds only title, URL, thumbnail and card; this layout's holder never sets tvDuration,
         * date, description or imageView.
         */
        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.textView_title);
            tvUrl = (TextView) view.findViewById(R.id.textView_video_url);
            thumb = (YouTubeThumbnailView) view.findViewById(R.id.imageView_thumbnail);
            card = (CardView) view.findViewById(R.id.card);
        }
    }

    static class VideoHolder{
        YouTubeThumbnailView thumb;
        TextView title,tvUrl,tvDuration;
    }

    public VideoListAdapter(Context context, List<YoutubeVideo> youtubeVideoList) {
        this.context = context;
        this.youtubeVideoList = youtubeVideoList;
        mLoaders = new HashMap<View, YouTubeThumbnailLoader>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.video_list_item, parent, false);
        // Replaced on each holder creation; listeners use the current value at press time.
        loginSessionManager = new LoginSessionManager(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final YoutubeVideo youtubeVideo = youtubeVideoList.get(position);
//transforming first character of video title to uppercase.
        String str = youtubeVideo.getVideoTitle();
        // Capitalizes just the first letter ("evening walk" becomes "Evening walk"). An empty
        // title makes substring(0, 1) throw, so titles must be non-empty.
        str = str.substring(0, 1).toUpperCase() + str.substring(1);

        holder.title.setText(str);
        holder.tvUrl.setText("https://www.youtube.com/watch?v="+youtubeVideo.getVideoId());

        // Glide fetches the hqdefault image for the id and resizes it to 1080 by 1920 pixels
        // (width, height).
        Glide.with(context).load("http://img.youtube.com/vi/"+youtubeVideo.getVideoId()+"/hqdefault.jpg")
                .override(1080,1920).into(holder.thumb);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YouTubeIntents.canResolvePlayVideoIntentWithOptions(context)) {
                    // The position is the one captured at bind time; the id is read from the list
                    // when the tap happens.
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
                // The dialog only opens for a logged-in user; returning false otherwise leaves the
                // long press unconsumed.
                if(loginSessionManager.isUserLoggedIn()){
                    longClickPosition = position;
                    EventEditFragment newFragment = new EventEditFragment();
                    newFragment.setEventEditListener(new EventEditFragment.EventEditListener() {

                        @Override
                        public void onDialogListItemClick(int position) {
                            switch (position){
                                // Only the first dialog item is handled, and it deletes the
                                // recorded video.
                                case 0:deleteVideo(); break;
                            }
                        }
                    });
                    // Requires the adapter's context to be an Activity, or the cast throws.
                    newFragment.show(((Activity) context).getFragmentManager(), "video");
                    return true;
                } return false;

            }
        });


    }

    /**
     * Requests deletion of the entry at longClickPosition behind a progress dialog, which every
     * outcome hides. A true status in a non-null body removes the entry and calls
     * notifyDataSetChanged. Any other response leaves the list as is with no message, and a failed
     * call shows a toast.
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
        // Stores the loader under its view and loads the video id held in the view's tag, which
        // must be a String.
        mLoaders.put(youTubeThumbnailView, youTubeThumbnailLoader);
        youTubeThumbnailLoader.setVideo((String) youTubeThumbnailView.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
        // Reports the initialization result's text as a long toast.
        Toast.makeText(context, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Strips the first two characters of a duration such as "PT2M30S", then adds the number before
     * each found H, M or S marker, scaled by 3600, 60 or 1 seconds, as milliseconds. Here "2M30S"
     * gives 120,000 ms, leaving "30S", then 30,000 ms: 150,000 ms, formatted as "02:30". Null
     * input returns "".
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
            // Removes the consumed number and marker, so the next search starts at index 0 again.
            dur=dur.substring(s.length()+1);
        }
        hours = TimeUnit.MILLISECONDS.toHours(millis);
        minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
        seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);

        // Drops the hours field when it is zero; "PT1H0M5S" would give "01:00:05".
        if(hours==0){
            return String.format("%02d:%02d",(int) minutes, (int) seconds);
        }
        return String.format("%02d:%02d:%02d",(int) hours, (int) minutes, (int) seconds);

    }
    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so every later item's id changes after a deletion.
        return position;
    }
}
