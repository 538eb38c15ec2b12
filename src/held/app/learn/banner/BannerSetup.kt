/*
 * Rebuilds the learn-page banner each time an observed billing page config changes. The config's
 * homeShowSummerBenefits flag and the app's channel name pick a list of raw animation resources
 * paired with names, and a LearnBannerAdapter shows that list. The banner also gets a circle
 * indicator, a 4500 ms loop and indicator colours from the adapter's context, and is tied to the
 * learn fragment's lifecycle.
 */
package app.learn.banner

import app.util.Pair
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class BannerSetup<T>(val adapter: BaseLearnUnitAdapter, val banner: Banner) : androidx.lifecycle.Observer<T> {
    override fun onChanged(t: T) {
        // The cast makes any value other than a BillingPageConfig throw ClassCastException, and
        // the sole else branch always runs. With the flag on, "xiaomi" gets two entries and other
        // channels get three; with it off, they get one and two.
        var bannerList = when (t as BillingPageConfig) {
            else -> {
                if (t.homeShowSummerBenefits) {
                    when (LingoSkillApplication.appSettings().channelName) {
                        "xiaomi" -> {
                            listOf(Pair(R.raw.anima_ad_cell_1, "lottie_ad_cell_1"), Pair(R.raw.anima_ad_cell_2, "lottie_ad_cell_2"))
                        }

                        else -> {
                            listOf(Pair(R.raw.anima_ad_cell_1, "lottie_ad_cell_1"), Pair(R.raw.anima_ad_cell_2, "lottie_ad_cell_2"), Pair(R.raw.anima_ad_cell_2, "lottie_ad_cell_2"))
                        }
                    }
                } else { // other status
                    when (LingoSkillApplication.appSettings().channelName) {
                        "xiaomi" -> {
                            listOf(Pair(R.raw.anima_ad_cell_1, "lottie_ad_cell_1"))
                        }
                        else -> {
                            listOf(Pair(R.raw.anima_ad_cell_1, "lottie_ad_cell_1"), Pair(R.raw.anima_ad_cell_2, "lottie_ad_cell_2"))
                        }
                    }
                }
            }
        }
        banner.run {
            setAdapter(LearnBannerAdapter(bannerList, adapter.learnFragment))
            setIndicator(CircleIndicator(adapter.mContext))
            setLoopTime(4500)
            setIndicatorSelectedColor(adapter.mContext.resources.getColor(R.color.colorAccent))
            setIndicatorNormalColor(adapter.mContext.resources.getColor(R.color.color_D5D5D5))
            addBannerLifecycleObserver(adapter.learnFragment)
        }
    }
}
