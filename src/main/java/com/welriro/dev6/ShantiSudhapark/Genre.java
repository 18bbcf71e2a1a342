package com.welriro.dev6.ShantiSudhapark;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A group of artists under a genre title, as GenreAdapter shows it.
 */
public class Genre extends ExpandableGroup<Artist> {

    public Genre(String title, List<Artist> items) {
        super(title, items);
    }
}
