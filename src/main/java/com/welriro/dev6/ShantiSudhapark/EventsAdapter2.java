/*
 * Lists posts with a title, subtitle and thumbnail, plus a description that expands and collapses
 * with slide animations. Tapping the title area toggles the description. Tapping the thumbnail
 * opens the post's detail screen with a shared-element transition on the image. The two animations
 * are stored in adapter fields, so all rows share the same instances.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class EventsAdapter2 extends RecyclerView.Adapter<EventsAdapter2.MyViewHolder> {

    private List<PostObject> moviesList;
    Context mContext;
    Animation animationUp, animationDown;
    ImageView toggle;


    public EventsAdapter2(List<PostObject> moviesList, FragmentActivity activity) {
        this.moviesList = moviesList;
        // Kept as the activity passed in, because the thumbnail click casts it to Activity to
        // build the transition.
        this.mContext = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_row2, parent, false);

        // Reloaded each time a holder is created, overwriting the shared fields, so every row uses
        // the most recently loaded instances.
        animationUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PostObject movie = moviesList.get(position);
        holder.title.setText(movie.getTitle());
        holder.subtitle.setText(movie.getSubtitle());
        holder.desc.setText(movie.getDescription());
        // A recycled holder may still show another post's description.
        holder.desc.setVisibility(View.GONE);

        holder.rL_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding makes the view visible before starting slide_down, so the animation
                // runs on a view that is shown; collapsing starts slide_up first and then hides
                // the view.
                if (holder.desc.getVisibility() == View.GONE) {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.startAnimation(animationDown);


                } else {
                    holder.desc.startAnimation(animationUp);
                    holder.desc.setVisibility(View.GONE);
                }

            }
        });


        // The image is a drawable resource id, loaded through Picasso rather than from a URL.
        Picasso.get().load(movie.getImageResourceId()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the image goes into the transition pair, so it alone is matched to a view
                // with the same transition name on the detail screen; the title's name is set but
                // not paired.
                holder.image.setTransitionName("thumbnailTransition");
                holder.title.setTransitionName("thumbnailTransition");
                holder.image.setTransitionName("thumbnailTransition"); //Define the Transition name
                Pair<View, String> p10 = Pair.create(holder.image, holder.image.getTransitionName());
                ActivityOptionsCompat opts = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, p10);

                Intent intent = new Intent(mContext, PostDetailsActivity.class);
                // The detail screen receives the same resource id and texts that this row shows.
                intent.putExtra("image", movie.getImageResourceId());
                intent.putExtra("title", movie.getTitle());
                intent.putExtra("subtitle", movie.getSubtitle());
                intent.putExtra("desc", movie.getDescription());
                mContext.startActivity(intent, opts.toBundle());

            }
        });


    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, desc;
        RelativeLayout rL_title;
        ImageView image;
        ImageView toggle;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            desc = view.findViewById(R.id.desc);
            rL_title = view.findViewById(R.id.item_description_layout);
            image = view.findViewById(R.id.image);
            toggle = view.findViewById(R.id.item_description_img);
        }

    }
}
