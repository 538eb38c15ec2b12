/*
 * Shows a subscription purchase page and drives its payment flow. When the view is set up, product
 * ids are built from the current keyLanguage. A price is fetched for each product, and each price
 * is written into the matching slot along with a click handler. Tapping a slot requests a WeChat
 * order through subscribe2 and hands the returned data to startWechatPay. Payment outcomes come
 * back as EndIndex events, and the user's status is checked against a rebuilt signature before the
 * success screen opens. A single loading dialog is shared by these steps; it is created lazily and
 * dismissed when the view is destroyed.
 */
package com.ralnedex.lingoskill.billing

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.quavovia.R

import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import app.base.rx.UiUtils
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity
import app.ui.learn.value.EndIndex
import com.ralnedex.lingoskill.unity.env.Env
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.addTo
import app.util.LanguageUtil
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class AllSubscriptionCasulFragment : BaseFragment() {
  /**
   * Filled in initViews. Its order (3, 6 and 12 months) decides which price and slot view each
   * product's response fills.
   */
  private lateinit var subItems: MutableList<String>

  private lateinit var iapItems: MutableList<String>

  private var loadingDialog: MaterialDialog? = null

  private val isWeChatOrder = AtomicBoolean(false)

  /**
   * Dismisses the dialog so it does not stay up after the fragment's view is gone.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    dismissLoadingDialog()
  }

  /**
   * Delivered on the main thread. Value 11 goes straight to the success screen, value 10 re-checks
   * status with the server first, and any other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRefreshEvent(event: EndIndex) {
    when (event.value) {
      // finish() runs first, and then also starts BillingSuccessActivity from this still-attached
      // fragment.
      11 -> requireActivity().finish().also {
        startActivity(Intent(requireContext(), BillingSuccessActivity::class.java))
      }
      10 -> {
        this.showLoadingDialog()
        val json = JSONObject()
        json.put("uid", LingoSkillApplication.getEnv().uid)
        json.put("from", "android")
        // The request body is the JSON object's string form, for example
        // {"uid":...,"from":"android"}.
        UserInfoService().fetchUserStatus("$json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
              dismissLoadingDialog()
              // The success screen opens only when the signature matches. A mismatch just closes
              // the dialog and leaves the user on this page.
              if (verifySign(JSONObject(response.body))) {
                requireActivity().finish()
                startActivity(Intent(requireContext(), BillingSuccessActivity::class.java))
              }
            },
                { dismissLoadingDialog() }).addTo(resourceManager)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume and tints each compound drawable of these text views to the same color.
    // The safe call skips drawable slots that are null.
    arrayOf(requireView().findViewById<TextView>(R.id.tv_benefit_1),
        requireView().findViewById<TextView>(R.id.tv_benefit_3),
        requireView().findViewById<TextView>(R.id.tv_benefit_5),
        requireView().findViewById<TextView>(R.id.tv_benefit_4),
        requireView().findViewById<TextView>(R.id.tv_benefit_6),
        requireView().findViewById<TextView>(R.id.tv_200_lessons_in_s)

    ).forEach { tv ->
      tv.compoundDrawablesRelative.forEach { d ->
        d?.colorFilter = PorterDuffColorFilter(Color.parseColor("#709EDC"), PorterDuff.Mode.SRC_IN)
      }
    }
  }

  fun dismissLoadingDialog() {
    loadingDialog?.dismiss()
  }

  fun showLoadingDialog() {
    // Does nothing when the layout has no fl_sub_3. This gates the dialog to layouts that contain
    // the third purchase slot.
    if (view?.findViewById<FrameLayout>(R.id.fl_sub_3) != null) {
      // The dialog is created once and reused. Because autoDismiss is false, it stays open until
      // dismissLoadingDialog is called.
      if (loadingDialog == null) {
        loadingDialog = MaterialDialog.Builder(requireContext())
            .content(getString(R.string.please_wait))
            .progress(true, 0)
            .autoDismiss(false)
            .build()
      }
      loadingDialog?.show()
    }
  }

  override fun initViews(bundle: Bundle?) {
    subItems = mutableListOf()
    // keyLanguage selects the id prefix; for example, 13 gives "krcn_group_month_3". An unlisted
    // value leaves the prefix empty, giving "_group_month_3".
    subItems.add("${
      when (LingoSkillApplication.getEnv().keyLanguage) {
        1, 12, 19 -> "jpcn"
        2, 13, 20 -> "krcn"
        3, 18 -> "encn"
        4, 14 -> "escn"
        5, 15 -> "frcn"
        6, 16 -> "decn"
        8, 17 -> "ptcn"
        21, 22 -> "rucn"
        else -> ""
      }
    }_group_month_3")
    // The same prefix mapping as above, but read through Env.getEnv() instead of
    // LingoSkillApplication.getEnv().
    subItems.add("${
      when (Env.getEnv().keyLanguage) {
        1, 12, 19 -> "jpcn"
        2, 13, 20 -> "krcn"
        3, 18 -> "encn"
        4, 14 -> "escn"
        5, 15 -> "frcn"
        6, 16 -> "decn"
        8, 17 -> "ptcn"
        21, 22 -> "rucn"
        else -> ""
      }
    }_group_month_6")
    subItems.add("${
      when (Env.getEnv().keyLanguage) {
        1, 12, 19 -> "jpcn"
        2, 13, 20 -> "krcn"
        3, 18 -> "encn"
        4, 14 -> "escn"
        5, 15 -> "frcn"
        6, 16 -> "decn"
        8, 17 -> "ptcn"
        21, 22 -> "rucn"
        else -> ""
      }
    }_group_month_12")

    iapItems = mutableListOf()

    // One lifetime product id, built with the same prefix mapping.
    iapItems.add("${
      when (LingoSkillApplication.getEnv().keyLanguage) {
        1, 12, 19 -> "jpcn"
        2, 13, 20 -> "krcn"
        3, 18 -> "encn"
        4, 14 -> "escn"
        5, 15 -> "frcn"
        6, 16 -> "decn"
        8, 17 -> "ptcn"
        21, 22 -> "rucn"
        else -> ""
      }
    }_lifetime")

    // Replaces the "%s" placeholder with a language name plus a digit; for example, keyLanguage 1
    // gives the Japanese string followed by "3". Any value not matched falls back to english_pass
    // followed by "2".
    requireView().findViewById<TextView>(R.id.tv_200_lessons_in_s).run {
      text = text.toString().replace("%s",
          when (Env.getEnv().keyLanguage) {
            1, 12 -> "${getString(R.string.japanese)}3"
            2, 13 -> "${getString(R.string.korean)}3"
            3 -> "${getString(R.string.english)}2"
            4, 14 -> "${getString(R.string.spanish)}2"
            5, 15 -> "${getString(R.string.french)}2"
            6, 16 -> "${getString(R.string.german)}2"
            8, 17 -> "${getString(R.string.portuguese)}2"
            21, 22 -> "${getString(R.string.russian)}2"
            else -> "${context.getString(R.string.english_pass)}2"
          }
      )
    }

    // For keyLanguage 3 only, removes the leading phrase and its "&" from the first benefit's
    // text.
    if (requireEnv().keyLanguage == 3) {
      requireView().findViewById<TextView>(R.id.tv_benefit_1).text = requireView()
          .findViewById<TextView>(R.id.tv_benefit_1).text.toString().replace("发音入门&", "")
    }

    // Prices load only in layouts that contain tv_price_1. The three price views and three slot
    // frames are then assumed present, in the same order as subItems.
    if (requireView().findViewById<AppCompatTextView>(R.id.tv_price_1) != null) {
      val priceList = mutableListOf<AppCompatTextView>().apply {
        add(requireView().findViewById(R.id.tv_price_1))
        add(requireView().findViewById(R.id.tv_price_2))
        add(requireView().findViewById(R.id.tv_price_3))
      }
      val kudosList = mutableListOf<FrameLayout>().apply {
        add(requireView().findViewById(R.id.fl_sub_1))
        add(requireView().findViewById(R.id.fl_sub_2))
        add(requireView().findViewById(R.id.fl_sub_3))
      }
      // Sends one request per product. The requests run concurrently, so their responses can
      // arrive in any order.
      subItems.forEach { productId ->
        val json = JSONObject()
        json.put("productid", productId)

        var versionName = ""
        try {
          versionName = LingoSkillApplication.getContext().packageManager.getPackageInfo(
              LingoSkillApplication.getContext().packageName, 0
          ).versionName
          // Keeps a null or blank versionName as an empty string, so "from" reads "android-" with
          // nothing after it.
          if (versionName == null || versionName == "") {
            versionName = ""
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
        json.put("from", "android-$versionName")
        UserInfoService().fetchProduct("$json")
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).compose(bindToLifecycle())
            .subscribe(
                { response ->
                  // Each subscription fills the price slot at its own position
                  val index = subItems.indexOf(productId)
                  // curPrice is divided by 100; for example, 1800 gives 18.0, which is formatted
                  // as "18.0" and passed through removeTrailingZeros before "¥" is added in front.
                  priceList[index].text = "¥" + LanguageUtil.removeTrailingZeros((JSONObject(response.body).getInt("curPrice").toFloat() / 100).toString())
                  // The click handler is set only after a price arrives, so a slot whose request
                  // fails stays unclickable.
                  kudosList[index].setOnClickListener { subscribe2(productId) }
                },
                Throwable::printStackTrace
            ).addTo(resourceManager)
      }

      // Requests the lifetime product with the same payload, but the response is discarded and no
      // view is updated.
      iapItems.forEach {
        val json = JSONObject()
        json.put("productid", it)

        var versionName = ""
        try {
          versionName = LingoSkillApplication.getContext().packageManager.getPackageInfo(
              LingoSkillApplication.getContext().packageName, 0
          ).versionName
          if (versionName == null || versionName == "") {
            versionName = ""
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
        json.put("from", "android-$versionName")
        UserInfoService().fetchProduct("$json")
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).compose(bindToLifecycle())
            .subscribe(
                { }, Throwable::printStackTrace
            ).addTo(resourceManager)
      }
    }

    // Opens the help center activity from the host activity.
    requireView().findViewById<ImageView>(R.id.iv_help_center)
        .setOnClickListener {
          startActivity(
              Intent(
                  baseActivity,
                  KfIndexActivity::class.java
              )
          )
        }
  }

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
    return inflater.inflate(R.layout.fragment_purchase_subscription_up_casual, container, false)
  }

  /**
   * Asks the server to create a WeChat order for the product id. The loading dialog stays open
   * until startWechatPay dismisses it.
   */
  private fun subscribe2(type: String) {
    this.showLoadingDialog()
    UserInfoService().buyWithWx("${JSONObject().apply {
      put("uid", LingoSkillApplication.getEnv().uid)
      put("product_id", type)
      put("from", "androidapp")
      put("buy_item_name", type)
    }}").subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()
    ).compose(bindToLifecycle())
        .subscribe(
            { response -> startWechatPay(JSONObject(JSONObject(response.body).getString("wxdata"))) }, Throwable::printStackTrace
        )
        .addTo(resourceManager)
  }

  /**
   * Copies the server's order fields into a WeChat PayReq. JSONObject.getString throws if any of
   * these keys is missing, and in that case nothing is sent.
   */
  fun startWechatPay(json: JSONObject) {
    val request = PayReq().apply {
      appId = json.getString("appid")
      partnerId = json.getString("partnerid")
      prepayId = json.getString("prepayid")
      nonceStr = json.getString("noncestr")
      timeStamp = json.getString("timestamp")
      packageValue = json.getString("package")
      sign = json.getString("sign")
    }

    UiUtils.showToast(R.string.promt_go_wx_billing_page)

    // If wxApi is null, no request is sent, but the dialog is still dismissed and the toast has
    // already been shown.
    LingoSkillApplication.wxApi?.sendReq(request)
    dismissLoadingDialog()
  }

  // Rebuilds the signed query string and compares it with the server's deer_sign
  private fun verifySign(json: JSONObject): Boolean {
    // Joins the response fields in a fixed order as key=value pairs separated by "&", adds the
    // local uid, then trims and uppercases the result. The comparison is an exact string match, so
    // any difference in field order or case causes a mismatch.
    val sign = buildString {
      append("result_code=")
      append(json.getString("result_code"))
      append("&")
      append("orderid=")
      append(json.getString("orderid"))
      append("&")
      append("servertime=")
      append(json.getString("servertime"))
      append("&")
      append("status=")
      append(json.getString("status"))
      append("&")
      append("error=")
      append(json.getString("error"))
      append("&")
      append("noncestr=")
      append(json.getString("noncestr"))
      append("&")
      append("uid=")
      append(LingoSkillApplication.getEnv().uid)
    }.trim().toUpperCase()

    ("$sign\n${json.getString("deer_sign")}")

    return sign == json.getString("deer_sign")
  }

  /**
   * Always returns true.
   */
  fun isCasualMode(): Boolean {
    return true
  }
}
