/*
 * Shows a dialog promoting a subscription. A close label dismisses the dialog, and the OK button
 * opens Subscription2Activity. A looping banner of four slides runs while the dialog is shown and
 * is destroyed when the dialog is dismissed.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import cn.quavovia.R
import com.ralnedex.lingoskill.billing.Subscription2Activity
import com.ralnedex.lingoskill.`object`.BillingBannerItem
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.afollestad.materialdialogs.MaterialDialog

fun showBillingPrompt(context: Context, owner: LifecycleOwner) {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_billing, null)
    val builder = MaterialDialog.Builder(context)
    builder.customView(view, false)
    val mMaterialDialog = builder.show()
    // Makes the dialog window's own background transparent, so only the inflated view is drawn.
    mMaterialDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    view.findViewById<TextView>(R.id.tv_close)?.apply {
        setOnClickListener { mMaterialDialog.dismiss() }
    }

    view.findViewById<Button>(R.id.btn_ok)?.apply {
        // Opening the subscription screen leaves the dialog open.
        setOnClickListener { context.startActivity(Intent(context, Subscription2Activity::class.java)) }
    }

    // The banner setup, including the dismiss listener below, runs only if the layout has a
    // view_pager view.
    view.findViewById<Banner<BillingBannerItem, BillingBannerAdapter>>(R.id.view_pager)?.apply {

        val bannerData = listOf(
            BillingBannerItem(
                R.raw.purchase_deer_1,
                "学习200+节课程，稳步提升",
                "学习200+节课程，稳步提升"
            ),
            BillingBannerItem(
                R.raw.purchase_deer_3,
                "查看语法详解，学而不惑",
                "查看语法详解，学而不惑"
            ),
            BillingBannerItem(
                R.raw.purchase_deer_4,
                "支持离线学习，随时随地",
                "支持离线学习，随时随地"
            ),
            BillingBannerItem(
                R.raw.purchase_deer_2,
                "学好外语，为自己加分",
                "学好外语，为自己加分"
            )
        )
        setAdapter(BillingBannerAdapter(bannerData))
        setIndicator(CircleIndicator(context))
        // Each slide stays for 5000 ms before the banner advances.
        setLoopTime(5000L)
        setIndicatorSelectedColor(context.resources.getColor(R.color.colorAccent))
        setIndicatorNormalColor(context.resources.getColor(R.color.color_D8D8D8))
        addBannerLifecycleObserver(owner)
        // Destroying the banner on dismiss keeps it from outliving the dialog.
        mMaterialDialog.setOnDismissListener {
            destroy()
        }
    }



}
