/*
 * Fills the polyglot fragment's lifetime price card from a price response. On status 0 it turns
 * curPrice, which is in hundredths, into a yuan string without trailing zeros. It shows that
 * string, sets a LifeTimePriceClickListener carrying this consumer on the card, and passes the
 * text view to formatPriceText. Any other status changes nothing.
 */
package app.billing

import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import io.reactivex.functions.Consumer
import java.util.regex.Pattern
import org.json.JSONObject

class PolyglotPriceConsumer(val fragment: AllSubscriptionPolyglotFragment2, val productId: String) : Consumer<Any?> {

    override fun accept(t: Any?) {
        t as LingoResponse
        val respJson = JSONObject(t.body)
        if (0 == respJson.getInt("status")) {
            val cnPrice = "¥" + (respJson.getInt("curPrice").toFloat() / 100).toString().let {
                // Only the fraction's trailing zeros go. For example, 5000 gives "50.0", then
                // "50.", then "50", while 12345 keeps "123.45".
                if (it.indexOf(".") > 0) {
                    // strip trailing zeros, then a dangling decimal point
                    val p = Pattern.compile("0+?$")
                    val m = p.matcher(it)
                    val temp = m.replaceAll("")
                    val p1 = Pattern.compile("[.]$")
                    val m1 = p1.matcher(temp)
                    m1.replaceAll("")
                } else {
                    it
                }
            }
            (fragment.findCachedViewById(R.id.tv_price_life) as AppCompatTextView).text = cnPrice
            (fragment.findCachedViewById(R.id.card_life_detail) as MaterialCardView)
                .setOnClickListener(LifeTimePriceClickListener(this))
            fragment.formatPriceText(fragment.findCachedViewById(R.id.tv_price_life) as AppCompatTextView)
        }
    }
}
