/*
 * Fills one subscription plan's price from a price response. The plan's position in the fragment's
 * subItems selects the matching entries of prices and cards, so all three lists must share one
 * order. On status 0 it shows the price in yuan, adds a per-month label for the third plan and
 * sets a SubscribeClickListener on the card. Every price view is formatted afterwards, even on a
 * non-zero status.
 */
package app.billing

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.util.LanguageUtil
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import io.reactivex.functions.Consumer
import java.util.Objects
import org.json.JSONObject

class PriceUpdateConsumer(
    val fragment: AllSubscriptionCasulFragment2,
    val itemName: String,
    val prices: ArrayList<TextView>,
    val cards: ArrayList<FrameLayout>
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        t as LingoResponse
        val respJson = JSONObject(t.body)
        if (0 == respJson.getInt("status")) {
            // indexOf returns -1 for an itemName that is not in the list, and prices[-1] then
            // throws.
            val idx = fragment.subItems.indexOf(itemName)
            prices[idx].text =
                "¥" + LanguageUtil.removeTrailingZeros((respJson.getInt("curPrice").toFloat() / 100).toString())
            if (idx == 0) {
                val monthPrice = respJson.getInt("curPrice") / 100
                Objects.requireNonNull(fragment)
            }
            if (idx == 1) {
                val yearPrice = respJson.getInt("curPrice") / 100
                Objects.requireNonNull(fragment)
            }
            if (idx == 2) {
                // The integer division by 12 happens first. For example, 19900 / 12 = 1658, which
                // is shown as 16.58.
                val removeTrailingZeros =
                    "¥" + LanguageUtil.removeTrailingZeros((respJson.getInt("curPrice") / 12 / 100.0f).toString())
                (fragment.findCachedViewById(R.id.tv_price_per_month) as AppCompatTextView)
                    .text = "仅需" + removeTrailingZeros + " / 月"
            }
            cards[idx].setOnClickListener(SubscribeClickListener(this, idx))
        }
        prices.forEach {
            fragment.formatPrice(it)
        }
    }

}
