package d.j.b.c.l.a;

/** Stands in for the KF5 support SDK's permission request callback: a(type) asks for it. */
public interface b {
    void a(int type);
}
