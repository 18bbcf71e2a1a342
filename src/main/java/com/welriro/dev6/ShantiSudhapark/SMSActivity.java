/*
 * Lets the user pick an SMS group and send a typed message to it. On creation it asks a Retrofit
 * service for the group list and fills smsGroupDetailses and the spinner labels in the same order,
 * so a spinner position indexes straight into that list. Sending runs two calls in sequence: first
 * the group send, then, only if that reports success, a request that records the message on the
 * server. dialogManager is shared by the two calls and is hidden by whichever step ends the chain.
 * The AsyncTask methods do similar work over HttpURLConnection: they fetch member counts as a JSON
 * array and send through a GET URL.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSActivity extends AppCompatActivity {
    /**
     * Filled by fetchCount on a background thread and read by showInTextView on the main thread
     * after onPostExecute; it stays null when the fetch fails, which showInTextView reports as a
     * failed load.
     */
    JSONArray jsonArray;
    Spinner groupSpinner;
    EditText etMessage;
    ProgressDialogManager dialogManager;
    Button btnSend;
    TextView tvCount;
    ProgressBar progressBar;
    boolean countFetched = false;
    Toolbar toolbar;
    /**
     * Replaced by the server's list when groups load; its order matches spinnerList, so one
     * position picks both a label and its details.
     */
    List<SMSGroupDetails> smsGroupDetailses ;
    /**
     * Group names shown in the spinner, appended to by requestSMSGroups, which onCreate runs once.
     */
    List<String> spinnerList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        smsGroupDetailses = new ArrayList<>();
        spinnerList = new ArrayList<>();

        groupSpinner = (Spinner) findViewById(R.id.group_spinner);
        etMessage = (EditText) findViewById(R.id.smsMessage);
        btnSend = (Button) findViewById(R.id.btnSms);
        tvCount = (TextView) findViewById(R.id.tvPeopleCount);
        progressBar = (ProgressBar) findViewById(R.id.count_progress);
        progressBar.setVisibility(View.GONE);


        // The request is asynchronous, so the spinner is still empty when the listeners below are
        // attached; it gets its adapter from setAdaptor once the reply arrives.
        requestSMSGroups();

        setSupportActionBar(toolbar);

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Looks up the count by spinner position; any lookup error, such as an index
                    // past the loaded list, is swallowed and the text stays as it was.
                    tvCount.setText("Members in the group: " + smsGroupDetailses.get(position).getCount());
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message stops here with a toast, and no request is made.
                if (etMessage.getText().toString().isEmpty())
                    Toast.makeText(SMSActivity.this, "Please write a message", Toast.LENGTH_SHORT).show();
                else {
                    // This catch handles exceptions thrown while the request is built, before any
                    // callback exists; sendGroupSMS assigns dialogManager first, so it can be
                    // hidden here.
                    try {
                        sendGroupSMS(""+etMessage.getText());
                    } catch (Exception e){
                        Log.e("Exceptoine" ,""+ e.getMessage());
                        dialogManager.hideDialog();
                        Toast.makeText(SMSActivity.this, "There was some error sending SMS.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Sends the text with the group's label and spinner position wrapped in a Message; a reply
     * counts as success only with a body whose status is true, and pdm is hidden on both the
     * response and failure paths.
     */
    private void requestSendSMS() {
        final ProgressDialogManager pdm = new ProgressDialogManager(this);
        Toast.makeText(this, "Sending sms", Toast.LENGTH_SHORT).show();


        ApiClient.getClient().create(ApiInterface.class)
                .sendSMS(new Message(etMessage.getText().toString(), groupSpinner.getSelectedItem().toString(), groupSpinner.getSelectedItemPosition()))
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        pdm.hideDialog();
                        if (response.body() != null && response.body().getStatus())
                            Toast.makeText(SMSActivity.this, "SMS sent successfully", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(SMSActivity.this, "There was some error sending SMS.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        pdm.hideDialog();
                        Toast.makeText(SMSActivity.this, "There was some error sending SMS.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Downloads the group list as a JSON array on an AsyncTask thread, then shows the selected
     * count from onPostExecute on the main thread. Only a 200 response is read; any other code, an
     * IOException or unparseable JSON leaves jsonArray unchanged.
     */
    private void fetchCount() {

        try {
            AsyncTask task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    showInTextView();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        URL url = new URL("http://203.0.113.10/api/list_group.php?authkey=YOUR_AUTH_KEY");
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("User-Agent", "Android/SP");
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader((connection.getInputStream())));
                            StringBuffer sb = new StringBuffer();
                            String line = "";

                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }

                            // jsonArray is assigned before countFetched, so the flag is set only
                            // when parsing succeeded.
                            jsonArray = new JSONArray(sb.toString());
                            countFetched = true;
                            reader.close();
                            connection.disconnect();
                        }

                    } catch (IOException | JSONException e) {
                        Log.e(getClass().getSimpleName(), e.getMessage());

                    }
                    return null;
                }
            };

            task.execute(new Void[0]);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Reads the element one past the spinner position: position 0 shows the count from array
     * element 1. A missing element or count key throws JSONException, which is printed, and the
     * text is left as it was.
     */
    private void showInTextView() {
        if (jsonArray == null)
            tvCount.setText("Failed to load count!");
        else {
            progressBar.setVisibility(View.GONE);
            try {
                tvCount.setText("Members in the group: " + jsonArray.getJSONObject(groupSpinner.getSelectedItemPosition() + 1).getString("count"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendSMS() {
        // Sends through one GET request whose query carries the encoded message and the group id
        // chosen from groupIds by spinner position. The URL is built on the main thread before the
        // task starts, so it holds the message as it was at call time.
        final String[] groupIds = {"57bd240a801f46f4038b752e", "57bd2e9cc8f909a5218b4640"};

        // A position outside groupIds, including -1 when nothing is selected, throws
        // ArrayIndexOutOfBoundsException while the URL is built; the outer catch logs it and no
        // task starts.
        final int selectedItemPosition = groupSpinner.getSelectedItemPosition();
        try {
            // URLEncoder form-encodes the text, so "Hi all" goes out as Hi+all; the checked
            // UnsupportedEncodingException also lands in the outer catch.
            final String urlToHit = "http://203.0.113.10/api/sendhttp.php?authkey=YOUR_AUTH_KEY&route=1&message=" + URLEncoder.encode(etMessage.getText().toString(), "UTF-8") + "&sender=SENDER&group_id=" + groupIds[selectedItemPosition];
            AsyncTask asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        URL url = new URL(urlToHit);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("User-Agent", "Android/SP");

                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                            // doInBackground runs off the main thread, so each toast is posted
                            // through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SMSActivity.this, "SMS sent successfully.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SMSActivity.this, "Unable to send SMS, try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        connection.disconnect();
                    } catch (IOException ignored) {

                    }
                    return null;
                }
            };

            asyncTask.execute(new Void[0]);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Joins every line of the stream into one string with the line breaks dropped; an empty stream
     * gives an empty string. If reading fails part way, the text read so far is returned, and the
     * finally block closes the reader either way.
     */
    private String readStream(InputStream inputStream) {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Loads the group details and fills the spinner. A null body, which Retrofit gives for a
     * non-2xx reply, or a network failure hides the dialog and shows a toast, and the spinner is
     * left without an adapter.
     */
    private void requestSMSGroups() {

        final ProgressDialogManager pdm = new ProgressDialogManager(this);



        SMSSpinnerData.getClient().create(ApiInterface.class)
                .getSMSGroupTypes()
                .enqueue(new Callback<List<SMSGroupDetails>>() {
                    @Override
                    public void onResponse(Call<List<SMSGroupDetails>> call, Response<List<SMSGroupDetails>> response) {
                        if (response.body() == null) {
                            pdm.hideDialog();
                            Toast.makeText(SMSActivity.this, "Faild to Load Groups Dsta", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The list is kept as returned and the labels are appended in the same
                        // order, so spinner position n is element n here.
                        smsGroupDetailses = response.body();
                        for(SMSGroupDetails smsGroupDetails :smsGroupDetailses){
                            spinnerList.add(smsGroupDetails.getName());
                        }
                        pdm.hideDialog();
                        setAdaptor();
                    }

                    @Override
                    public void onFailure(Call<List<SMSGroupDetails>> call, Throwable t) {
                        pdm.hideDialog();
                        Toast.makeText(SMSActivity.this, "Faild to Load Groups Dsta", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Wraps spinnerList in an ArrayAdapter, with spinner_item for the closed spinner and
     * spinner_item2 for drop-down rows. Once the adapter has items, the spinner selects the first
     * one and the listener set in onCreate shows its count.
     */
    public void setAdaptor(){
        ArrayAdapter aspinnerAdapter = new ArrayAdapter(this,
                R.layout.spinner_item, spinnerList);

        aspinnerAdapter.setDropDownViewResource(R.layout.spinner_item2);
        groupSpinner.setAdapter(aspinnerAdapter);
    }

    /**
     * Sends mess to the selected group's id. ArrayAdapter uses the position as the item id, so
     * picking the third entry gives id 2 and smsGroupDetailses.get(2). With no groups loaded, the
     * get throws before enqueue, and the click handler catches it.
     */
    private void sendGroupSMS(final String mess) {
        dialogManager = new ProgressDialogManager(this);
        Toast.makeText(this, "Sending sms", Toast.LENGTH_SHORT).show();

        ApiClient.getClient().create(ApiInterface.class)
                .sendGroupSMS(mess, smsGroupDetailses.get((int) groupSpinner.getSelectedItemId()).getId())
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        // Only a body with status true goes on: the field is cleared and the
                        // message is recorded, and that second call hides the dialog. Every other
                        // outcome hides the dialog here.
                        if (response.body() != null && response.body().getStatus()) {
                            etMessage.setText("");
                            sendAddSMSinServerDBReq(mess);
                        } else {
                            dialogManager.hideDialog();
                            Toast.makeText(SMSActivity.this, "There was some error sending SMS.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        dialogManager.hideDialog();
                        Toast.makeText(SMSActivity.this, "There was some error sending SMS.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // The SMS itself has already gone out at this point, so the user is told it succeeded either way
    public void sendAddSMSinServerDBReq(String message){

        // Records the message with the spinner label current when this call is made, which is
        // after the group send has returned; dialogManager must be the one set by sendGroupSMS,
        // since both paths hide it.
        ApiClient.getClient().create(ApiInterface.class)
                .sendAddSMSinServerDBReq(message, groupSpinner.getSelectedItem().toString())
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        if (response.body() != null && response.body().getStatus())
                            Toast.makeText(SMSActivity.this, "SMS sent successfully", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(SMSActivity.this, "SMS sent successfully", Toast.LENGTH_LONG).show();
                        dialogManager.hideDialog();
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        dialogManager.hideDialog();
                        Toast.makeText(SMSActivity.this, "SMS sent successfully", Toast.LENGTH_LONG).show();
                    }
                });
    }

}
