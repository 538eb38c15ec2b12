/*
 * Help-desk endpoint templates whose %s the caller fills with the host, plus buildQuery, which
 * skips null values and encodes the rest in the map's own iteration order.
 */
package sdk.web.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stands in for the KF5 support SDK's help-desk URL table (not served by any registry). %s is the
 * host (UserUtils.getHost(), which follows the `lingoskill.backend` setting).
 */
public final class HelpCenterUrls {
    public static final String CATEGORY_URL = "%s/apiv2/helpcenter/categories.json";
    public static final String FORUM_URL = "%s/apiv2/helpcenter/forums.json";
    public static final String POST_URL = "%s/apiv2/helpcenter/posts.json";
    public static final String SEARCH_URL = "%s/apiv2/helpcenter/search.json";
    public static final String PAGE_URL = "%s/apiv2/helpcenter/post.json";
    public static final String TICKET_LIST_URL = "%s/apiv2/requests.json";
    public static final String TICKET_CREATE_URL = "%s/apiv2/requests/create.json";
    public static final String TICKET_COMMENTS_URL = "%s/apiv2/requests/comments.json";
    public static final String TICKET_REPLY_URL = "%s/apiv2/requests/reply.json";
    public static final String UPLOAD_URL = "%s/apiv2/attachments/upload.json";
    public static final String CHAT_MESSAGES_URL = "%s/apiv2/chat/messages.json";
    public static final String CHAT_SEND_URL = "%s/apiv2/chat/send.json";
    public static final String CHAT_FIELDS_URL = "%s/apiv2/chat/fields.json";

    private HelpCenterUrls() {}

    /** "?k=v&..." with URL-encoded values, or "" for no parameters. */
    public static String buildQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            b.append(b.length() == 0 ? '?' : '&');
            try {
                b.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return b.toString();
    }
}
