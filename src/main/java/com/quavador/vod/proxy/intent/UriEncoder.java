/*
 * Wraps Android's Uri percent-encoding for building uri query values.
 */
package com.quavador.vod.proxy.intent;

import android.net.Uri;

public class UriEncoder {

    /**
     * UTF-8 percent-encodes a string as one uri query value, so that Uri.getQueryParameter gives
     * it back unchanged.
     */
    public static String encode(String value) {
        return Uri.encode(value);
    }
}
