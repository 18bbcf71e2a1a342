package com.welriro.dev6.ShantiSudhapark;

import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonMethods {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends a push message to topic "all". Its notification (title, body) is shown by the push
     * service; a tap opens HomeActivity with the data as extras: title, body, "type" and
     * "extra" = id, which HomeActivity.setFragmentFromNotification reads. The request is queued,
     * so this returns at once on any thread.
     */
    public static void sendPushNotificationToAll(String title, String body, String type, String id) {
        try {
            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("body", body);
            data.put("type", type);
            data.put("extra", id);
            JSONObject message = new JSONObject();
            message.put("to", "/topics/all");
            message.put("data", data);
            message.put("notification", new JSONObject().put("title", title).put("body", body));
            Request request = new Request.Builder()
                    .url(Constants.PUSH_URL)
                    .post(RequestBody.create(MediaType.parse("application/json"), message.toString()))
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("Push", "Failed " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Log.e("Push", "Sent " + response.code());
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
