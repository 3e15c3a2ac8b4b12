package com.welnevik.logiapps.request;

/**
 * Describes one outgoing network call: where it goes, the body and media type it carries, its two
 * timeouts, and whether cookies go along.
 */
public interface NetworkRequest {
    /**
     * UUID of this request
     *
     * @return The UUID of this request
     */
    String getUUID();

    /**
     * The long timeout to establish a connection
     *
     * @return <code>long</code> timeout to establish a connection
     */
    long getConnectTimeout();

    /**
     * The long timeout between each byte sent from the server to the client
     *
     * @return <code>long</code> timeout between each byte sent from the server
     * to the client
     */
    long getReadTimeout();

    /**
     * Flag indicating if cookie's should be sent in the request
     *
     * @return <code>boolean</code> indicating if cookie's should be sent in
     * the request
     */
    boolean useCookies();

    /**
     * The request body
     *
     * @return a <code>String</code> representation of the request body
     */
    String getRequestBody();

    /**
     * The media type of this request
     *
     * @return <code>String</code> representing the media type of this request
     */
    String getMediaType();

    /**
     * The URL of this request
     *
     * @return <code>String</code> representing the url this request will
     * request
     */
    String getUrl();
}
