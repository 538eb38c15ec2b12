/*
 * Inflates item_billing_banner once per holder and finds its three views there. Binding for each
 * page then only sets the animation and the texts, so the same holder can be rebound to another
 * item.
 */
package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.`object`.BillingBannerItem
import com.youth.banner.adapter.BannerAdapter

/**
 * The membership prompt's banner (BillingPrompt): each page plays its item's lottie animation
 * over the item's title and description.
 */
class BillingBannerAdapter(mDatas: List<BillingBannerItem>) :
    BannerAdapter<BillingBannerItem, BillingBannerAdapter.BillingBannerHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BillingBannerHolder =
        BillingBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_billing_banner, parent, false))

    override fun onBindView(holder: BillingBannerHolder?, data: BillingBannerItem, position: Int, size: Int) {
        // A null holder is skipped, so nothing is bound for that page.
        holder ?: return
        // The animation is replaced before playAnimation, so each bind starts the current item's
        // animation rather than continuing the previous item's.
        holder.lottie.setAnimation(data.lottieRaw)
        holder.lottie.playAnimation()
        holder.title.text = data.title
        holder.desc.text = data.desc
    }

    class BillingBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lottie: LottieAnimationView = view.findViewById(R.id.lottie_view)
        val title: TextView = view.findViewById(R.id.tv_title)
        val desc: TextView = view.findViewById(R.id.tv_desc)
    }
}
