package net.ellazo;

import d.k.e.v;

/**
 * Both fields are set once, under this class's lock, by AbstractApi.enqueue.
 */
public class HttpClientHolder {

    public static HttpClientHolder instance;
    public static v client;

}
