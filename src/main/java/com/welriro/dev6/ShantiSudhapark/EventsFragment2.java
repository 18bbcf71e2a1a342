/*
 * Shows all events in a two-column staggered grid and keeps the list current. onCreateView builds
 * the views and starts a fetch, and onViewCreated then attaches a fresh EventsAdapter. The
 * adapter, list, grid and activity are static, so getLatestEvents and refresh can be called from
 * elsewhere without a fragment instance. They hold whatever the most recent view creation stored.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsFragment2 extends Fragment {

    static Context mContext;
    static LinearLayout linearLayout;
    static RelativeLayout relativeLayout, noContentLayout;
    static EventsAdapter eventsAdapter;
    static Activity activity;
    /**
     * True from the moment refresh schedules a fetch until that fetch's reply or failure arrives,
     * which keeps repeated refresh calls from stacking.
     */
    static Boolean refreshing = false;
    static ProgressDialogManager dialogManager;
    private EventsAdapter mAdapter;
    private static List<Event> eventList;
    LoginSessionManager loginSessionManager;
    EventsGridAdapter eventsGridAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private static Boolean allowRefresh = true;
    int longClickPosition;
    ImageView addEventsFab;
    private static RecyclerView recyclerView;
    ImageView viewToggle, viewToggle2;
    final ArrayList<PostObject> categories = new ArrayList<>();
    private ArrayList<PostObject> movieList = new ArrayList<>();
    int notificationEventId = 64;
    boolean fromNotification = false;
    Boolean grid = false;
    String  Event_Id = "";

    /**
     * Fetches all events and swaps them into the static adapter. Retrofit delivers the reply on
     * the main thread, so it can update the views directly. The static adapter and activity must
     * already be set, which onViewCreated does.
     */
    public static void getLatestEvents() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<Event>> call = apiService.getAllEvents();
        call.enqueue(new Callback<List<Event>>() {
            @Override
            public void onResponse(Call<List<Event>> call, Response<List<Event>> response) {
                refreshing = false;
                // An empty list leaves the displayed events as they were; an error status has no body.
                if (response.body() != null && response.body().size() > 0) {
                    // The adapter is handed the same list object the fragment holds, so a later
                    // removal by either one is seen by both.
                    eventList = response.body();
                    eventsAdapter.setEventList(eventList);
                    eventsAdapter.notifyDataSetChanged();
                    Log.e("Refresh size", String.valueOf(eventList.size()));
                } else  if (response.body() == null)  {
                    Toast.makeText(activity, "Some error occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Event>> call, Throwable t) {
                refreshing = false;
                Toast.makeText(activity, "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refreshes one second later. While a refresh is pending, further calls are ignored; the flag
     * is cleared when the reply or a failure arrives.
     */
    public static void refresh() {
        if(!refreshing) {
            refreshing = true;
            Log.e("Broadcast", "Events refreshing");
            // A Handler created without a Looper binds to the calling thread's looper, so refresh
            // must be called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLatestEvents();
                }
            }, 1000);
        }
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        mContext = getActivity().getApplicationContext();
        // Runs after onCreateView, whose fetch has already started; the reply arrives in a later
        // main-thread message, so it fills this new list's adapter rather than the one set in
        // onCreateView.
        eventList = new ArrayList<>();

        eventsAdapter = new EventsAdapter(getActivity(), eventList);
        recyclerView.setAdapter(eventsAdapter);
        // When the fragment was opened from a notification, the detail screen is started once with
        // the stored event id, and the flag is cleared so that a later view creation does not
        // reopen it.
        if (fromNotification){
            Intent intent = new Intent(getActivity(),PostDetailsActivity.class);
            intent.putExtra("fromNotification",fromNotification);
            intent.putExtra("event_id", Event_Id);
            startActivity(intent);
            fromNotification = false;
        }

        dialogManager = new ProgressDialogManager(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Calligrapher calligrapher = new Calligrapher(getActivity());
        calligrapher.setFont(getActivity(), "fonts/HelveticaNeue.ttf", true);


        View v = inflater.inflate(R.layout.fragment_events, container, false);

        relativeLayout = v.findViewById(R.id.temp_layout);
        linearLayout = v.findViewById(R.id.event_child);
        noContentLayout = v.findViewById(R.id.no_content_layout);
        loginSessionManager = new LoginSessionManager(getActivity());

        recyclerView = v.findViewById(R.id.events_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        // At this point eventsAdapter holds whatever a previous view creation stored, or null on
        // first use; onViewCreated replaces it.
        recyclerView.setAdapter(eventsAdapter);

        // Item clicks and long clicks are intercepted here with empty handlers; row taps are
        // handled by the listeners that EventsAdapter sets on each row.
        recyclerView.addOnItemTouchListener(
                new RecyclerViewItemClickListener(getActivity(), recyclerView, new RecyclerViewItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
        getLatestEvents();

        return v;
    }

    /**
     * Deletes the event at longClickPosition on the server. On success it removes the event from
     * the shared list, hands the list back to the adapter and re-attaches the adapter so the grid
     * redraws. A failure only hides the progress dialog.
     */
    private void deleteEvent() {
        final ProgressDialogManager dialogManager = new ProgressDialogManager(getActivity());
        dialogManager.showDialog();
        ServerConnector connector = new ServerConnector(getActivity());
        connector.setConnectionCompleteListener(new ServerConnector.ConnectionCompleteListener() {
            @Override
            public void onSuccess(Call<ServerResponse> call, Response<ServerResponse> response) {
                dialogManager.hideDialog();
                ServerResponse resp = response.body();
                if (resp != null && resp.getStatus()) {
                    Toast.makeText(getActivity(), "Event deleted successfully", Toast.LENGTH_SHORT).show();
                    eventList.remove(longClickPosition);
                    eventsAdapter.setEventList(eventList);
                    recyclerView.setAdapter(eventsAdapter);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                dialogManager.hideDialog();

            }
        });
        connector.deleteEvent(String.valueOf(eventList.get(longClickPosition).getId()));
    }

    @Override
    public void onResume() {
        // Rebinding every row re-runs EventsAdapter's login check, so the options icons match the
        // current login state when the screen resumes.
        eventsAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
