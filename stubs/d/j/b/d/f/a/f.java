package d.j.b.d.f.a;

/**
 * Stands in for the KF5 ticket use-case factories of the R8-merged helper class d.j.b.d.f.a.f:
 * U0() the ticket create / upload case, V0() the ticket list case.
 */
public final class f {
    private f() {}

    public static d.j.b.d.f.c.f U0() { return new d.j.b.d.f.c.f(); }

    public static d.j.b.d.f.c.h V0() { return new d.j.b.d.f.c.h(); }
}
