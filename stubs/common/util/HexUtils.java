package common.util;

/** Stands in for the KF5 support SDK's hex helper. */
public final class HexUtils {
    private HexUtils() {}

    public static String toHex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }
}
