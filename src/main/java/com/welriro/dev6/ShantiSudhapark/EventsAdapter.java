/*
 * Lists events in a RecyclerView and lets logged-in users edit or delete them. Binding a row fills
 * in its title, capitalized description, date range and first image. It also wires a tap that
 * opens the event's detail screen and, for logged-in users, an options icon that opens one dialog
 * shared by all rows. Edit hands the event's fields to the editing screen. Delete asks the server
 * to remove the event before the row is dropped locally.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyViewHolder> {

    private List<Event> eventList;
    private Context context;
    LoginSessionManager loginSessionManager;
    /**
     * Built once in the constructor with the edit/delete layout and reused for every row's options
     * menu.
     */
    Dialog dialog;

    public EventsAdapter(Context context, List<Event> eventList) {
        this.context = context;
        this.eventList = eventList;
        loginSessionManager = new LoginSessionManager(context);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog);
        this.dialog = dialog;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description, date;
        public ImageView imageView, options;
        View parent;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.event_title);
            description = view.findViewById(R.id.event_description);
            date = view.findViewById(R.id.event_date);
            imageView = view.findViewById(R.id.thumbnail);
            options = view.findViewById(R.id.options);
            parent = view.findViewById(R.id.parent_layout);
        }
    }

    /**
     * Replaces the backing list and redraws every row; the adapter keeps the same list object it
     * is given, so removals made through either reference are seen by both.
     */
    public void setEventList(List<Event> eventList) {
        Log.d(this.getClass().getSimpleName(), "SetEventList Called");
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            Log.e("Refresh populate", String.valueOf(position));
            // Any exception while binding is printed, and the row keeps whatever had been set
            // before it.
            Event event = eventList.get(position);
            // Capitalizes the first letter of the description. An empty or null description
            // shows empty.
            String description = TextUtils.isEmpty(event.getDescription()) ? "" : event.getDescription().substring(0, 1).toUpperCase() + event.getDescription().substring(1);
            holder.title.setText(event.getTitle());
            holder.description.setText(description);
            holder.date.setText(event.getDate()+" TO "+event.getEndDate());

            // The image field holds comma-separated URLs and only the first is shown:
            // "a.jpg,b.jpg" loads "a.jpg" resized to 360 by 720, and a single URL without commas
            // comes back from split as the only element.
            String[] imageUrls = event.getImageUrls().split(",");

            if(imageUrls.length>0) {
                Glide.with(context).load(imageUrls[0]).override(360,720).into(holder.imageView);
            }
            else {
                Glide.with(context).load(event.getImageUrls()).override(1080,1920).into(holder.imageView); //thumbnail for list
            }
            // The detail screen receives the id, title, start date, description and the raw
            // comma-separated image string.
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, SingleEventActivity.class);

                    i.putExtra("id", eventList.get(position).getId());
                    i.putExtra("title", eventList.get(position).getTitle());
                    i.putExtra("date",eventList.get(position).getDate());
                    i.putExtra("description", eventList.get(position).getDescription());
                    i.putExtra("image_urls", eventList.get(position).getImageUrls());
                    context.startActivity(i);

                }
            });

            // The else branch hides the icon again because holders are recycled between rows of
            // logged-in and other states.
            if(loginSessionManager.isUserLoggedIn()){
                holder.options.setVisibility(View.VISIBLE);
                holder.options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's views are looked up and their listeners replaced on each
                        // tap, so the shared dialog always acts on the row whose options icon was
                        // tapped last.
                        TextView editView = dialog.findViewById(R.id.edit);
                        TextView deleteView = dialog.findViewById(R.id.delete);

                        editView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Edit reads the holder's current adapter position when clicked,
                                // while delete below uses the position captured at bind time.
                                editEvent(v,holder.getAdapterPosition());
                            }
                        });
                        deleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteEvent(position);
                            }
                        });

                        dialog.show();
                    }
                });
            } else {
                holder.options.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the editing screen in edit mode, passing the images as the comma-separated URL string
     * under "file_path" and the id as a string, then closes the shared dialog.
     */
    private void editEvent(View view, int adapterPosition) {
        Intent i = new Intent(context,EditEventActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_in_edit_mode",true);
        bundle.putString("event_name",eventList.get(adapterPosition).getTitle());
        bundle.putString("file_path",eventList.get(adapterPosition).getImageUrls());
        Log.e("Images ", eventList.get(adapterPosition).getImageUrls());
        bundle.putString("event_description",eventList.get(adapterPosition).getDescription());
        bundle.putString("event_date",eventList.get(adapterPosition).getDate());
        bundle.putString("event_end_date",eventList.get(adapterPosition).getEndDate());
        bundle.putString("event_id",eventList.get(adapterPosition).getId()+"");
        i.putExtras(bundle);
        context.startActivity(i);

        dialog.dismiss();
    }

    /**
     * Shows a progress dialog and registers the completion listener before sending the delete
     * request for the event's id.
     */
    private void deleteEvent(int longClickPosition) {
        final ProgressDialogManager dialogManager = new ProgressDialogManager(context);
        dialogManager.showDialog();
        ServerConnector connector = new ServerConnector(context);
        connector.setConnectionCompleteListener(new ServerConnector.ConnectionCompleteListener() {
            @Override
            public void onSuccess(Call<ServerResponse> call, Response<ServerResponse> response) {
                dialogManager.hideDialog();
                ServerResponse resp = response.body();
                // The row is removed and the dialog closed only when the server reports success.
                // Otherwise, or on an error status with no body, the dialog stays open.
                if (resp != null && resp.getStatus()) {
                    Toast.makeText(context, "Event deleted successfully", Toast.LENGTH_SHORT).show();
                    // The row is removed by the position given at call time, and the whole list is
                    // redrawn so that later rows rebind with their shifted positions.
                    eventList.remove(longClickPosition);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                dialogManager.hideDialog();
                // A transport failure closes both dialogs without a message and leaves the list
                // unchanged.
                dialog.dismiss();
            }
        });
        connector.deleteEvent(String.valueOf(eventList.get(longClickPosition).getId()));
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }


    /**
     * Parses and re-formats with the same day-month-year pattern, so single-digit days or months
     * come back zero-padded. Because parsing is lenient, an out-of-range day rolls over into the
     * next month. Text that does not fit the pattern throws ParseException.
     */
    private String getFormattedDate ( String date ) throws ParseException {
        //Converting the input String to Date
        SimpleDateFormat currentFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = currentFormat.parse(date);

        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy");
        return newFormat.format(currentDate);
    }



    int lastPosition = -1;
}
