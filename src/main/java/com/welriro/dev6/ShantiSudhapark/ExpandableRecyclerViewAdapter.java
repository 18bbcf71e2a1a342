/*
 * Serves a RecyclerView from a list of ExpandableGroups laid out in one flat index space, where
 * each group takes one position and its children take the positions right after it. Every adapter
 * call maps a position back through unflatten, which walks the groups from the first one.
 * Subclasses create and bind the two kinds of row.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Flat list of every group row followed by its children's rows; all groups are shown expanded.
 * Unlike the library's adapter, the group and child holder types may be the same class.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder receives only these codes, so group and child rows are told apart here
     * and not by holder class.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private List<? extends ExpandableGroup> groups;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /**
     * Maps a flat position to {group index, child index}; the child index is -1 for a group row.
     */
    private int[] unflatten(int flatPosition) {
        // Example with groups of 2 and 3 children: flat 5 passes group 0 (pos 5→4, then minus 2 →
        // 2), then group 1's row (2→1), and 1 < 3 gives {1, 1}.
        int pos = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) {
                return new int[]{g, -1};
            }
            pos--;
            int count = groups.get(g).getItemCount();
            if (pos < count) {
                return new int[]{g, pos};
            }
            pos -= count;
        }
        // This is reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] index = unflatten(position);
        ExpandableGroup group = groups.get(index[0]);
        if (index[1] == -1) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, index[1]);
        }
    }

    @Override
    public int getItemCount() {
        // Each group counts its own row plus its children, so the groups above give 7, matching
        // the positions unflatten accepts.
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + group.getItemCount();
        }
        return count;
    }
}
