/*
 * A Fragment that inflates fragment_past_events. In prepareMovieData it can fill a list of
 * PostObject entries from string and drawable resources and then refresh an EventsAdapter.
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

public class PastEventsFragment extends Fragment {

    TextView text_past;
    private ArrayList<PostObject> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Being final only fixes the reference; prepareMovieData appends entries to this list.
     */
    final ArrayList<PostObject> categories = new ArrayList<>();
    private EventsAdapter mAdapter;

    /**
     * A callback contract with one method that receives a text value; what happens with the value
     * is left to the implementer.
     */
    public interface TextClicked {
        public void sendText(String text);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_past_events, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Appends nine identical entries, all built from the same string resources and one drawable,
     * then asks mAdapter to redraw. mAdapter must already be assigned, and the fragment must be
     * attached, because getString needs its context.
     */
    private void prepareMovieData() {
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject(getString(R.string.beverage1), R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));

        mAdapter.notifyDataSetChanged();
    }


}
