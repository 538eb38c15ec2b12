package app.billing.remoteconfig

/** The prices and texts a subscription page shows for its plans (RemoteConfigViewModel.priceConfig). */
data class PriceConfig(
    var monthly_price: String = "",
    var threeyear_price: String = "",
    var threeyear_price_before: String = "",
    var yearly_price: String = "",
    var yearly_price_before: String = "",
    var lifetime_price: String = "",
    var lifetime_price_before: String = "",
    var yearly_desc: String = "",
    var lifetime_desc: String = "",
    var save_percent: String = "",
    var bottom_summary: String = ""
)
