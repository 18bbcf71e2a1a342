package com.welriro.dev6.ShantiSudhapark;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking requests; call them off the main thread, e.g. from AsyncTask.doInBackground.
 */
public class ApiCall {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Posts id as the form field "id" and returns the body text. Throws on a network error.
     */
    public static String invokeHomePageCategories(String url, int id) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().add("id", String.valueOf(id)).build())
                .build();
        Response response = client.newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
