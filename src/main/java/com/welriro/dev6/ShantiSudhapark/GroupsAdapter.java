/*
 * Binds a list of PostObject entries to group_row rows, each showing its title. A tap on a row
 * passes the PostObject bound to it to a static dismissDialog method. The list is kept by
 * reference, not copied.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per group title in the groups dialog. A tap hands the group to dismissDialog of the
 * screen that opened the dialog: DonationActivity when the context is one, else DonationFragment.
 */
public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.MyViewHolder> {

    private ArrayList<PostObject> groups;
    private Context mContext;

    public GroupsAdapter(ArrayList<PostObject> groups, Context mContext) {
        this.groups = groups;
        this.mContext = mContext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.group_title);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the anonymous listener can capture it. Each row's listener holds the PostObject
        // bound at that moment, not a position, and is replaced when the row is bound again.
        final PostObject post = groups.get(position);
        holder.title.setText(post.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is chosen by the type of the constructor's context. Both
                // dismissDialog methods are static, so the adapter needs no reference to the
                // screen itself.
                if (mContext instanceof DonationActivity) {
                    DonationActivity.dismissDialog(post);
                } else {
                    DonationFragment.dismissDialog(post);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
