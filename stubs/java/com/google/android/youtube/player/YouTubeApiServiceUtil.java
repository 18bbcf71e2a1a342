// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil (not on any registry; the
// YouTube app is a host program).
package com.google.android.youtube.player;

import android.content.Context;

public class YouTubeApiServiceUtil {

    /** Videos are played by whatever app handles the watch URL, so there is no service to miss. */
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
