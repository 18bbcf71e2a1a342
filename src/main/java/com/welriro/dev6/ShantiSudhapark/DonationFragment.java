/*
 * Lets the user pick a donation amount and a group. A seek bar and an amount-entry dialog both
 * write into the same amount text view, and the dialog is seeded from that view, so the two stay
 * in step. Tapping the group label opens a second dialog listing a fixed set of seven groups,
 * which is rebuilt each time it opens. The static dismissDialog closes that dialog and toasts the
 * chosen title. The context and the dialogs are held in static fields so the static method can
 * reach them, which means showDialogGroups must run before dismissDialog.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

public class DonationFragment extends Fragment {

    /**
     * Backing list for the groups dialog's adapter. It is final and is handed to each
     * GroupsAdapter that gets built, so prepareMovieData refills it in place rather than replacing
     * it.
     */
    final ArrayList<PostObject> categories = new ArrayList<>();
    TextView tv_amount;
    IndicatorSeekBar seekBar;
    String TAG = "Donation";
    TextView rupee_sign;
    ImageView dropdown_amount;
    /**
     * Static so dismissDialog can use them. mContext is set in onViewCreated and groupsDialog in
     * showDialogGroups, and each holds only the most recent value.
     */
    static Context mContext;
    TextView tv_group_select;
    static Dialog dialog, groupsDialog;
    private ArrayList<PostObject> movieList = new ArrayList<>();
    /**
     * Replaced on each showDialogGroups call; prepareMovieData notifies whichever adapter is
     * current.
     */
    private RecyclerView recyclerView;
    private GroupsAdapter mAdapter;

    /**
     * Closes the most recently opened groups dialog and shows the chosen group's title.
     * groupsDialog stays null until showDialogGroups has run at least once.
     */
    public static void dismissDialog(PostObject postObject) {
        groupsDialog.dismiss();
        Toast.makeText(mContext, postObject.getTitle(), Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_donation, container, false);
        return v;
    }

    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here because both dialogs and the static dismissDialog are built on this
        // context.
        mContext = getActivity();
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        seekBar = (IndicatorSeekBar) view.findViewById(R.id.seekbar);
        rupee_sign = (TextView) view.findViewById(R.id.rupee_sign);
        dropdown_amount = (ImageView) view.findViewById(R.id.dropdown_amount);
        tv_group_select = (TextView) view.findViewById(R.id.tv_group_select);

        tv_group_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogGroups();
            }
        });

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The raw progress integer becomes the displayed amount, replacing any value typed
                // earlier into the amount dialog.
                tv_amount.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Tapping the arrow, the rupee sign or the amount itself opens the same dialog, starting
        // from whatever amount is showing, whether it came from the seek bar or from an earlier
        // entry.
        dropdown_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_amount.getText().toString());
            }
        });

        rupee_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_amount.getText().toString());
            }
        });

        tv_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_amount.getText().toString());
            }
        });
    }

    /**
     * Builds a fresh amount dialog on each call and stores it in the static dialog field so the
     * Done handler can dismiss it. The entered text is copied back into tv_amount only when it
     * passes the minimum check.
     */
    public void showDialog(String amount) {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_amount);
        final EditText tv_amount_dialog = (EditText) dialog.findViewById(R.id.tv_amount_dialog);
        tv_amount_dialog.setText(amount);
        TextView btn_done_dialog = (TextView) dialog.findViewById(R.id.btn_done_dialog);
        btn_done_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // at least three digits whose leading three form a value of 100 or more
                if (tv_amount_dialog.getText().toString().length() > 2) {
                    // Example: "250" reads 250 and is accepted. "1500" reads 100 and is accepted.
                    // "099" reads 99, so it is rejected with a toast and the dialog stays open.
                    if (Integer.valueOf(tv_amount_dialog.getText().toString().substring(0, 3)) < 100) {
                        Toast.makeText(mContext, "Minimum amount is 100 INR.", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_amount.setText(tv_amount_dialog.getText().toString());
                        dialog.dismiss();
                    }
                } else {
                    // Fewer than three characters, such as "99" or empty text, can never reach
                    // 100.
                    Toast.makeText(mContext, "Minimum amount is 100 INR.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        // Full width, content height and a transparent window background mean only the layout's
        // own drawing is visible.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // The font is loaded from the app assets on every call and applied only to the input
        // field.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeue.ttf");
        tv_amount_dialog.setTypeface(custom_font);
    }

    /**
     * Builds the groups list dialog. The adapter must be assigned before prepareMovieData runs,
     * because that method calls notifyDataSetChanged on it.
     */
    public void showDialogGroups() {
        groupsDialog = new Dialog(mContext);
        groupsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        groupsDialog.setContentView(R.layout.dialog_groups);

        recyclerView = (RecyclerView) groupsDialog.findViewById(R.id.recycler_groups);
        // The adapter receives the shared categories list, which still holds the previous entries
        // (or nothing) until prepareMovieData refills it.
        mAdapter = new GroupsAdapter(categories, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        prepareMovieData();

        groupsDialog.show();
        groupsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupsDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    private void prepareMovieData() {
        // Cleared first so that reopening the dialog shows seven entries instead of piling up
        // duplicates.
        categories.clear();
        categories.add(new PostObject("Group name 1", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject("Group name 2", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject("Long long very very long group name 3", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject("Group name 4", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject("Group name 5", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject("Group name 6", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        categories.add(new PostObject("Group name 7", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time)));
        mAdapter.notifyDataSetChanged();
    }
}
