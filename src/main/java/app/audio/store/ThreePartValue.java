/*
 * Holds three ints read from a colon-separated string such as "3:4:5", which toString writes back
 * in the same form. Input ending in ";" is first passed to CommonUtils.substringTrimEnd. Each
 * field that is missing or not an integer falls back to 1.
 */
package app.audio.store;

import app.util2.CommonUtils;

public class ThreePartValue {
    public int first;
    public int second;
    public int third;

    public static ThreePartValue fromString(String string) {
        ThreePartValue value = new ThreePartValue();
        value.fill(string);
        return value;
    }

    public void fill(String string) {
        String[] fields;
        if (string.endsWith(";")) {
            string = CommonUtils.substringTrimEnd(string, 1, 0);
        }
        fields = string.split(":");
        // Each field has its own try, so a bad or absent field resets only itself; e.g. "7:x"
        // gives 7, 1, 1, with the missing third index caught like a parse error.
        try {
            first = Integer.parseInt(fields[0]);
        } catch (Exception e) {
            first = 1;
        }
        try {
            second = Integer.parseInt(fields[1]);
        } catch (Exception e) {
            second = 1;
        }
        try {
            third = Integer.parseInt(fields[2]);
        } catch (Exception e) {
            third = 1;
        }
    }

    @Override
    public String toString() {
        // For first 3, second 4, third 5 this returns "3:4:5", which fill reads back unchanged.
        return Integer.toString(first) + ":" + Integer.toString(second) + ":" + Integer.toString(third);
    }
}
