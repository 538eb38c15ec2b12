/*
 * Static slots for the shared OkHttpClient; a non-null instance marks it as built.
 */
package net.ellazo;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static HttpClientHolder instance;
    public static OkHttpClient client;

}
