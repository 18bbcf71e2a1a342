package com.welriro.dev6.ShantiSudhapark;

/**
 * Server addresses. Each one can be pointed elsewhere with a Java system property, read when this
 * class is first used: sudhapark.events.url, sudhapark.sms.url and sudhapark.push.url.
 */
public class Constants {

    /**
     * Base URL of the events server; every ApiInterface path on ApiClient is relative to it.
     */
    public static final String BASE_URL = System.getProperty("sudhapark.events.url",
            "http://events-server.example/ssaadmin/sudha_park/");

    /**
     * Base URL of the SMS provider, used by SMSSpinnerData.
     */
    public static final String SMS_BASE_URL = System.getProperty("sudhapark.sms.url",
            "http://203.0.113.10/api/");

    /**
     * Where CommonMethods posts push messages.
     */
    public static final String PUSH_URL = System.getProperty("sudhapark.push.url",
            "https://fcm.googleapis.com/fcm/send");

    public static final String API_CALENDER_DATA = BASE_URL + "calendar.php";
}
