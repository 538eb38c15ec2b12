/*
 * Handles the price reply for one subscription product. On status 0 it writes the price into the
 * matching price view, shows a per-day figure for the third product, attaches a PriceClickListener
 * to the matching button and reformats every price view. The position of productId in the
 * fragment's subItems picks the view in both lists, so all three lists must share one order.
 */
package app.billing

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import app.util.LanguageUtil
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.util.Objects

class SubscriptionPriceConsumer(val fragment: AllSubscriptionPolyglotFragment2, val productId: String, val priceViews: ArrayList<*>, private val buttonViews: ArrayList<*>) : Consumer<Any> {

    override fun accept(t: Any?) {
        //消费方法
        val response = t as LingoResponse
        val data = JSONObject(response.body)
        val status = data.getInt("status")
        if (status == 0) {
            val index = fragment.subItems.indexOf(this.productId)//productId在subItems中的位置，用来取同一位置的价格和按钮
            val priceTemp = data.getInt("curPrice")
            // curPrice is divided by 100, so 9900 becomes the string "99.0" before
            // LanguageUtil.removeTrailingZeros runs and the ¥ prefix is added.
            val priceText = "¥" + LanguageUtil.removeTrailingZeros((priceTemp.toFloat() / 100.0f).toString())
            (this.priceViews[index] as TextView).text = priceText
            if (index == 0) {
                val price = data.getInt("curPrice") / 100
                Objects.requireNonNull(this.fragment)
            }
            if (index == 1) {
                val price = data.getInt("curPrice") / 100
                Objects.requireNonNull(this.fragment)
            }
            if (index == 2) {
                val yearPrice:Int = data.getInt("curPrice")
                // Integer division by 365 truncates, so 39800 gives 109, which is formatted from
                // 1.09 and shown per day.
                val monthPrice:Int = yearPrice/365
                val monthPriceText = "¥" + LanguageUtil.removeTrailingZeros((monthPrice.toFloat() / 100.0f).toString())
                val tvPricePerMonth = fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_price_per_month)
                tvPricePerMonth.setText("仅需"+monthPriceText+" /天")
            }
            val button = this.buttonViews[index] as FrameLayout
            // The button gets its purchase handler only after a status 0 price reply for its
            // product arrives.
            button.setOnClickListener(PriceClickListener(this, index))
            for (obj in this.priceViews) {
                AllSubscriptionPolyglotFragment2.formatPriceText(this.fragment, obj as TextView, false, 2)
            }
        }
    }
}
