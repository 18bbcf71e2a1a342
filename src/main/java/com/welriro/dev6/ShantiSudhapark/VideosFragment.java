/*
 * Fetches every video from the server and shows them in a RecyclerView, either as a vertical list
 * with VideoListAdapter or, through toggleview, as a two-column grid with VideoGridAdapter. The
 * recycler, list, list adapter, empty-state layout and activity are static, so the static
 * refresh() can re-download without an instance. onCreateView must run first, because
 * downloadVideoList and setupListView use those fields. Both adapters and this fragment's own
 * deleteVideo share one videoList, so a removal through any of them changes the list the others
 * hold.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends Fragment {

    /**
     * True while the grid layout is attached; toggleview flips it.
     */
    Boolean grid = false;
    static RecyclerView videosListView;
    ImageView viewToggle,viewToggle2;
    FloatingActionButton fabVideos;
    static List<YoutubeVideo> videoList;
    VideoGridAdapter videoGridAdapter;
    static VideoListAdapter adapter;
    View.OnClickListener fabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            if(currentApiVersion >= Build.VERSION_CODES.LOLLIPOP){
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
            }
        }
    };
    static RelativeLayout noContentLayout;
    /**
     * When false, onCreateView downloads the list; when true, it only reattaches the existing
     * adapter.
     */
    private boolean dataFetched = false;
    static Activity activity;
    LoginSessionManager loginSessionManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int longClickPosition;

    /**
     * Shows a progress dialog and requests all videos. A non-empty body replaces videoList, hides
     * the empty-state layout, and builds and attaches a fresh VideoListAdapter. An empty body
     * shows the empty-state layout and leaves the previous adapter attached. A null body or a
     * failed call only hides the dialog.
     */
    private static void downloadVideoList() {
        final ProgressDialogManager progressDialogManager = new ProgressDialogManager(activity);
        progressDialogManager.showDialog();
        Log.e("Broadcast", "Videos refreshing");
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .getAllVideos()
                .enqueue(new Callback<List<YoutubeVideo>>() {
                    @Override
                    public void onResponse(Call<List<YoutubeVideo>> call, Response<List<YoutubeVideo>> response)
                    {
                        progressDialogManager.hideDialog();
                        if(response.body()!=null&&response.body().size()>0) {
                            videoList = response.body();
                            noContentLayout.setVisibility(View.GONE);
                            adapter = new VideoListAdapter(activity, videoList);
                            setupListView();
                        }else if(response.body()!=null&&response.body().size()<=0) {
                            noContentLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<List<YoutubeVideo>> call, Throwable t)
                    {
                        progressDialogManager.hideDialog();
                    }
                });
    }

    /**
     * Attaches the list adapter with a vertical LinearLayoutManager, whichever layout was showing
     * before.
     */
    private static void setupListView() {

        videosListView.setAdapter(adapter);
        videosListView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Static entry point for re-fetching; it depends on onCreateView having already set activity,
     * noContentLayout and videosListView.
     */
    public static void refresh(){
        downloadVideoList();
    }

    /**
     * When the YouTube API service is not usable, shows that service's error dialog with request
     * code 0 and returns false. onCreateView then neither looks up the recycler nor fetches
     * anything.
     */
    private boolean checkYoutubeServiceAvailable() {
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());
        if (result != YouTubeInitializationResult.SUCCESS) {
            // If there are any issues we can show an error dialog.
            result.getErrorDialog(getActivity(), 0).show();
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        loginSessionManager = new LoginSessionManager(getActivity());
        // Kept statically so downloadVideoList can build dialogs and adapters without a fragment
        // instance.
        activity =getActivity();
        noContentLayout = (RelativeLayout) view.findViewById(R.id.no_content_layout);
        if (checkYoutubeServiceAvailable() == true) {
            videosListView = (RecyclerView) view.findViewById(R.id.recyclerView);
            if(!dataFetched) {
                downloadVideoList();
            } else setupListView();
        }
        return view;
    }

    /**
     * From grid mode, sets both toggle icons to ic_grid and reattaches the list adapter with a
     * linear layout. From list mode, sets them to ic_ham and attaches a new VideoGridAdapter over
     * the same videoList with two columns. viewToggle and viewToggle2 must be assigned before this
     * runs.
     */
    private void toggleview(){
        if (grid) {
            viewToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
            viewToggle2.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
            videosListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            videosListView.setAdapter(adapter);
            grid = false;
        } else {
            viewToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_ham));
            viewToggle2.setImageDrawable(getResources().getDrawable(R.drawable.ic_ham));
            videoGridAdapter = new VideoGridAdapter(getActivity(), videoList);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
            videosListView.setLayoutManager(mLayoutManager);
            videosListView.setAdapter(videoGridAdapter);
            grid = true;
        }
    }

    private void hideFAB(){
        fabVideos.setVisibility(View.GONE);
    }

    private void showFAB(){
        fabVideos.setVisibility(View.VISIBLE);
        fabVideos.setOnClickListener(fabOnClick);
    }

    /**
     * Replaces each video's id with what getIdFromUrl extracts from it; an entry without "=" ends
     * up with a null id.
     */
    private void refineVideoList() {
        for(int i=0;i<videoList.size();i++){
            videoList.get(i).setVideoId(getIdFromUrl(videoList.get(i).getVideoId()));
        }
    }

    /**
     * Deletes the entry at longClickPosition on the server behind a progress dialog. Only a
     * non-null body with a true status removes it from videoList and refreshes the list adapter; a
     * failed call shows a toast.
     */
    private void deleteVideo() {
        final ProgressDialogManager progressDialogManager = new ProgressDialogManager(getActivity());
        progressDialogManager.showDialog();
        ApiClient
                .getClient()
                .create(ApiInterface.class)
                .deleteVideo(videoList.get(longClickPosition).getSrNo())
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response)
                    {
                        progressDialogManager.hideDialog();
                        if(response.body()!=null&&response.body().getStatus()){
                            Toast.makeText(getActivity(),"Deleted successfully.",Toast.LENGTH_SHORT).show();
                            videoList.remove(longClickPosition);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t)
                    {
                        progressDialogManager.hideDialog();
                        Toast.makeText(getActivity(),"Failed to delete, try again later.",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the text after the first "=", cut at the first "&" if there is one. For example,
     * ".../watch?v=abc123&t=10" splits on "=" into "…watch?v", "abc123&t" and "10", and the second
     * part becomes "abc123". Input with no "=" returns null.
     */
    private String getIdFromUrl(String urlString) {
        String id = null;
        if (urlString.indexOf("=") == -1) {
            return id;
        }
        String video = urlString.split("=")[1];
        int ampersandPosition = video.indexOf("&");
        if (ampersandPosition == -1) {
            id = video;
        } else {
            id = video.substring(0, ampersandPosition);
        }
        return id;
    }

}
