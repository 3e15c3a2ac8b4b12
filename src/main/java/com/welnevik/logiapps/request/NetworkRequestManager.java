/*
 * Keeps one process-wide registry of RemoteRequests keyed by their UUID, so they can be looked up,
 * removed or cancelled later. enqueueRequest registers a request before starting it; cancelRequest
 * and cancelAllRequests cancel and unregister, while removeRequest only unregisters.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetworkRequestManager implements RequestManager {

    private static final String TAG = "network";
    private static RequestManager instance;

    private Map<String, RemoteRequest> requestMap;

    private Boolean sending = false;

    /**
     * Synchronized so only one manager is ever created; the constructor accepts the context but
     * does not keep it.
     */
    public static synchronized RequestManager getInstance(Context ctx) {

        if (instance == null) {
            instance = new NetworkRequestManager(ctx);
        }
        return instance;
    }

    public boolean isSending() {
        return sending;
    }

    public NetworkRequestManager(Context ctx) {
        requestMap = Collections.synchronizedMap(new HashMap<>());

    }

    public void putRequest(RemoteRequest request) {
        requestMap.put(request.getUUID(), request);
    }

    @Override
    public RemoteRequest getRequest(String uuid) {
        return requestMap.get(uuid);
    }

    @Override
    public void removeRequest(String uuid) {
        RemoteRequest request = requestMap.remove(uuid);
    }

    @Override
    public void cancelRequest(String uuid) {

        RemoteRequest request = requestMap.remove(uuid);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void cancelAllRequests() {
        cancelAllRequests(null);
    }

    @Override
    public void cancelAllRequests(String tag) {

        // Iterating a Collections.synchronizedMap view needs a manual lock on the map, or a put
        // from another thread could change it mid-loop.
        synchronized (requestMap) {
            for (Iterator<Map.Entry<String, RemoteRequest>> it = requestMap.entrySet().iterator(); it.hasNext(); ) {

                RemoteRequest request = it.next().getValue();

                if (tag != null) {

                    // With a tag, only requests whose getTag(tag) returns non-null are cancelled;
                    // a null tag cancels and removes every request.
                    if (request.getTag(tag) != null) {
                        request.cancel();
                        // Removing through the iterator avoids ConcurrentModificationException.
                        it.remove();

                    }

                } else {

                    request.cancel();
                    it.remove();

                }
            }
        }
    }

    @Override
    public void enqueueRequest(RemoteRequest request) {

        // Registered before enqueue so the request can be found by UUID from the moment it starts.
        putRequest(request);
        request.enqueue();
    }
}
