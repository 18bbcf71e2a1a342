/*
 * Inflates the upcoming-events layout and does nothing further with it, since onViewCreated only
 * calls the parent. The fragment holds two PostObject lists, an EventsAdapter field and a
 * TextView. prepareMovieData fills categories with nine identical entries built from string and
 * drawable resources, then asks mAdapter to redraw. It also declares TextClicked, a one-method
 * callback carrying a String.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class UpcomingEventsFragment extends Fragment {
private RecyclerView recyclerView;
private EventsAdapter mAdapter;
/**
 * Filled by prepareMovieData; final, so the list object is fixed but its contents can grow.
 */
final ArrayList<PostObject> categories = new ArrayList<PostObject>();
TextView text_past;


    private ArrayList<PostObject> movieList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_upcoming_events, container, false);
        return v;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    private void prepareMovieData() {
        // Every entry uses the same title, image, description, subtitle, date and time resources,
        // so the list holds nine equal posts.
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1),R.drawable.beverege1,getString(R.string.description) ,getString(R.string.subtitle),getString(R.string.date), getString(R.string.time)));


        // Called once after all nine additions rather than after each.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Declares one callback, sendText2, that receives a String.
     */
    public interface TextClicked {
        void sendText2(String text);
    }
}
