package d.f.a.a;

/**
 * The region picker's result callback (com.example.address.core.PopupU.showRegionView): the chosen
 * province, city and district.
 */
public interface a {
    void a(String province, String city, String district);
}
