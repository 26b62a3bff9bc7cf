/*
 * Turns playback and navigation commands into two kinds of requests for another app. Page jumps
 * (home, album, search, history, cht=10, favorite) become URIs on a custom scheme that
 * IntentSender.sendUri starts as an activity. Playback controls become action-only broadcasts sent
 * through IntentSender.sendBroadcast. Seeking is the exception: fastforward and fastbackward build
 * their own intents with a "time" extra and send them through the context directly. Every request
 * uses the context set by setContext.
 */
package com.quavador.vod.proxy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.vod.proxy.intent.UriEncoder;
import com.quavador.vod.proxy.intent.IntentSender;

public class VodProxy {

    public static final String TAG = VodProxy.class.getSimpleName();
    /**
     * Held only between setContext and clearContext and read at call time; after clearContext, URI
     * and broadcast sends through IntentSender get null and only log an error.
     */
    private Context context;

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    public void clearContext() {
        this.context = null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either kind of missing title gives a tag-only
     * object, e.g. tag "abc" yields {"tag":"abc"}. Values are concatenated into the JSON as they
     * are, and the whole object is then percent-encoded by UriEncoder into the ext parameter of a
     * cht=7 jump.
     */
    public void search(String tag, String title) {
        String json="";
        Log.i(TAG, "<<< search tag:" + tag + ",title:" + title);
        if (TextUtils.isEmpty(title)) {
            json = "{\"tag\":\"" + tag + "\"}";
        } else {
            json = "{\"title\":\"" + title + "\",\"tag\":\"" + tag + "\"}";
        }
        String uri = "qqlivekid://v.qq.com/JumpAction?cht=7&ext=" + UriEncoder.encode(json)
                + "&jump_source=" + IntentSender.getJumpSource();
        Log.d(TAG, "openCTitle uri is: " + uri);
        IntentSender.sendUri(context, uri);
    }

    public void openAlbum(String cid) {
        Log.i(TAG, "<<< openAlbum cid:" + cid);
        // The ext value is written already percent-encoded and wraps cid as {"cid":"<cid>"}, e.g.
        // cid "x1" gives ext=%7B%22cid%22:%22x1%22%7D; cid itself is inserted without encoding.
        String uri = "qqlivekid://v.qq.com/JumpAction?cht=5&ext=" + "%7B%22cid%22:%22"
                + cid + "%22%7D" + "&jump_source=" + IntentSender.getJumpSource();
        IntentSender.sendUri(context, uri);
    }

    public void prevEpisode() {
        Log.i(TAG, "<<< prevEpisode");
        IntentSender.sendBroadcast(context, "com.tencent.qqlivekid.ACTION_QROBOT_PLAY_PRE");
    }

    public void nextEpisode() {
        Log.i(TAG, "<<< nextEpisode");
        IntentSender.sendBroadcast(context, "com.tencent.qqlivekid.ACTION_QROBOT_PLAY_NEXT");
    }

    public void openHomePage(String channelId) {
        Log.d(TAG, "<<< openHomePage" + channelId);
        // channelId goes into chid as given; VodXqe defines the channel values callers pass here.
        String uri = "qqlivekid://v.qq.com/JumpAction?cht=1&chid=" +
                channelId + "&jump_source=" + IntentSender.getJumpSource();
        IntentSender.sendUri(context, uri);
    }

    public void openCht() {
        Log.i(TAG, "<<< openCht");
        String uri = "qqlivekid://v.qq.com/JumpAction?cht=10"
                +"&jump_source=" + IntentSender.getJumpSource();
        IntentSender.sendUri(context, uri);
    }

    public void openHistory() {
        Log.i(TAG, "<<< openHistory");
        String uri = "qqlivekid://v.qq.com/JumpAction?cht=9"
                + "&jump_source=" + IntentSender.getJumpSource();
        Log.d(TAG, "openHistory: " + uri);
        IntentSender.sendUri(context, uri);
    }

    public void back() {
        Log.i(TAG, "<<< back");
        IntentSender.sendBroadcast(context, "com.tencent.qqlivekid.ACTION_QROBOT_STOP_PLAY");
    }

    public void exit() {
        Log.i(TAG, "<<< exit");
        IntentSender.sendBroadcast(context, "com.tencent.qqlivekid.ACTION_QROBOT_EXIT");
    }

    public void pausePlay() {
        Log.i(TAG, "<<<-pausePlay");
        IntentSender.sendBroadcast(context, "com.tencent.qqlivekid.ACTION_QROBOT_PAUSE");
    }

    public void resumePlay() {
        Log.i(TAG, "<<< resumePlay");
        IntentSender.sendBroadcast(context, "com.tencent.qqlivekid.ACTION_QROBOT_PLAY");
    }

    public void fastforward(int time) {
        Log.i(TAG, "<<< fastforward time:" + time);
        // Zero or negative times send nothing; a positive time travels as an int extra named
        // "time" on the broadcast.
        if (time > 0) {
            Intent intent = new Intent("com.tencent.qqlivekid.ACTION_QROBOT_FAST_FORWARD");
            intent.putExtra("time", time);
            context.sendBroadcast(intent);
        }
    }

    public void fastbackward(int time) {
        Log.i(TAG, "<<< fastbackward time:" + time);
        if (time > 0) {
            Intent intent = new Intent("com.tencent.qqlivekid.ACTION_QROBOT_REWIND");
            intent.putExtra("time", time);
            context.sendBroadcast(intent);
        }
    }

    public void favoritePlay(String cid) {
        Log.i(TAG, "<<< favorite cid:" + cid);
        // Uses the same cht=5 jump as openAlbum, but its pre-encoded ext, with lowercase escapes,
        // wraps {"cid":"<cid>","cmd":"addFavorite"}.
        String uri = "qqlivekid://v.qq.com/JumpAction?cht=5&ext=" + "%7b%22cid%22%3a%22"
                + cid + "%22%2c%22cmd%22%3a%22addFavorite%22%7d"
                + "&jump_source=" + IntentSender.getJumpSource();
        IntentSender.sendUri(context, uri);
    }
}
