/*
 * Static helpers that hand commands to other apps. sendUri starts an activity resolved from a URI,
 * and sendBroadcast sends an action-only broadcast. Both log and skip when the context is null or
 * the string is empty. getJumpSource returns a value built once when the class loads.
 */
package com.quavador.vod.proxy.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.vod.proxy.VodProxy;

public class IntentSender {
    private static final String TAG = VodProxy.TAG;
    /**
     * Written only by the static initializer and only read afterwards, so getJumpSource returns
     * the same string on every call.
     */
    private static StringBuilder buffer = new StringBuilder();

    // assembles the jump_source value appended to every uri
    static {
        buffer.append(11);
        buffer.append("ai0");
        buffer.delete(2, 4);
        // Math.pow returns a double, so the int cast makes append add 2^5 - 2 = 30 as "30" instead
        // of "30.0".
        buffer.append(((int) (Math.pow(2, 5) - 2)));
    }

    public static String getJumpSource() {
        return buffer.toString();
    }

    public static void sendUri(Context context, String uri) {
        Log.i(TAG, "<<< sendUri context:" + context + ",uri:" + uri);
        if (null != context && !TextUtils.isEmpty(uri)) {
            Log.i(TAG, ">>> sendUri befor");
            Intent intent = new Intent();
            // With no action or component set, the system picks the activity from the URI data
            // alone. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity,
            // and starting an activity from such a context without it throws.
            intent.setData(Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                Log.i(TAG, ">>> sendUri after");
            } catch (ActivityNotFoundException e) {
                // No installed, enabled app handles the uri.
                Log.e(TAG, "<<< sendUri error", e);
            }
        } else {
            Log.e(TAG, "<<< sendUri error");
        }
    }

    public static void sendBroadcast(Context context, String action) {
        Log.i(TAG, "<<< sendBroadCast context:" + context + ",action:" + action);
        if (null != context && !TextUtils.isEmpty(action)) {
            Log.i(TAG, ">>> sendBroadCast befor");
            // The intent carries only the action, with no extras and no target package.
            context.sendBroadcast(new Intent(action));
            Log.i(TAG, ">>> sendBroadCast after");
        } else {
            Log.e(TAG, "<<< sendBroadCast error");
        }
    }
}
