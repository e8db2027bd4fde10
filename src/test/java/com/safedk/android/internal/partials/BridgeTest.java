/*
 * Starts one local HTTP server for the whole class that answers /ok with a fixed body, then checks
 * the bridges against it. HTTP body streams come back counted and recorded in followedConnections,
 * response codes pass through unchanged, and file streams either write to a temporary path or fail
 * on one.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.internal.CountingInputStream;
import com.sun.net.httpserver.HttpServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

import static org.junit.Assert.*;

/**
 * Runs the three bridge jobs against an HTTP server on 127.0.0.1 and a temporary folder.
 */
public class BridgeTest {
    private static final byte[] BODY = "receipt".getBytes();
    private static HttpServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system choose a free port, and open() reads the chosen port back from
        // the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // Sending the exact length lets clients read the body to its end; any path without a
            // context, such as /missing, gets a 404.
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static HttpURLConnection open(String path) throws IOException {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
    }

    @Test
    public void inputStreamIsPassedOnAndHttpIsFollowed() throws IOException {
        HttpURLConnection con = open("/ok");
        InputStream in = SamsungInAppPurchaseNetworkBridge.urlConnectionGetInputStream(con);
        assertTrue(in instanceof CountingInputStream);
        // The stored value must be the very stream that was returned, so identity is checked
        // rather than equality.
        assertSame(in, NetworkBridge.followedConnections.get(con));
        assertArrayEquals(BODY, in.readAllBytes());

        File file = tmp.newFile();
        Files.write(file.toPath(), BODY);
        URLConnection fileCon = file.toURI().toURL().openConnection();
        assertArrayEquals(BODY, SamsungInAppPurchaseNetworkBridge.urlConnectionGetInputStream(fileCon).readAllBytes());
        // A file: URL connection is not an HttpURLConnection, so its body is passed through and
        // never recorded.
        assertFalse(NetworkBridge.followedConnections.containsKey(fileCon));
    }

    @Test
    public void responseCodeIsReturnedUnchanged() throws IOException {
        HttpURLConnection ok = open("/ok");
        assertEquals(200, SamsungInAppPurchaseNetworkBridge.httpUrlConnectionGetResponseCode(ok));
        // Reading the body after the code lookup shows the connection stays usable.
        assertArrayEquals(BODY, ok.getInputStream().readAllBytes());
        assertEquals(404, SamsungInAppPurchaseNetworkBridge.httpUrlConnectionGetResponseCode(open("/missing")));
    }

    @Test
    public void fileOutputStreamWritesToTheFile() throws IOException {
        File file = new File(tmp.getRoot(), "out");
        try (FileOutputStream out = UnityIAPFilesBridge.fileOutputStreamCtor(file)) {
            out.write(BODY);
        }
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test(expected = FileNotFoundException.class)
    public void fileUnderMissingFolderThrows() throws IOException {
        // The folder "none" is never created, so opening the file fails before it can exist.
        UnityIAPFilesBridge.fileOutputStreamCtor(new File(tmp.getRoot(), "none/out"));
    }
}
