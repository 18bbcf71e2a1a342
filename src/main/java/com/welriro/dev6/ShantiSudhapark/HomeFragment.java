/*
 * Supplies the Home page of the main screen's pager. The fragment inflates fragment_home and
 * returns it without attaching it. The class also keeps a list of posts and a helper that fills
 * that list with identical entries built from resources and then notifies the list adapter.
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

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private EventsAdapter mAdapter;
    /**
     * The reference is final, so the list is filled in place and never replaced. Each call of the
     * helper appends to it, so two calls give eighteen entries.
     */
    final ArrayList<PostObject> categories = new ArrayList<>();
    private ArrayList<PostObject> movieList = new ArrayList<>();




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // attachToRoot is false because the pager adds the returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);



        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Builds nine PostObject entries, each from the same title, image, description, subtitle, date
     * and time resources. getString needs the fragment to be attached to a context, so this can
     * only run while it is attached.
     */
    private void prepareMovieData() {
        PostObject movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);
        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);

        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);

        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);


        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);

        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);

        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);
        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);

        movie = new PostObject(getString(R.string.beverage1),
                R.drawable.beverege1,getString(R.string.description),getString(R.string.subtitle),getString(R.string.date),getString(R.string.time));
        categories.add(movie);

        // The adapter is notified once, after all nine appends, so the list redraws a single time.
        mAdapter.notifyDataSetChanged();
    }

}
