package app.common.net;

/** Stands in for the KF5 support SDK's raw reply: the body text of one help-desk request. */
public class HttpResponse {
    public final String body;

    public HttpResponse(String body) {
        this.body = body;
    }
}
