package supportapi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Stands in for the KF5 support SDK's message URLs; %s is the help-desk host. */
public final class MessageApi {
    /** How many help-desk messages arrived after message_id (query: message_id, userToken); replies {"count": n}. */
    public static final String MESSAGE_COUNT = "%s/apiv2/chat/count.json";

    private MessageApi() {}

    /** "?k1=v1&k2=v2" with URL-encoded values in the map's order; "" for an empty map. */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> en : params.entrySet()) {
            if (en.getKey() == null || en.getValue() == null) continue;
            sb.append(sb.length() == 0 ? '?' : '&');
            try {
                sb.append(URLEncoder.encode(en.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(en.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
