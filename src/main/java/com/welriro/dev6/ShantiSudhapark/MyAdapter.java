/*
 * Binds a list of CommentObject rows into a RecyclerView and supports drag-to-reorder and
 * swipe-to-dismiss through ItemTouchHelperAdapter. onCreateViewHolder inflates content_layout, and
 * MyViewHolder looks up each child view once and applies the shared typeface. onBindViewHolder
 * then fills the text and avatar for the row's position and wires its listeners. The constructor
 * keeps the caller's list reference, so onItemMove and onItemDismiss change that list and then
 * notify the RecyclerView. Tapping a row opens CommentsActivity for that comment.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// this class dictates the structure of every block of the recycler view
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements ItemTouchHelperAdapter {

    List<CommentObject> pList = new ArrayList<>();
    List<CommentObject> personList;
    Context mContext;
    Typeface typeface;
    Transformation blurTransformation;
    Animation animationUp, animationDown;
    Boolean showing = false;
    Dialog dialog;

    /**
     * mContext is used to inflate rows, show toasts and start CommentsActivity. The typeface is
     * read by every MyViewHolder created later.
     */
    public MyAdapter(List<CommentObject> personList, Context mContext, Typeface typeface) {
        this.personList = personList;
        this.mContext = mContext;
        this.typeface = typeface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.content_layout, viewGroup, false);
        blurTransformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap blurred = Blur.fastblur(mContext, source, 10);
                source.recycle();
                return blurred;
            }

            @Override
            public String key() {
                return "blur()";
            }
        };
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The listeners below capture this object rather than the position, so a tap opens the
        // comment the row was bound to even after a reorder moves the view.
        final CommentObject commentObject = personList.get(position);
        holder.tv_name.setText(commentObject.getName());
        holder.tv_email.setText(commentObject.getTime());
        holder.tv_description.setText(commentObject.getDescription());

        holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the list is shown inside CommentsActivity, its close() is called first, and
                // then a new CommentsActivity is started for the tapped comment.
                if (mContext instanceof CommentsActivity) {
                    ((CommentsActivity) mContext).close();
                }
                showDialog(mContext, commentObject);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "Open profile activity", Toast.LENGTH_SHORT).show();
            }
        });

        // The avatar is loaded asynchronously and scaled to 56 by 56 pixels before it reaches the
        // ImageView.
        Picasso.get()
                .load(commentObject.getPicture())
                .resize(56, 56)
                .into(holder.image);
        // Holders are recycled, so the divider must be set both ways. With 10 comments, only
        // position 9 hides it, and a holder reused for position 3 shows it again through the else
        // branch.
        if (holder.getAdapterPosition() == (personList.size() - 1)) {
            holder.div.setVisibility(View.GONE);

        } else {
            holder.div.setVisibility(View.VISIBLE);
        }
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "Reply", Toast.LENGTH_SHORT).show();
            }
        });

        holder.et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }

    private int lastPosition = -1;

    //this will set the animation to the order layout
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left_full_fast);
            viewToAnimate.startAnimation(animation);

            lastPosition = position;
        }
    }


    /**
     * Starts CommentsActivity from mContext with the comment as the "Comment" extra. For putExtra
     * to accept it, CommentObject must be Serializable or Parcelable.
     */
    public void showDialog(final Context context, final CommentObject commentObject) {

        Log.e("commentObject", "Not empty");
        mContext.startActivity(new Intent(mContext, CommentsActivity.class).putExtra("Comment", commentObject));
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The item moves by adjacent swaps, so the rows in between shift by one. Moving 1 to 3
        // swaps (1,2) and then (2,3), leaving the dragged item at 3 and the old items 2 and 3 at 1
        // and 2. The else loop does the same toward lower indices.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(personList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(personList, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is removed from the list before notifying, so getItemCount already reports the
        // smaller size. A position outside the list throws IndexOutOfBoundsException.
        personList.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
    }

    //MyViewHolder holds the views of one comment row
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_email, tv_description, tv_reply, tv_cancel;
        EditText et_comment;
        ImageView image, down;
        RelativeLayout interaction, layout1, item;

        View div;

        /**
         * Runs once per inflated row, so the lookups and typeface calls are not repeated on each
         * bind. Every view used here and in onBindViewHolder must exist in content_layout, or it
         * is null when used.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_description = itemView.findViewById(R.id.tv_description);
            down = itemView.findViewById(R.id.down);
            image = itemView.findViewById(R.id.profile_image);
            interaction = itemView.findViewById(R.id.rlInteract);
            layout1 = itemView.findViewById(R.id.layout1);
            div = itemView.findViewById(R.id.div);
            tv_cancel = itemView.findViewById(R.id.tvCancel);
            tv_reply = itemView.findViewById(R.id.tvReply);
            et_comment = itemView.findViewById(R.id.etComment);
            item = itemView.findViewById(R.id.item);

            tv_name.setTypeface(typeface);
            tv_email.setTypeface(typeface);
            tv_description.setTypeface(typeface);
            et_comment.setTypeface(typeface);
        }

    }
}
