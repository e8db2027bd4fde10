/*
 * Fetches the URL given as the first argument, prints its status code, and on a 200 copies the
 * response body into the file named by the second argument, taking the code, the body stream and
 * the file stream through the bridge methods.
 */
import com.safedk.android.internal.partials.SamsungInAppPurchaseNetworkBridge;
import com.safedk.android.internal.partials.UnityIAPFilesBridge;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the SDK's calls through the bridges: gets URL and, on a 200, writes its body to FILE.
 */
public class BridgeExample {
    public static void main(String[] args) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(args[0]).openConnection();
        int code = SamsungInAppPurchaseNetworkBridge.httpUrlConnectionGetResponseCode(con);
        System.out.println(code);
        if (code == HttpURLConnection.HTTP_OK) {
            // For an HTTP URL the body comes back as a CountingInputStream, so closing it here
            // writes its byte-count log line.
            try (InputStream in = SamsungInAppPurchaseNetworkBridge.urlConnectionGetInputStream(con);
                    OutputStream out = UnityIAPFilesBridge.fileOutputStreamCtor(new File(args[1]))) {
                in.transferTo(out);
            }
        }
    }
}
