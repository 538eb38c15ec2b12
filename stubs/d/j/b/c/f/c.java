package d.j.b.c.f;

/** Stands in for the KF5 support SDK's HttpRequestCallBack: onSuccess(body), a(error). */
public interface c {
    void onSuccess(String result);

    void a(String error);
}
