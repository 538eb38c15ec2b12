/*
 * Shows one membership card per subscription that has a stored billing status with a positive
 * expiry. The general membership card comes first, then the per-language cards, with the current
 * course's language moved to the front. Each card shows whether it is still valid and either the
 * whole days remaining or a lifetime label. Cards are inflated from one item layout and appended
 * to ll_parent in the order they are added.
 */
package com.ralnedex.lingoskill.billing

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.BillingStatus
import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.achievement.BillingManager
import app.util.ActivityCloseClickListener
import app.util.LanguageUtil
import kotlinx.android.synthetic.main.activity_billing_info.*

class BillingInfoActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_billing_info
    }

    override fun initViews(savedInstanceState: Bundle?) {

        val title = getString(R.string.subscription_details)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = title
        setSupportActionBar(toolbar)

        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }

        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))
        // Several keyLanguage values collapse to one base language id; for example, 12 and 19 both
        // map to 1, and any unlisted value maps to -1.
        val currentLangId = when (getEnv().keyLanguage) {
            1, 12, 19 -> 1
            2, 13, 20 -> 2
            3, 18 -> 3
            4, 14 -> 4
            5, 15 -> 5
            6, 16 -> 6
            8, 17 -> 8
            21, 22 -> 21
            23, 24 -> 23
            25, 26 -> 25
            else -> {
                -1
            }
        }

        // Removing the current id and inserting it at index 0 moves its card to the top; with id 4
        // the order becomes 4, 1, 2, 3, 5, 6, 8, 21. An id not in the list is left in place by
        // remove and still prepended.
        val memberLangList = mutableListOf(1, 2, 3, 4, 5, 6, 8, 21)
        memberLangList.remove(currentLangId)
        memberLangList.add(0, currentLangId)
        addMemberCard("basic_member", "多语通会员")

        for (lang in memberLangList) {
            // The member key is the course code up to its first underscore, matching both the
            // billing status key and the card drawable name.
            addMemberCard(LanguageUtil.getCourseCodeById(lang).substringBefore("_"), "${LanguageUtil.getLanguageNameById(lang)}会员")
        }
    }

    // Creates the shared BillingManager on first use with double-checked locking, then returns
    // without adding anything when there is no stored status or the expiry is not positive.
    fun addMemberCard(memberKey: String, title: String) {
        if (BillingManager.instance == null) {
            synchronized(BillingManager::class.java) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
            }
        }
        val billingManager = BillingManager.instance!!
        val billingStatus: BillingStatus = billingManager.loadStatus(memberKey) ?: return
        if (billingStatus.expired_date_ms.toLong() <= 0L) return
        // The expiry is compared with the current time in seconds, so expired_date_ms is read as a
        // seconds timestamp.
        val isValid = System.currentTimeMillis() / 1000 < billingStatus.expired_date_ms.toLong()
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_memebr_card, ll_parent, false)
        itemView.findViewById<ConstraintLayout>(R.id.canst_main)?.run {
            val imageName = "ic_member_card_${memberKey}"
            val appContext = BaseApplication.getContext()
            // A member key without a matching ic_member_card_ drawable throws, which propagates
            // out of initViews.
            val imageId = appContext.resources.getIdentifier(imageName, "drawable", appContext.packageName)
            if (imageId != 0) {
                setBackgroundResource(imageId)
            } else {
                throw IllegalArgumentException()
            }
        }

        itemView.findViewById<TextView>(R.id.tv_title)?.run {
            text = title
        }

        itemView.findViewById<TextView>(R.id.tv_sub_title)?.run {
            text = if (isValid) "会员卡使用中" else "会员卡已失效"
        }

        itemView.findViewById<FrameLayout>(R.id.fl_outdate)?.run {
            isVisible = !isValid
        }

        itemView.findViewById<TextView>(R.id.tv_member_days)?.run {
            if (isValid) {
                isVisible = true
                // Integer division floors the remaining seconds to whole days; for example, 200000
                // seconds left shows 2.
                val dayNumber = (billingStatus.expired_date_ms.toLong() - System.currentTimeMillis() / 1000) / (60 * 60 * 24)
                val builder = SpannableStringBuilder()
                builder.append("有效期还剩 ")
                val number = SpannableString(dayNumber.toString())
                number.setSpan(
                    RelativeSizeSpan(1.2f),
                    0,
                    number.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                number.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    number.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(number)
                builder.append(" 天")
                text = builder
                // Product ids containing _lifetime or upgrade replace the countdown with the
                // lifetime label after it has been built.
                if (billingStatus.productid.contains("_lifetime") || billingStatus.productid.contains("upgrade")) {
                    text = "终身会员"
                }
            } else {
                // Invisible rather than gone, so an expired card keeps the same layout height as a
                // valid one.
                isInvisible = true
            }
        }

        ll_parent.addView(itemView)
    }
}
