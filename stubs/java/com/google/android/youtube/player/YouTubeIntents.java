// Stand-in for the YouTube Android Player API's YouTubeIntents (not on any registry; the YouTube
// app is a host program): builds the intent that plays a video in an installed app.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

    private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

    /**
     * True only when some installed activity handles the play intent. It is checked with the
     * watch URL of an empty video id.
     */
    public static boolean canResolvePlayVideoIntentWithOptions(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(createPlayVideoIntent(context, ""), 0).isEmpty();
    }

    /** An ACTION_VIEW intent for the video's watch URL. */
    public static Intent createPlayVideoIntent(Context context, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(WATCH_URL + videoId));
    }
}
