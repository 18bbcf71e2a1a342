/*
 * Looks up the row's one TextView once, in the constructor, and fills it with either an
 * ExpandableGroup's title or an Artist's name. Whichever setter runs last decides the text the row
 * shows.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * Row of list_item_genre, used by GenreAdapter for both groups and children.
 */
public class GenreViewHolder extends RecyclerView.ViewHolder {

    private TextView genreName;

    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = (TextView) itemView.findViewById(R.id.list_item_genre_name);
    }

    public void setGenreTitle(ExpandableGroup genre) {
        genreName.setText(genre.getTitle());
    }

    public void setArtistName(Artist artist) {
        genreName.setText(artist.getName());
    }
}
