/*
 * Fills the lifetime price card from a price response. On status 0 it shows curPrice, which is in
 * hundredths, as a yuan string without trailing zeros. It then sets the card's click listener to a
 * PurchaseClickListener that carries this consumer, so the tap can read fragment and productId,
 * and lets the fragment format the text. Any other status leaves the views untouched.
 */
package app.billing

import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import io.reactivex.functions.Consumer
import java.util.regex.Pattern
import org.json.JSONObject

class LifePriceConsumer(val fragment: AllSubscriptionCasulFragment2, val productId: String) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        t as LingoResponse
        val respJson = JSONObject(t.body)
        if (0 == respJson.getInt("status")) {
            (fragment.findCachedViewById(R.id.tv_price_life) as AppCompatTextView).text =
                "¥" + (respJson.getInt("curPrice")
                    .toFloat() / 100).toString().let {
                    // For example, curPrice 9900 gives "99.0", then "99.", then "99". 1990 gives
                    // "19.9", which stays as it is.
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
            (fragment.findCachedViewById(R.id.card_life_detail) as MaterialCardView)
                .setOnClickListener(PurchaseClickListener(this))
            fragment.formatPrice(fragment.findCachedViewById(R.id.tv_price_life) as AppCompatTextView)
        }
    }
}
