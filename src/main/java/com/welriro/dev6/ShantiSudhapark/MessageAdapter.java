/*
 * Shows Message models in message_list_item rows, each with the message text and its group name.
 * The owner can swap the whole list through setMessageList, and every row is then rebound. Rows
 * are inflated with the context given to the constructor.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One row per sent message: its text and the name of the group it went to.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private Context context;
    private List<Message> messageList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView message, groupName;

        public MyViewHolder(View view) {
            super(view);
            message = (TextView) view.findViewById(R.id.textView_message);
            groupName = (TextView) view.findViewById(R.id.textView_group);
        }
    }

    public MessageAdapter(Context context, List<Message> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    /**
     * Replaces the shown list with the given one (kept by reference) and redraws all rows.
     */
    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the constructor's context rather than the parent's, so the row takes that context's
        // theme. attachToRoot is false because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position runs from 0 to getItemCount() - 1. The list must not change size without a
        // notify call, or get can run past its end.
        Message message = messageList.get(position);
        holder.message.setText(message.getMessage());
        holder.groupName.setText(message.getGroupName());
    }

    @Override
    public int getItemCount() {
        // Reads the current field, so after setMessageList the count follows the new list.
        return messageList.size();
    }
}
