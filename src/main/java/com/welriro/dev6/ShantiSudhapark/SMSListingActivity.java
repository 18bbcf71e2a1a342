/*
 * Shows the messages fetched from the server in a RecyclerView, with a compose button for
 * logged-in users. The list, adapter, layouts and flags are static so that the static refresh()
 * and noInternet() can reach them without an instance, and onCreate must run first to set them.
 * onCreate requests the list once, and onResume asks again through refresh(). refresh() will not
 * start a second request while one it started is still open. A connectivity receiver is registered
 * on create and unregistered on destroy.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSListingActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced by the server's list on each non-empty reply and handed to the adapter.
     */
    private static List<Message> messageList;
    static MessageAdapter messageAdapter;
    DividerItemDecoration itemDecoration;
    /**
     * Guards refresh(): it is true from the moment refresh starts a request until either callback
     * runs.
     */
    static Boolean refreshing = false;
    /**
     * True for five seconds after noInternet shows its toast.
     */
    static Boolean showingToast = false;
    ImageView smsFab;
    LoginSessionManager loginSessionManager;
    static NetworkChangeReceiverSMS mNetworkReceiver;
    /**
     * The current instance, set in onCreate and used as the Toast context in noInternet.
     */
    static Activity activity;
    static RelativeLayout noContentLayout, relativeLayout;
    LinearLayout linearLayout;
    private boolean dataFetched = false;

    View.OnClickListener fabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(new Intent(SMSListingActivity.this, SMSActivity.class));
            }
            else {
                startActivity(new Intent(SMSListingActivity.this, SMSActivity.class));
            }
        }
    };


    /**
     * A non-empty body replaces the list and shows it; an empty body shows the no-content layout
     * instead. refreshing is reset on every reply and on failure, so a later refresh() asks again.
     */
    private static void getMessageList() {

        ApiClient.getClient().create(ApiInterface.class).getAllMessages()
                .enqueue(new Callback<List<Message>>() {
                    @Override
                    public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                        refreshing = false;
                        // A null body, as with an error status, leaves both layouts as they were.
                        if (response.body() != null && response.body().size()>0) {
                            messageList = response.body();
                            messageAdapter.setMessageList(messageList);
                            relativeLayout.setVisibility(View.VISIBLE);
                            noContentLayout.setVisibility(View.GONE);
                        }
                        else if(response.body() != null && response.body().size() <= 0){
                            noContentLayout.setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Message>> call, Throwable t) {
                        refreshing = false;
                        Log.e("onFailure()", t.toString());
                    }
                });
    }

    /**
     * A call made while a request from here is still open is dropped, not queued.
     */
    public static void refresh() {
        if (!refreshing) {
            refreshing = true;
            getMessageList();
        }
    }

    /**
     * Throttles the message, so calls within 5000 ms of a shown toast are ignored. new Handler()
     * binds to the calling thread's Looper, so the call must come from a thread that has one, such
     * as the main thread.
     */
    public static void noInternet() {
        if (!showingToast) {
            Toast.makeText(activity, "Please connect to the internet", Toast.LENGTH_SHORT).show();
            showingToast = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showingToast = false;
                }
            }, 5000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslisting);
        // The list and the static activity reference are set before the adapter and the fetch,
        // because the callbacks and the static methods use them.
        messageList = new ArrayList<>();
        activity = this;
        messageAdapter = new MessageAdapter(this, messageList);
        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loginSessionManager = new LoginSessionManager(this);
        itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);


        smsFab = (ImageView) findViewById(R.id.fab_sms);
        recyclerView = (RecyclerView) findViewById(R.id.sms_recycler_view);
        relativeLayout = findViewById(R.id.temp_layout);
        noContentLayout = findViewById(R.id.no_content_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        recyclerView.addItemDecoration(itemDecoration);

        // This request leaves refreshing untouched, and onResume runs after onCreate, so the first
        // start sends a second request through refresh().
        getMessageList();

        messageAdapter.setMessageList(messageList);


        // Only logged-in users get the compose button; for others it is set to GONE.
        if (loginSessionManager.isUserLoggedIn()) {
            showFAB();
            smsFab.setOnClickListener(fabOnClick);
        } else hideFAB();


        mNetworkReceiver = new NetworkChangeReceiverSMS();
        registerNetworkBroadcastForNougat();

    }



    /**
     * Registers for connectivity changes on API 23 and up; below that, nothing is registered.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void hideFAB() {
        smsFab.setVisibility(View.GONE);
    }

    private void showFAB() {
        smsFab.setVisibility(View.VISIBLE);
        smsFab.setOnClickListener(fabOnClick);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }

    /**
     * Unregistering a receiver that was never registered, as happens below API 23, throws
     * IllegalArgumentException, which is caught and printed here.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Refreshes each time the screen comes back, for example after composing a message in
     * SMSActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

}
