/*
 * Counts bytes as they are read and writes one log line when closed. The connection is optional
 * and logs as null unless setConnection was called before close.
 */
package com.safedk.android.internal;

import com.safedk.android.utils.Logger;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A response body that passes every byte of the wrapped stream through unchanged, counts them,
 * and logs them with its connection when closed.
 */
public class CountingInputStream extends FilterInputStream {
    private final String sdkPackage;
    private final String url;
    /**
     * This total only grows; skip() is not overridden, so skipped bytes are not added to it.
     */
    private long bytes;
    private HttpURLConnection connection;

    public CountingInputStream(String sdkPackage, String url, InputStream in) {
        super(in);
        this.sdkPackage = sdkPackage;
        this.url = url;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // A result of -1 marks the end of the stream and is not counted.
        if (b >= 0) {
            bytes++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // n is -1 at the end of the stream and can be 0 when length is 0, so only positive counts
        // are added.
        if (n > 0) {
            bytes += n;
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        // The wrapped stream is closed first; if that throws, no log line is written.
        super.close();
        Logger.d("CountingInputStream", "closed " + sdkPackage + " " + url + " bytes=" + bytes + " connection=" + connection);
    }
}
