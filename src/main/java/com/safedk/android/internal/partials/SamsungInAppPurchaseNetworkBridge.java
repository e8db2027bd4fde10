/*
 * Passes responses fetched through URLConnection for the "com.samsung.android.sdk.iap" package,
 * with their URL and header fields, to CreativeInfoManager.recordResponse.
 * urlConnectionGetInputStream returns the stream recordResponse gives back and, for HTTP
 * connections, registers a CountingInputStream in NetworkBridge.followedConnections.
 * httpUrlConnectionGetResponseCode records only 2xx responses and returns the code unchanged.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.CountingInputStream;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class SamsungInAppPurchaseNetworkBridge {
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection)
            throws IOException {
        Logger.d("SamsungInAppPurchaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/" +
                "internal/partials/SamsungInAppPurchaseNetworkBridge;" +
                "->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);

        // Headers are read before the body stream; if either call throws IOException, nothing is
        // recorded and the exception reaches the caller.
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        InputStream in = urlConnection.getInputStream();
        // The caller gets the stream returned here, not the raw one, so its reads pass through
        // whatever recordResponse wraps around it.
        InputStream stream = CreativeInfoManager.recordResponse("com.samsung.android.sdk.iap", url, in, headerFields);

        // Track the wrapped stream against its connection
        if (urlConnection instanceof HttpURLConnection && stream instanceof CountingInputStream) {
            // Only an HTTP connection whose stream came back as a CountingInputStream gets registered; any other
            // result is returned without being tracked.
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + stream);
            CountingInputStream safedkStream = (CountingInputStream) stream;
            // The connection is both the map key and set on the stream, linking the two in each
            // direction.
            NetworkBridge.followedConnections.put((HttpURLConnection) urlConnection, safedkStream);
            safedkStream.setConnection((HttpURLConnection) urlConnection);
        }

        return stream;
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection con) throws IOException {
        Logger.d("SamsungInAppPurchaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/" +
                "internal/partials/SamsungInAppPurchaseNetworkBridge;" +
                "->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = con.getResponseCode();
        // Only 2xx codes pass: 200 and 299 are recorded, while 300 (HTTP_MULT_CHOICE) and 404 are
        // not.
        if (responseCode >= HttpURLConnection.HTTP_OK &&
                responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            String url = con.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);

            InputStream in = con.getInputStream();
            Map<String, List<String>> headerFields = con.getHeaderFields();
            // The stream recordResponse returns is dropped here, so it is not tied to the
            // connection.
            CreativeInfoManager.recordResponse("com.samsung.android.sdk.iap", url, in, headerFields);
        }

        return responseCode;
    }
}
