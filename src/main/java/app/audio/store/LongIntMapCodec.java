/*
 * Encodes a map of long keys to int values as text made of repeated "key:value;" pairs, and parses
 * such text back into a new codec. Parsing is all-or-nothing: any malformed pair leaves the map
 * empty.
 */
package app.audio.store;

import java.util.HashMap;
import java.util.Map;

public class LongIntMapCodec {
    public HashMap<Long, Integer> map = new HashMap<>();

    public String serialize() {
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of pairs in the output is not
        // fixed; parse does not depend on it.
        for (Map.Entry<Long, Integer> entry : map.entrySet()) {
            builder.append(Long.toString(entry.getKey()));
            builder.append(":");
            builder.append(entry.getValue());
            builder.append(";");
        }
        return builder.toString();
    }

    public static LongIntMapCodec parse(String text) {
        LongIntMapCodec codec = new LongIntMapCodec();
        try {
            // split drops trailing empty strings, so "5:2;7:3;" gives ["5:2", "7:3"]; empty text
            // gives [""], whose parseLong throws, so the result is an empty map.
            String[] pairs = text.split(";");
            for (String pair : pairs) {
                String[] values = pair.split(":");
                long key = Long.parseLong(values[0]);
                int value = Integer.parseInt(values[1]);
                codec.map.put(key, value);
            }
        } catch (Exception e)  {
            // Clearing also discards pairs parsed before the failure, so a partly valid input
            // never yields a partial map.
            codec.map.clear();
        }
        return codec;
    }
}
