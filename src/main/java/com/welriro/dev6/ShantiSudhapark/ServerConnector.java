/*
 * Wraps two server calls made through ApiClient. sendTokenToServer posts a token as a text/plain
 * body and, when the reply's status is true, marks it as sent in LoginSessionManager. deleteEvent
 * passes both outcomes to a ConnectionCompleteListener, so setConnectionCompleteListener must be
 * called first; with no listener set, the callback throws a NullPointerException.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerConnector {
    private Context context;
    private ConnectionCompleteListener completeListener;

    public ServerConnector(Context context){
        this.context = context;
    }

    public void setConnectionCompleteListener(ConnectionCompleteListener listener){
        this.completeListener = listener;
    }

    /**
     * A false status or a null body only logs and leaves the sent mark untouched; a network
     * failure does nothing at all.
     */
    public void sendTokenToServer(String token){
        final LoginSessionManager loginSessionManager = new LoginSessionManager(context);
        ApiClient.getClient()
                .create(ApiInterface.class)
                .addToken(RequestBody.create(MediaType.parse("text/plain"), token))
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        if (response.body() != null && response.body().getStatus()) {
                            loginSessionManager.markTokenSent(true);
                            Log.d(getClass().getSimpleName(), "Token successfully saved");
                        } else {
                            Log.d(getClass().getSimpleName(), "Some error occurred while saving token");
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Forwards the raw Call and Response without checking the body, so the listener decides what
     * counts as success, including a non-2xx reply, which arrives through onSuccess.
     */
    public void deleteEvent(String eventId){
        ApiClient.getClient()
                .create(ApiInterface.class)
                .deleteEvent(eventId)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        completeListener.onSuccess(call, response);
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        completeListener.onFailure(call, t);
                    }
                });
    }

    public interface ConnectionCompleteListener{
        void onSuccess(Call<ServerResponse> call, Response<ServerResponse> response);
        void onFailure(Call<ServerResponse> call, Throwable t);
    }
}
