/*
 * Declares the Retrofit calls the app makes. Each method returns a Call that the caller runs, and
 * the Gson converter turns the JSON reply into the declared type. The query string in each path
 * picks the operation on the server side, so one PHP script serves several operations.
 */
package com.welriro.dev6.ShantiSudhapark;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests to the events server (ApiClient), except getSMSGroupTypes, which goes to the SMS
 * provider (SMSSpinnerData).
 */
public interface ApiInterface {

    @GET("events.php?method=all")
    Call<List<Event>> getAllEvents();

    @GET("events.php?method=single")
    Call<Event> getSingleEvent(@Query("id") String eventId);

    /**
     * FormUrlEncoded sends each Field as a form parameter; Retrofit rejects Field parameters on a
     * method without it.
     */
    @FormUrlEncoded
    @POST("events.php?method=delete")
    Call<ServerResponse> deleteEvent(@Field("id") String eventId);

    /**
     * The caller builds the multipart body and chooses its parts; Body sends it unchanged, with
     * the multipart content type.
     */
    @POST("events.php?method=edit")
    Call<ServerResponse> editEvent(@Body MultipartBody body);

    /**
     * The reply is read as ServerResponse2, a different model from the ServerResponse the other
     * calls use.
     */
    @POST("events.php?method=delete_image")
    Call<ServerResponse2> deleteImage(@Body RequestBody data);

    @GET("videos.php?method=all")
    Call<List<YoutubeVideo>> getAllVideos();

    @FormUrlEncoded
    @POST("videos.php?method=add")
    Call<ServerResponse> addVideo(@Field("video_title") String title, @Field("video_url") String url);

    @FormUrlEncoded
    @POST("videos.php?method=delete")
    Call<ServerResponse> deleteVideo(@Field("sr_no") String srNo);

    @POST("token.php?method=add")
    Call<ServerResponse> addToken(@Body RequestBody token);

    @GET("messages.php?method=all")
    Call<List<Message>> getAllMessages();

    /**
     * The Gson converter serializes the Message to JSON and sends it as the request body.
     */
    @POST("messages.php?method=send")
    Call<ServerResponse> sendSMS(@Body Message message);

    @FormUrlEncoded
    @POST("messages.php?method=add")
    Call<ServerResponse> sendAddSMSinServerDBReq(@Field("message") String message, @Field("group_name") String groupName);

    @FormUrlEncoded
    @POST("sms.php?method=send_group")
    Call<ServerResponse> sendGroupSMS(@Field("message") String message, @Field("group_id") String groupId);

    @GET("list_group.php?authkey=YOUR_AUTH_KEY")
    Call<List<SMSGroupDetails>> getSMSGroupTypes();
}
