/*
 * Shows a donation screen where the user sets an amount and picks a group. Moving the seek bar
 * writes its progress into the amount text. Tapping that text, the rupee sign or the dropdown
 * arrow opens a dialog that is prefilled with the current text and accepts a new amount only if it
 * passes a 100-rupee minimum check. Tapping the group selector builds a dialog listing a fixed set
 * of seven groups. The static groupsDialog and mContext fields let the static dismissDialog close
 * the most recently opened group dialog and show the chosen title, so showDialogGroups must run
 * before dismissDialog is called.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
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

public class DonationActivity extends AppCompatActivity {

    TextView tv_amount, rupee_sign, tv_group_select;
    /**
     * Static, so they outlive a single call and point at the dialogs most recently opened by any
     * instance; each call to showDialog or showDialogGroups replaces them.
     */
    static Dialog dialog, groupsDialog;
    IndicatorSeekBar seekBar;
    /**
     * Set in onCreate and used by the static methods and the dialog toasts; until onCreate has run
     * it is null.
     */
    static Context mContext;
    ImageView dropdown_amount;
    static ImageView imageview_title;
    static ImageView imageview_switch;
    /**
     * The list backing the groups dialog adapter; it is final and is refilled in place by
     * prepareMovieData rather than replaced.
     */
    final ArrayList<PostObject> categories = new ArrayList<PostObject>();
    String TAG = "Donation";
    private RecyclerView recyclerView;
    private ArrayList<PostObject> movieList = new ArrayList<>();
    private GroupsAdapter mAdapter;

    /**
     * Static so it can run without a reference to the activity. It dismisses whatever groupsDialog
     * currently holds and toasts the chosen post's title, so it fails with a NullPointerException
     * if no group dialog was ever opened.
     */
    public static void dismissDialog(PostObject post) {

        groupsDialog.dismiss();

        Toast.makeText(mContext, post.getTitle(), Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Saved before any listener can fire, so the static methods and the toasts have a Context
        // to use.
        mContext = this;
        setContentView(R.layout.content_donation);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tv_amount = (TextView) findViewById(R.id.tv_amount);
        seekBar = (IndicatorSeekBar) findViewById(R.id.seekbar);
        rupee_sign = (TextView) findViewById(R.id.rupee_sign);
        dropdown_amount = (ImageView) findViewById(R.id.dropdown_amount);
        tv_group_select = (TextView) findViewById(R.id.tv_group_select);

        tv_group_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogGroups();
            }
        });
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each seek movement overwrites the amount text with the raw progress value,
                // replacing any amount typed earlier in the dialog.
                tv_amount.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        dropdown_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with whatever the text currently shows, whether that came from
                // the seek bar or from the dialog.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishes on the home/up item but still calls super, so any default handling for the item
        // also runs.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * EditText update amount
     */
    public void showDialog(String s) {

        // A new Dialog is built on every call, and the static field is pointed at it so the Done
        // listener dismisses this instance.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_amount);

        final EditText tv_amount_dialog = (EditText) dialog.findViewById(R.id.tv_amount_dialog);
        tv_amount_dialog.setText(s);


        final TextView btn_done_dialog = (TextView) dialog.findViewById(R.id.btn_done_dialog);
        btn_done_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum check needs at least three characters and then reads only the first
                // three as a number. For example, "250" gives 250 and is accepted, "1000" gives
                // 100 and is accepted, "99" is rejected on length, and "0500" gives 50 and is
                // rejected.
                if (tv_amount_dialog.getText().toString().length() > 2) {
                    if (Integer.valueOf(tv_amount_dialog.getText().toString().substring(0, 3)) >= 100) {
                        // Only the text is updated; the seek bar keeps its old position.
                        tv_amount.setText(tv_amount_dialog.getText().toString());
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "Minimum amount is 100 INR.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Minimum amount is 100 INR.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The window size and the transparent background are applied after show(), once the
        // dialog's window exists.
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The font is loaded from assets each time the dialog opens and applies only to the amount
        // field.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue.ttf");
        tv_amount_dialog.setTypeface(custom_font);
    }

    /**
     * groups dropdown dialog
     */
    public void showDialogGroups() {

        // Rebuilt on every tap of the selector; the static field then refers to this newest
        // dialog, which is the one dismissDialog will close.
        groupsDialog = new Dialog(this);
        groupsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        groupsDialog.setContentView(R.layout.dialog_groups);


        recyclerView = (RecyclerView) groupsDialog.findViewById(R.id.recycler_groups);
        // The adapter receives categories while it may still be empty; prepareMovieData fills it
        // afterwards and notifies the adapter.
        mAdapter = new GroupsAdapter(categories, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        prepareMovieData();


        groupsDialog.show();
        groupsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        groupsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void prepareMovieData() {

        // Clearing first keeps reopening the dialog from piling up duplicates; after each call the
        // list holds exactly seven entries.
        categories.clear();
        PostObject group = new PostObject("Group name 1", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);

        group = new PostObject("Group name 2", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);

        group = new PostObject("Long long very very long group name 3", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);

        group = new PostObject("Group name 4", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);

        group = new PostObject("Group name 5", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);

        group = new PostObject("Group name 6", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);

        group = new PostObject("Group name 7", R.drawable.beverege1, getString(R.string.description), getString(R.string.subtitle), getString(R.string.date), getString(R.string.time));
        categories.add(group);


        // Needed because the entries were added after the adapter was attached; without this call
        // the list could show stale or empty contents.
        mAdapter.notifyDataSetChanged();
    }

}
