/*
 * Provides one shared concurrent map, so several threads can record and look up connections at
 * once; null keys and null values are rejected.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.internal.CountingInputStream;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds each followed HTTP connection with the wrapped stream of its response body.
 */
public class NetworkBridge {
    public static final Map<HttpURLConnection, CountingInputStream> followedConnections = new ConcurrentHashMap<>();
}
