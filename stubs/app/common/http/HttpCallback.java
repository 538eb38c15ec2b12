package app.common.http;

/** Stands in for the KF5 support SDK's use-case callback typed by its reply. */
public interface HttpCallback<T> extends d.j.b.c.h.b.a.b<T> {
}
