/*
 * Builds a full-screen invite-friends overlay inside the activity's frame_mask container and
 * shares it to WeChat. show() inflates the layout, picks artwork by the stored language code,
 * styles the title and description, attaches the view to the mask, and wires the share and back
 * buttons. popupView and maskLayout are only set there, so show() must run before any button
 * fires. The timeline button, and the friends button for codes 21–26, snapshot the content area as
 * a bitmap; other codes send a mini-program card instead. Both send paths set rewardType to 4 on
 * the application before calling the WeChat API.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.activity.BaseViewActivity
import app.base.BaseApplication

import cn.quavovia.R

import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Random
import app.network.deer.Backend

/**
 * activity supplies the mask container, strings and lifecycle binding; toolbarTopPadding becomes
 * the top padding of the popup's toolbar.
 */
class InviteSharePopup(val activity: BaseViewActivity, val toolbarTopPadding: Int) {
    var popupView: View? = null
    var maskLayout: FrameLayout? = null

    @SuppressLint("InflateParams")
    fun show() {
        // Inflated with a null root, so it is not attached here; it is added to maskLayout further
        // down.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_invite_friends_2, null, false)
        // The padding is applied through post, so it runs later from the view's message queue
        // rather than during this method.
        popupView?.findViewById<LinearLayout>(R.id.ll_toolbar)?.post {
            popupView?.findViewById<LinearLayout>(R.id.ll_toolbar)
                    ?.setPadding(0, toolbarTopPadding, 0, 0)
        }
        val frameContent = popupView!!.findViewById<ConstraintLayout>(R.id.frame_pop_content)
        val llExtraInfo = popupView!!.findViewById<LinearLayout>(R.id.ll_extra_info)
        val ivBack = popupView!!.findViewById<ImageView>(R.id.back)
        val ivBg = popupView!!.findViewById<ImageView>(R.id.iv_bg)
        val tvDesc = popupView!!.findViewById<TextView>(R.id.tv_desc)
        val tvInviteTitle = popupView!!.findViewById<TextView>(R.id.tv_invite_title)
        val tvInviteSubTitle = popupView!!.findViewById<TextView>(R.id.tv_invite_sub_title)
        val ivCXC = popupView!!.findViewById<ImageView>(R.id.iv_cxc)
        // images depend on the current language code
        when (LingoSkillApplication.settings().keyLanguage) {
            // Each branch groups codes that use the same artwork, here the _jp drawables; codes
            // not listed keep whatever images the layout defines.
            1, 12, 19 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_jp)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_jpcn)
            }
            2, 13, 20 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_kr)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_krcn)
            }
            3, 18 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_en)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_encn)
            }
            4, 14 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_es)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_escn)
            }
            5, 15 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_fr)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_frcn)
            }
            6, 16 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_de)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_decn)
            }
            8, 17 -> {
                ivCXC.setImageResource(R.drawable.ic_share_cxc_pt)
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_ptcn)
            }
            // For codes 21–26 the extra-info block is hidden and only the background changes;
            // these are the same codes whose friends button shares a screenshot instead of a
            // mini-program.
            21, 22 -> {
                llExtraInfo.visibility = View.GONE
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_rucn)
            }
            23, 24 -> {
                llExtraInfo.visibility = View.GONE
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_itcn)
            }
            25, 26 -> {
                llExtraInfo.visibility = View.GONE
                ivBg.setImageResource(R.drawable.ic_invite_big_pic_itcn)
            }
        }
        // Both listeners do nothing for their kinds, so taps on the content or on the surrounding
        // overlay are consumed instead of reaching views underneath or closing the popup.
        frameContent.setOnClickListener(PopupClickListener.defaultListener)
        popupView!!.setOnClickListener(PopupClickListener.secondListener)
        // The activity layout must contain frame_mask; the popup is shown by adding it there and
        // hidden by removing it.
        maskLayout = activity.findViewById(R.id.frame_mask)
        maskLayout!!.addView(popupView)

        val title = "\u5b66" + LanguageUtil.languageName + "\uff1f\u627e\u9e7f\u8001\u5e08\u8bf4\u554a\uff01"
        val ss = SpannableString(title)
        // Enlarges everything before the first separator character by 1.3x; with a one-character
        // prefix and a two-character language name the separator sits at index 3, so indices 0–2
        // are enlarged.
        ss.setSpan(RelativeSizeSpan(1.3f), 0, ss.indexOf("\uff1f"), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvInviteTitle.text = ss

        tvInviteSubTitle.text = activity.getString(R.string.deer_speak_s, LanguageUtil.languageName)
        val tvDescText = tvDesc.text
        // Makes the four characters starting at the first match of the fixed substring a tappable,
        // underlined, white link; the layout text must contain that substring, since indexOf would
        // return -1 and setSpan would throw.
        val span1 = SpannableString(tvDescText)
        span1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the help-center detail screen with a fixed article id and title passed as
                // extras.
                val intent = Intent(activity, HelpCenterTypeDetailsActivity::class.java)
                intent.putExtra("id", 1264999)
                intent.putExtra("title", "\u201c\u9080\u8bf7\u597d\u53cb\u5f97\u5956\u52b1\u201d\u6d3b\u52a8\u89c4\u5219")
                activity.startActivity(intent)
            }
        }, span1.indexOf("\u6d3b\u52a8\u89c4\u5219"), span1.indexOf("\u6d3b\u52a8\u89c4\u5219") + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span1.setSpan(UnderlineSpan(), span1.indexOf("\u6d3b\u52a8\u89c4\u5219"), span1.indexOf("\u6d3b\u52a8\u89c4\u5219") + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span1.setSpan(ForegroundColorSpan(Color.WHITE), span1.indexOf("\u6d3b\u52a8\u89c4\u5219"), span1.indexOf("\u6d3b\u52a8\u89c4\u5219") + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvDesc.text = span1
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvDesc.movementMethod = LinkMovementMethod.getInstance()

        popupView!!.findViewById<View>(R.id.ll_share_timeline).setOnClickListener(View.OnClickListener {
            MobclickAgent.onEvent(activity, "ShareInviteToFriendCircle")
            // The drawing cache is enabled and built here on the main thread before the callable
            // runs on the io scheduler; the result comes back on the main thread, composed with
            // the activity's bindToLifecycle.
            frameContent.isDrawingCacheEnabled = true
            frameContent.buildDrawingCache()
            Observable.fromCallable(CachedDrawingCallable<Bitmap>(frameContent))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(ViewRemovingBitmapConsumer(this, frameContent), Throwable::printStackTrace)

        })

        popupView!!.findViewById<View>(R.id.ll_share_friends).setOnClickListener(View.OnClickListener {
            MobclickAgent.onEvent(activity, "ShareInviteToFriend")
            // Codes 21–26 share a screenshot of the content area; all other codes go to
            // shareMiniProgram, which throws for codes it does not map.
            val langs = arrayOf(21, 22, 23, 24, 25, 26)
            if (langs.contains(LingoSkillApplication.settings().keyLanguage)) {
                frameContent.isDrawingCacheEnabled = true
                frameContent.buildDrawingCache()
                Observable.fromCallable(CachedDrawingCallable<Bitmap>(frameContent))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindToLifecycle())
                        .subscribe(Consumer<Any> { bitmap: Any ->
                            shareBitmap(bitmap as Bitmap, SendMessageToWX.Req.WXSceneSession)
                            // shareBitmap has already recycled the bitmap; the cache is then
                            // released and the popup detached.
                            frameContent.destroyDrawingCache()
                            maskLayout!!.removeView(popupView)
                        }, Throwable::printStackTrace)
            } else {
                shareMiniProgram()
            }
        })

        // Back only detaches the popup; the fields keep their references until the next show()
        // replaces them.
        ivBack.setOnClickListener { maskLayout!!.removeView(popupView) }
    }

    /**
     * Sends a mini-program card to a WeChat chat. Throws IllegalArgumentException when no drawable
     * named pic_share_mini_pgm_ plus the language code exists (getIdentifier returns 0), or when
     * the code has no mapped program id.
     */
    private fun shareMiniProgram() {
        val iconName = "pic_share_mini_pgm_" + LanguageUtil.getLanguageCode(LingoSkillApplication.settings().keyLanguage)
        val resources = BaseApplication.getContext().resources
        val resId = resources.getIdentifier(iconName, "drawable", BaseApplication.getContext().packageName)
        if (resId == 0) {
            throw IllegalArgumentException()
        }
        val bitmap = BitmapFactory.decodeResource(activity.resources, resId)

        val sceneTextArr = arrayOf("不会说" + LanguageUtil.languageName + "，\n那还好意思说自己怀才不遇？", "总要多学个语言，才好意思说自己很上进吧 ^^", "以你的高智商，\n不多学一门外语实在可惜！")
        // Picks one of the three titles with equal chance; nextInt(3) returns 0, 1 or 2.
        val shareTextIdx = Random().nextInt(sceneTextArr.size)
        //初始化WXMiniProgramObject对象
        val wxMiniProgramObject = WXMiniProgramObject()
        wxMiniProgramObject.webpageUrl = Backend.url("http://www.langapp.example") //兼容低版本的网页链接

        wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2

        // Codes 21–26 reuse the program id of codes 3 and 18; any unlisted code throws.
        wxMiniProgramObject.userName = when (LingoSkillApplication.settings().keyLanguage) {
            1, 12, 19 -> "MINI_PROGRAM_ID_1"
            2, 13, 20 -> "MINI_PROGRAM_ID_2"
            3, 18, 21, 22, 23, 24, 25, 26 -> "MINI_PROGRAM_ID_3"
            4, 14 -> "MINI_PROGRAM_ID_4"
            5, 15 -> "MINI_PROGRAM_ID_5"
            6, 16 -> "MINI_PROGRAM_ID_6"
            8, 17 -> "MINI_PROGRAM_ID_7"
            else -> throw IllegalArgumentException("Wrong language code")
        } //小程序原始id
        wxMiniProgramObject.path = "/pages/home/home"            //小程序页面路径
        //新建WXMediaMessage对象
        val msg = WXMediaMessage(wxMiniProgramObject)
        //小程序消息title
        msg.title = sceneTextArr[shareTextIdx]
        //小程序消息desc
        msg.description = "极速解锁新语言"

        msg.thumbData = DimenUtils.bitmapToBytes(bitmap, true)  // 小程序消息封面图片

        //构造事务对象
        val req = SendMessageToWX.Req()
        // A prefix plus the current time in milliseconds, so successive requests get distinct tags
        // unless sent within the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis()

        req.message = msg

        req.scene = SendMessageToWX.Req.WXSceneSession
        LingoSkillApplication.rewardType = 4
        // If getWxApi() returns null the request is dropped, but rewardType has already been set.
        LingoSkillApplication.getWxApi()?.sendReq(req)
    }

    /**
     * Takes ownership of the bitmap: the finally block recycles it in every case, so callers must
     * not use it afterwards. A null bitmap throws at the !!, and the finally block then skips it.
     */
    fun shareBitmap(bitmap: Bitmap?, scene: Int) {
        try {
            val normalB = DimenUtils.compressBitmap(bitmap!!)
            val kb1 = (normalB.byteCount / 1024).toString()

            val imgObj = WXImageObject(normalB)

            imgObj.checkArgs()
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            // The thumbnail is an 80×80 filtered, scaled copy of the compressed image.
            val thumb = Bitmap.createScaledBitmap(normalB, 80, 80, true)
            val kb2 = (thumb.byteCount / 1024).toString()

            msg.thumbData = DimenUtils.bitmapToBytes(thumb, true)

            val req = SendMessageToWX.Req()
            req.transaction = "img" + System.currentTimeMillis()
            req.message = msg
            req.scene = scene
            LingoSkillApplication.rewardType = 4
            LingoSkillApplication.getWxApi()?.sendReq(req)

        } finally {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }
}
