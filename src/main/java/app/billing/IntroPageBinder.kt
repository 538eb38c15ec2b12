/*
 * Observes a billing page config and paints the subscription intro screen from it: colors,
 * countdown digits, title text, check icons, Lottie animations, remote images and a per-language
 * banner. Each value passed to onChanged is cast to BillingPageConfig and applied in one pass over
 * the fragment's view, so it must arrive only while the fragment has a view and context, because
 * requireView and requireContext throw otherwise. The highlight and accent colors are resolved
 * first, stored on the fragment, and reused by every later step. An empty string in the config
 * means "use the bundled resource", and the two private Int extensions turn the fragment's
 * language key into that bundled banner drawable.
 */
package app.billing

import androidx.core.content.ContextCompat
import app.base.rx.UiUtils
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import app.base.BaseApplication
import app.util.DimenUtils
import cn.quavovia.R as AppR
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.SubscriptionIntroFragment
import com.ralnedex.lingoskill.`object`.BillingPageConfig

// Suffix of the bundled banner drawable for a language key.
private val Int.imgSuffix: String
    get() = when (this) {
        // Several keys share one suffix, so keys 1, 12 and 19 all resolve to the same drawable;
        // any key not listed falls to the else branch.
        1, 12, 19 -> "jpcn"
        2, 13, 20 -> "krcn"
        3, 18 -> "encn"
        4, 14 -> "escn"
        5, 15 -> "frcn"
        6, 16 -> "decn"
        8, 17 -> "ptcn"
        21, 22 -> "rucn"
        23, 24 -> "itcn"
        25, 26 -> "ara"
        else -> ""
    }

// Bundled banner drawable for a language key; throws if the drawable does not exist.
private val Int.iconResId: Int
    get() {
        // The drawable is found by name at runtime, so a key whose suffix has no matching
        // ic_billing_top_big_ drawable in the package is caught only when this getter runs, not at
        // build time.
        val iconName = "ic_billing_top_big_$imgSuffix"
        val context = BaseApplication.getContext()
        val identifier = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        // getIdentifier returns 0 when no resource has that name; turning 0 into an exception
        // stops setImageResource from being handed an invalid id, and the exception leaves the
        // caller's onChanged.
        if (identifier == 0) {
            throw IllegalArgumentException()
        }
        return identifier
    }

/**
 * Applies the billing page config to the views of the subscription intro screen.
 */
class IntroPageBinder<T>(fragment: SubscriptionIntroFragment) : Observer<T> {
    @JvmField
    val fragment = fragment
    /**
     * A null value does nothing; a non-null value that is not a BillingPageConfig throws
     * ClassCastException at this cast.
     */
    override fun onChanged(t: T) {
            (t as BillingPageConfig?)?.also { billingPageConfig ->
                fragment.highlightColor = billingPageConfig.introPage.colorAccent.takeIf { it.isNotEmpty() }?.let {
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // so a malformed colorAccent falls back to the app's colorAccent resource,
                    // just as an empty one does through the elvis below.
                    try {
                        Color.parseColor(it)
                    } catch (e: Exception) {
                        ContextCompat.getColor(fragment.requireContext(), AppR.color.colorAccent)
                    }
                } ?: ContextCompat.getColor(fragment.requireContext(), AppR.color.colorAccent)
                // The title accent falls back to the literal "#FFC83E" both when the config value
                // is empty and when it fails to parse, and the catch parses that same literal
                // again.
                fragment.accentColor = try {
                    val colorAccentTitle1 = billingPageConfig.introPage.colorAccentTitle1.takeIf { it.isNotEmpty() } ?: "#FFC83E"
                    Color.parseColor(colorAccentTitle1)
                } catch (e: Exception) {
                    Color.parseColor("#FFC83E")
                }
                // Kept as a local because only the bottom button's tint uses it; it follows the
                // same empty-or-unparseable fallback to "#FFC83E".
                val colorAccentButton = try {
                    val accentBtn = billingPageConfig.introPage.colorAccentButton.takeIf { it.isNotEmpty() } ?: "#FFC83E"
                    Color.parseColor(accentBtn)
                } catch (e: Exception) {
                    Color.parseColor("#FFC83E")
                }


                // These three icons are tinted with the highlight color; setColorFilter with a
                // bare int applies the SRC_ATOP mode.
                arrayOf(fragment.requireView().findViewById<ImageView>(R.id.iv_left_1),
                    fragment.requireView().findViewById<ImageView>(R.id.iv_left_2),
                    fragment.requireView().findViewById<ImageView>(R.id.iv_left_3))
                    .forEach {
                        it.setColorFilter(fragment.highlightColor)
                    }
                // backgroundTintList exists only from API 21, so on older devices the bottom
                // button keeps its layout background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment.requireView().findViewById<ImageView>(R.id.btn_btm).backgroundTintList = ColorStateList.valueOf(colorAccentButton)
                }
                // Walks only the direct children of the countdown flexbox; children that are not
                // TextViews are left untouched.
                arrayOf(fragment.requireView().findViewById<FlexboxLayout>(R.id.flexbox_counter_down_btm))
                    .forEach {
                        for (i in 0 until it.childCount) {
                            val view = it.getChildAt(i)
                            if (view is TextView) {
                                // Separator cells whose text is exactly ":" get only the accent
                                // text color. Every other TextView gets white text on a background
                                // recolored to the accent, so its view.background is expected to
                                // be non-null.
                                if (view.text.toString() == ":") {
                                    view.setTextColor(fragment.accentColor)
                                } else {
                                    view.setTextColor(ContextCompat.getColor(
                                        fragment.requireContext(), AppR.color.white))
                                    // SRC_IN keeps the drawable's alpha shape and replaces its
                                    // color, so a rounded digit background stays rounded but is
                                    // filled with accentColor.
                                    view.background.setColorFilter(PorterDuffColorFilter(
                                        fragment.accentColor, PorterDuff.Mode.SRC_IN))
                                }
                            }
                        }
                    }
                fragment.requireView().findViewById<TextView>(R.id.tv_title_1_btm).setTextColor(fragment.accentColor)
                // A non-empty saleTitleText replaces the title, otherwise the bundled
                // billing_page_title_text_3 string is used; the text color set just above applies
                // in both cases.
                billingPageConfig.saleTitleText.takeIf { it.isNotEmpty() }?.let {
                    fragment.requireView().findViewById<TextView>(R.id.tv_title_1_btm).text = it
                } ?: kotlin.run {
                    fragment.requireView().findViewById<TextView>(R.id.tv_title_1_btm).text = fragment.getString(
                        AppR.string.billing_page_title_text_3)
                }
                // The whole screen background uses the same highlight color as the icons, so a
                // config colorAccent recolors both together.
                fragment.requireView().findViewById<FrameLayout>(R.id.root_parent).setBackgroundColor(fragment.highlightColor)

                // Probes ids iv_check_1 through iv_check_21, since until excludes 22. An id absent
                // from the package, or any other exception, is swallowed, so layouts with fewer
                // checks still work.
                for (i in 1 until 22) {
                    try {
                        val id2 = "iv_check_$i"
                        // For i = 3 this looks up the id named "iv_check_3" in the app package.
                        val resId = BaseApplication.getContext().resources.getIdentifier(id2, "id", BaseApplication.getContext().packageName)
                        if (resId == 0) {
                            throw IllegalArgumentException()
                        }
                        (fragment.requireView().findViewById<ImageView>(resId))?.also {
                            it.setColorFilter(fragment.highlightColor)
                        }
                    } catch (e: Exception) {
                    }
                }


                // START Lottie
                billingPageConfig.introPage.saleRuleJsonUrl.takeIf { it.isNotEmpty() }?.let {
                    // A rule animation URL swaps the static title image for a Lottie view loading
                    // from that URL; with no URL the static image is shown and the animation view
                    // is hidden.
                    fragment.requireView().findViewById<ImageView>(R.id.iv_title).visibility = View.GONE
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_rule).visibility = View.VISIBLE
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_rule).setAnimationFromUrl(it)
                    // Once the composition loads, the width follows its aspect ratio at a height
                    // of 25 dp: a 300 by 100 composition with dpToPx(25f) returning 50 gives 3 ×
                    // 50 = 150 px.
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_rule).addLottieOnCompositionLoadedListener { composition ->
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_rule).layoutParams.width = (composition.bounds.width().toFloat() / composition.bounds.height().toFloat() *
                                UiUtils.dpToPx(25f)).toInt()
                    }
                } ?: kotlin.run {
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_rule).visibility = View.GONE
                    fragment.requireView().findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
                }
                // The button animation replaces btn_top, which is made INVISIBLE rather than GONE,
                // so it keeps its layout space. The animation only starts playing after its
                // composition has loaded from the URL.
                billingPageConfig.introPage.saleButtonJsonUrl.takeIf { it.isNotEmpty() }?.let {
                    fragment.requireView().findViewById<AppCompatButton>(R.id.btn_top).visibility = View.INVISIBLE
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_btn).visibility = View.VISIBLE
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_btn).setAnimationFromUrl(it)
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_btn).addLottieOnCompositionLoadedListener {
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_btn).playAnimation()
                    }
                } ?: kotlin.run {
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_btn).visibility = View.GONE
                    fragment.requireView().findViewById<AppCompatButton>(R.id.btn_top).visibility = View.VISIBLE
                }
                // END Lottie


                // START top button bg
                billingPageConfig.introPage.saleButtonPicUrl.takeIf { it.isNotEmpty() }?.let {
                    // The top button background loads asynchronously through Glide as a Bitmap
                    // into a custom target, because a button background cannot be a Glide
                    // ImageView target.
                    Glide.with(fragment).asBitmap()
                        .load(it)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // The bitmap can arrive after the fragment's view is destroyed;
                                // fragment.view is then null and the result is dropped, whereas
                                // requireView would throw.
                                val rootView = fragment.view ?: return
                                // setBackground exists only from API 16; older devices use the
                                // deprecated setBackgroundDrawable with the same drawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    rootView.findViewById<AppCompatButton>(R.id.btn_top).background = BitmapDrawable(fragment.resources, resource)
                                } else {
                                    rootView.findViewById<AppCompatButton>(R.id.btn_top).setBackgroundDrawable(BitmapDrawable(fragment.resources, resource))
                                }
                            }
                            // Nothing to release here, because the bitmap is only wrapped in a new
                            // BitmapDrawable and never kept by this target.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                } ?: kotlin.run {
                    // With no button picture URL, the bundled ic_sub_into_top_btn drawable is set
                    // directly.
                    fragment.requireView().findViewById<AppCompatButton>(R.id.btn_top).setBackgroundResource(AppR.drawable.ic_sub_into_top_btn)
                }
                // END top button bg
                billingPageConfig.introPage.saleBtmPicUrl.takeIf { it.isNotEmpty() }?.let {
                    // Glide binds this load to the fragment's lifecycle; an empty URL falls back
                    // to the bundled ic_billing_btm image.
                    Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_sale_btm))
                }
                ?: kotlin.run {
                    fragment.requireView().findViewById<ImageView>(R.id.iv_sale_btm).setImageResource(AppR.drawable.ic_billing_btm)
                }
                // The title image, the rule animation and the big banner all open the same
                // saleRuleUrl. The config from this emission is captured, and an empty URL makes
                // each click do nothing.
                fragment.requireView().findViewById<ImageView>(R.id.iv_title).setOnClickListener {
                    if (billingPageConfig.introPage.saleRuleUrl.isNotEmpty()) {
                        fragment.launchUrlNew(billingPageConfig.introPage.saleRuleUrl)
                    }
                }
                fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_rule).setOnClickListener {
                    if (billingPageConfig.introPage.saleRuleUrl.isNotEmpty()) {
                        fragment.launchUrlNew(billingPageConfig.introPage.saleRuleUrl)
                    }
                }
                fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setOnClickListener {
                    if (billingPageConfig.introPage.saleRuleUrl.isNotEmpty()) {
                        fragment.launchUrlNew(billingPageConfig.introPage.saleRuleUrl)
                    }
                }
                // Chooses which per-language block of introPage supplies the banner and title
                // images. Keys with no branch keep whatever images the layout already had.
                when (fragment.requireEnv().keyLanguage) {
                    8,17 -> { // portugal
                        // Each language branch repeats one pattern. A remote bannerPicUrl is
                        // loaded with Glide, otherwise the bundled banner for the key comes from
                        // iconResId, which throws out of onChanged if that drawable is missing.
                        billingPageConfig.introPage.pt.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                        ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        // A remote title image is used when given, otherwise every language shares
                        // the bundled ic_billing_top_title.
                        billingPageConfig.introPage.pt.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern as the branch above, reading introPage.en for keys 3 and 18.
                    3,18 -> {
                        billingPageConfig.introPage.en.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.en.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.es for keys 4 and 14.
                    4,14 -> {
                        billingPageConfig.introPage.es.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                        ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.es.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                        ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.fr for keys 5 and 15.
                    5,15 -> {
                        billingPageConfig.introPage.fr.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        } 
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.fr.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        } 
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.de for keys 6 and 16.
                    6,16 -> {
                        billingPageConfig.introPage.de.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.de.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.jp for keys 1, 12 and 19.
                    1, 12, 19 -> {
                        billingPageConfig.introPage.jp.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.jp.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.it; inside the let, `it` is the URL string,
                    // not the introPage.it field.
                    23,24 -> {
                        billingPageConfig.introPage.it.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.it.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.kr for keys 2, 13 and 20.
                    2,13,20 -> {
                        billingPageConfig.introPage.kr.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.kr.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Same pattern, reading introPage.ru for keys 21 and 22.
                    21,22 -> {
                        billingPageConfig.introPage.ru.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan).setImageResource(
                                fragment.requireEnv().keyLanguage.iconResId)
                        }
                        billingPageConfig.introPage.ru.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: kotlin.run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    // Reads introPage.ar, but unlike the other branches it does its bundled-banner
                    // fallback inline.
                    25,26 -> {
                        billingPageConfig.introPage.ar.bannerPicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan))
                        }
                         ?: run {
                            // Repeats the iconResId lookup inside try/catch, so a missing drawable
                            // only prints a stack trace and leaves the banner unchanged instead of
                            // ending onChanged.
                            try {
                                val id2 = "ic_billing_top_big_${fragment.requireEnv().keyLanguage.imgSuffix}"
                                val resId = BaseApplication.getContext().resources.getIdentifier(id2, "drawable", BaseApplication.getContext().packageName)
                                if (resId == 0) {
                                    throw IllegalArgumentException()
                                }
                                fragment.requireView().findViewById<ImageView>(R.id.iv_big_lan)
                                    .setImageResource(resId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The title falls back to the shared ic_billing_top_title, as in every
                        // other branch.
                        billingPageConfig.introPage.ar.bannerTitlePicUrl.takeIf { picUrl -> picUrl.isNotEmpty() }?.let {
                            Glide.with(fragment).load(it).into(fragment.requireView().findViewById<ImageView>(R.id.iv_title))
                        }
                         ?: run {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_title).setImageResource(AppR.drawable.ic_billing_top_title)
                        }
                    }
                    else -> {
                    }
                }
            }
    }

}
