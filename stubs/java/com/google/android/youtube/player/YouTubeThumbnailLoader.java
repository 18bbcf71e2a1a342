// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader (not on any registry; the
// YouTube app is a host program).
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    /** Shows the thumbnail of the video with this id in the loader's view. */
    void setVideo(String videoId);
}
