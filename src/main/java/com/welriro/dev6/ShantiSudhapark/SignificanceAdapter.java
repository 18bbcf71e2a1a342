/*
 * RecyclerView adapter that inflates significance_row for each row and shows a PostObject's title
 * and description in two text views. It keeps the list reference passed to the constructor, so
 * getItemCount and onBindViewHolder see the caller's later changes once the adapter is notified.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class SignificanceAdapter extends RecyclerView.Adapter<SignificanceAdapter.MyViewHolder> {

    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private List<PostObject> moviesList;
    Animation animationUp, animationDown;
    ImageView toggle;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView gujrati, english,desc;

        ImageView image,toggle;

        RelativeLayout rL_title;

        public MyViewHolder(View view) {
            super(view);
            english = (TextView) view.findViewById(R.id.title);
            gujrati = (TextView) view.findViewById(R.id.subtitle);

        }
    }


    public SignificanceAdapter(List<PostObject> moviesList,FragmentActivity mContext) {
        this.moviesList = moviesList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.significance_row, parent, false);

        // Both animations are reloaded for every new holder and overwrite the adapter-wide fields,
        // so these fields always hold the last pair loaded.
        animationUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The title goes to english (R.id.title) and the description to gujrati (R.id.subtitle).
        final PostObject post = moviesList.get(position);
        holder.english.setText(post.getTitle());
        holder.gujrati.setText(post.getDescription());
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
