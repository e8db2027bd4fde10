/*
 * Logs each reported response or file write along with the reporting package, then hands back the
 * stream the caller should keep using. For a response that is a new counting wrapper around the
 * body, and for a file write it is the same stream it was given.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.internal.CountingInputStream;
import com.safedk.android.utils.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Records the responses and file writes that the bridges hand over.
 */
public class CreativeInfoManager {
    private static final String TAG = "CreativeInfoManager";

    public static InputStream recordResponse(String sdkPackage, String url, InputStream in,
            Map<String, List<String>> headerFields) {
        Logger.d(TAG, "response " + sdkPackage + " " + url + " headers=" + headerFields);
        // Callers must read from this wrapper rather than from the original stream, or no bytes
        // are counted.
        return new CountingInputStream(sdkPackage, url, in);
    }

    public static FileOutputStream recordFileWrite(String sdkPackage, String path, FileOutputStream fos) {
        Logger.d(TAG, "file " + sdkPackage + " " + path);
        return fos;
    }
}
