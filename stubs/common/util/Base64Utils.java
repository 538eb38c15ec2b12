package common.util;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the KF5 support SDK's Base64 alphabet table (index 0..63 to its symbol). */
public final class Base64Utils {
    public static final List<Character> CHAR_MAP = new ArrayList<>();

    static {
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray()) CHAR_MAP.add(c);
    }

    private Base64Utils() {}
}
