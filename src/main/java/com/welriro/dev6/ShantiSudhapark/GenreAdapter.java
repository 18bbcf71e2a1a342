/*
 * Adapter for an expandable list in which each group is a Genre and its children are the Artist
 * items it holds. Group rows and child rows both inflate list_item_genre into a GenreViewHolder.
 * Group rows are filled through setGenreTitle and child rows through setArtistName.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class GenreAdapter extends ExpandableRecyclerViewAdapter<GenreViewHolder, GenreViewHolder> {

  public GenreAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);
  }

  @Override
  public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_genre, parent, false);
    return new GenreViewHolder(v);
  }

  @Override
  public GenreViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_genre, parent, false);
    return new GenreViewHolder(v);
  }

  @Override
  public void onBindChildViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group,
                                    int childIndex) {
    // The group is cast to Genre, so every group passed to the constructor must be a Genre;
    // childIndex selects the artist within that group.
    final Artist artist = ((Genre) group).getItems().get(childIndex);
    holder.setArtistName(artist);
  }

  @Override
  public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition,
                                    ExpandableGroup group) {
    holder.setGenreTitle(group);
  }
}
