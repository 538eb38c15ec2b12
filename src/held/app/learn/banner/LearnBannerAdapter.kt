/*
 * Binds each banner page to a Lottie animation and a title, both driven by the fragment view
 * model's billingConfig. onBindView picks the observers by page position and app channel, and
 * passes each through observe. observe records the observer on the holder before handing it to
 * billingConfig. The next bind of that holder removes the recorded observers first.
 */
package app.learn.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.util.Pair
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.youth.banner.adapter.BannerAdapter
import unnamed.BannerTitleObserver

class LearnBannerAdapter(mDatas: List<Pair<Int, String>>, val learnFragment: BaseLearnFragment) :
        BannerAdapter<Pair<Int, String>, LearnBannerAdapter.BannerViewHolder>(mDatas) {
    /**
     * Only positions 0 to 2 get new observers; any other position just loses its old ones. A null
     * holder turns every step into a no-op.
     */
    override fun onBindView(holder: BannerViewHolder?, data: Pair<Int, String>, position: Int, size: Int) {
        // A recycled holder drops the observers it took for the page it showed before.
        holder?.observers?.apply { forEach { learnFragment.viewModel.billingConfig.removeObserver(it) }; clear() }
        // first goes to setAnimation as the animation resource, and second goes to
        // setImageAssetsFolder as the folder its images load from.
        holder?.imageView?.findViewById<LottieAnimationView>(R.id.lottie_anim)?.apply {
            setImageAssetsFolder(data.second())
            // -1 loops the animation without end.
            repeatCount = -1
            setAnimation(data.first())
            i()
            when (position) {
                0 -> observe(holder, SaleTitleObserver<BillingPageConfig>(this))
                // When channelName equals the checked literal, page 1 shows summer benefits. On
                // any other channel it is the new-user page and also gets a click listener.
                1 -> if (LingoSkillApplication.env().channelName == "xiaomi") {
                    observe(holder, SummerBenefitsObserver<BillingPageConfig>(this))
                } else {
                    setOnClickListener(NewUserBannerClickListener(this, this@LearnBannerAdapter, data, position))
                    observe(holder, NewUserObserver<BillingPageConfig>(this))
                }
                2 -> observe(holder, SummerBenefitsBinder<BillingPageConfig>(this))
            }
        }

        // Example: position 1 gives title index 1 on the matched channel and index 2 elsewhere, so
        // the four cases use 0 to 3.
        holder?.imageView?.findViewById<TextView>(R.id.txt_unit_name)?.apply {
            when (position) {
                0 -> observe(holder, BannerTitleObserver<BillingPageConfig>(0, this))
                1 -> if (LingoSkillApplication.env().channelName == "xiaomi") {
                    observe(holder, BannerTitleObserver<BillingPageConfig>(1, this))
                } else {
                    observe(holder, BannerTitleObserver<BillingPageConfig>(2, this))
                }
                2 -> observe(holder, BannerTitleObserver<BillingPageConfig>(3, this))
            }
        }
    }

    /** Observes billingConfig for the fragment, until [holder] is bound again. */
    private fun observe(holder: BannerViewHolder?, observer: Observer<BillingPageConfig>) {
        holder?.observers?.add(observer)
        learnFragment.viewModel.billingConfig.f(learnFragment, observer)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself. The cast needs
        // the root of item_banner_ad to be a ViewGroup.
        return BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_ad, parent, false) as ViewGroup)
    }

    inner class BannerViewHolder(var imageView: ViewGroup) : RecyclerView.ViewHolder(imageView) {
        val observers = ArrayList<Observer<BillingPageConfig>>()
    }
}
