/*
 * Binds a list of Event objects to RecyclerView rows, one inflated event card per item. Each row
 * shows the title, the description with its first letter capitalised, a start-to-end date range,
 * and a thumbnail that Glide loads from the first image URL. The list is held by reference and
 * replaced through setEventList. getItemCount and onBindViewHolder read the same list, so it must
 * be non-null before the RecyclerView asks for a count.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventsGridAdapter extends RecyclerView.Adapter<EventsGridAdapter.MyViewHolder> {

    int lastPosition = -1;

    /**
     * Keeps the four child views of one row so binding does not look them up again each time the
     * row is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description, date;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.event_title);
            description = (TextView) view.findViewById(R.id.event_description);
            date = (TextView) view.findViewById(R.id.event_date);
            imageView = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }


    public EventsGridAdapter(Context context, List<Event> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, which makes the RecyclerView rebind every
     * visible row instead of working out what changed.
     */
    public void setEventList(List<Event> eventList) {
        Log.d(getClass().getSimpleName(),"SetEventList Called");
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is still
        // passed so the layout params in the XML are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item2, parent, false);

        return new MyViewHolder(itemView);
    }

    private List<Event> eventList;
    private Context context;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while binding one row is caught and printed, so a bad event leaves that
        // row partly filled instead of crashing the list.
        try {
            Event event = eventList.get(position);
            // Only the first character is upper-cased, e.g. "music night" becomes "Music night"; a
            // null or empty description shows as empty text.
            String description = TextUtils.isEmpty(event.getDescription()) ? "" : event.getDescription().substring(0, 1).toUpperCase() + event.getDescription().substring(1);
            holder.title.setText(event.getTitle());
            holder.description.setText(description);
            // Joins both dates with " TO ", e.g. a start of A and an end of B display as "A TO B".
            holder.date.setText(event.getDate() + " TO " + event.getEndDate());

            String[] eventImages = event.getImageUrls().split(",");

            // Thumbnail uses the first image of the comma-separated list
            if (eventImages.length > 0) {
                // Glide scales the image to 108 by 192 pixels (1080/10 by 1920/10), which keeps
                // grid thumbnails small in memory.
                Glide.with(context)
                        .load(eventImages[0])
                        .override(1080 / 10, 1920 / 10)
                        .into(holder.imageView);
            } else {
                Glide.with(context)
                        .load(event.getImageUrls())
                        .override(1080, 1920)
                        .into(holder.imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }


    /**
     * Parses and re-formats with the same dd-MM-yyyy pattern, so it returns the date in that
     * pattern or throws ParseException for text it cannot parse.
     */
    private String getFormattedDate(String date) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date dateObj = dateFormat.parse(date);
        return dateFormat.format(dateObj);
    }
}
