package d.j.b.d.f.c;

import java.util.Map;

import app.common.net.HttpResponse;
import app.vendor.service.feature.ticket.params.TicketListParams;
import com.kf5.sdk.system.http.HelpDeskHttp;

import net.ellazo.ResultCallback;
import sdk.web.api.HelpCenterUrls;

/**
 * Stands in for the KF5 support SDK's ticket list use case (minified d.j.b.d.f.c.h): a the query
 * (h.a), b the callback, c() sends it; the reply is an h.b (body in a). request / listener /
 * execute() name the same three.
 */
public class h {
    public a a;
    @SuppressWarnings("rawtypes")
    public d.j.b.c.h.b.a.b b;

    public static final class a {
        public final Map<String, String> a;

        public a(Map<String, String> params) {
            this.a = params;
        }
    }

    public static final class b extends HttpResponse {
        public final String a;

        public b(String body) {
            super(body);
            this.a = body;
        }
    }

    public TicketListParams.Builder getRequest() { return a == null ? null : new TicketListParams.Builder(a.a); }

    public void setRequest(TicketListParams.Builder request) { a = new a(request.params); }

    public d.j.b.c.h.b.a.b<?> getListener() { return b; }

    public void setListener(d.j.b.c.h.b.a.b<?> listener) { b = listener; }

    public void execute() { c(); }

    @SuppressWarnings("unchecked")
    public void c() {
        final d.j.b.c.h.b.a.b<Object> listener = b;
        HelpDeskHttp.get(HelpCenterUrls.TICKET_LIST_URL, a.a, new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (listener != null) listener.onSuccess(new h.b(json));
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) listener.onError(message);
            }
        });
    }
}
