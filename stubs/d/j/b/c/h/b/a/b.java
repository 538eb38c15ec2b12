package d.j.b.c.h.b.a;

/** Stands in for the KF5 support SDK's use-case callback (minified d.j.b.c.h.b.a.b). */
public interface b<T> {
    void onSuccess(T response);

    void onError(String msg);
}
