package app.vendor.service.feature.ticket.params;

import java.util.Map;

/** Stands in for the KF5 support SDK's ticket list query (filters as query parameters). */
public final class TicketListParams {
    private TicketListParams() {}

    public static final class Builder {
        public final Map<String, String> params;

        public Builder(Map<String, String> params) {
            this.params = params;
        }
    }
}
