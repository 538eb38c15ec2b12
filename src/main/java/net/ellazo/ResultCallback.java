/*
 * Receives the body text of any response, or a failure message.
 */
package net.ellazo;

public interface ResultCallback {

    void onSuccess(String json);

    void onFailure(String message);

}
