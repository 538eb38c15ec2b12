/*
 * Shows a check-in success card on the activity's mask layer, fills it with the user's name,
 * avatar and study statistics, and lets the user share a snapshot of the card to WeChat. show
 * inflates the popup, adds it to frame_mask and wires up the listeners. A tap outside the card
 * removes the popup, while taps on the card itself are absorbed. Each share button builds the
 * card's drawing cache and reads it as a bitmap on an io thread. Back on the main thread, it hands
 * the bitmap to shareBitmapToWx, destroys the cache and closes the popup. maskLayout and popupView
 * are assigned in show and read by the click listeners, so show must run before any click.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.CommonUtils
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.widget.glide.GlideCircleTransform
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.umeng.analytics.MobclickAgent
import app.base.activity.BaseViewActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PunchInSharePopup(val activity: BaseViewActivity) {

    /**
     * Holds the activity's frame_mask container; it is assigned after the dismiss listener is
     * created, which works because that listener only reads it once a click arrives.
     */
    lateinit var maskLayout: FrameLayout
    lateinit var popupView: View

    companion object {

        /**
         * The cache is enabled and built at once on the caller's thread, which is the main thread
         * for a button click. Only reading the cached bitmap happens later, on whichever thread
         * subscribes.
         */
        fun captureBitmap(popup: PunchInSharePopup, viewGroup: ViewGroup): Observable<Bitmap> {
            viewGroup.isDrawingCacheEnabled = true
            viewGroup.buildDrawingCache()
            return Observable.fromCallable(DrawingCacheCallable<Boolean>(viewGroup))
        }

        /**
         * Compresses the bitmap, wraps it as a WeChat image message with an 80x80 scaled thumbnail
         * and sends it to the given scene, timeline or single chat. The finally block recycles the
         * passed bitmap whether sending succeeds or throws, so callers must not use it afterwards.
         * A null bitmap throws at the !! check, and finally then has nothing to recycle.
         */
        fun shareBitmapToWx(popup: PunchInSharePopup, bitmap: Bitmap?, scene: Int) {
            try {
                val compressed = DimenUtils.compressBitmap(bitmap!!)
                val webpage = WXImageObject(compressed)
                val msg = WXMediaMessage()
                msg.mediaObject = webpage
                msg.thumbData = DimenUtils.bitmapToBytes(Bitmap.createScaledBitmap(compressed, 80, 80, true), true)
                val req = SendMessageToWX.Req()
                // Prefixing "img" to the millisecond clock gives each request its own transaction
                // string.
                req.transaction = "img" + System.currentTimeMillis()
                req.message = msg
                req.scene = scene
                // rewardType is set on the shared application object before the request goes out,
                // even when no WeChat API instance exists.
                LingoSkillApplication.rewardType = 5
                // When getWxApi returns null nothing is sent, yet the bitmap is still recycled in
                // finally.
                LingoSkillApplication.getWxApi()?.sendReq(req)
            } finally {
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    fun show(achievement: Achievement) {
        // Inflating with a null parent drops the XML root's layout params. When addView later
        // attaches the view, FrameLayout gives it default match-parent params, so it covers the
        // whole mask.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_success_daka, null, false)
        val framePopContent = popupView.findViewById<FrameLayout>(R.id.frame_pop_content)
        // This listener consumes taps on the card content, so they never reach popupView's
        // listener and the popup stays open.
        framePopContent.setOnClickListener(NoOpClickListener)
        popupView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // A tap anywhere on the popup outside frame_pop_content removes it from the mask.
                maskLayout.removeView(popupView)
            }
        })

        // The activity's layout must contain frame_mask, and the popup is stacked on top of
        // whatever it already holds.
        maskLayout = activity.findViewById<FrameLayout>(R.id.frame_mask)
        maskLayout.addView(popupView)

        val titleTimeTV = popupView.findViewById<TextView>(R.id.tv_study_time_title)
        // All three titles fill a format string with LanguageUtil.languageName.
        titleTimeTV.text =
            activity.getString(R.string.total_length_of_s_language_learning, LanguageUtil.languageName)

        val titleTimeTV2 = popupView.findViewById<TextView>(R.id.tv_today_study_time_title)
        titleTimeTV2.text =
            activity.getString(R.string.s_today_learning_time, LanguageUtil.languageName)

        val titlePunchTV = popupView.findViewById<TextView>(R.id.tv_punch_count_title)
        titlePunchTV.text =
            activity.getString(R.string.goal_completes_punch, LanguageUtil.languageName)

        val punchCountTV = popupView.findViewById<TextView>(R.id.tv_punch_count)
        val timeTV = popupView.findViewById<TextView>(R.id.tv_study_time)
        val timeTV2 = popupView.findViewById<TextView>(R.id.tv_today_study_time)
        val nickNameTV = popupView.findViewById<TextView>(R.id.tv_user_name)
        val headerIV = popupView.findViewById<ImageView>(R.id.iv_user_header)

        nickNameTV.text = LingoSkillApplication.getInstance().nickName

        val options = RequestOptions()
            .placeholder(R.drawable.avatars_light)
            .transform(GlideCircleTransform())
        Glide.with(activity)
            .load(LingoSkillApplication.getInstance().userPicName)
            .apply(options)
            .into(headerIV)

        // Shows the number of entries from getUniqueContinueDays followed by 天; for example, 12
        // entries display as "12天".
        punchCountTV.text = StringBuilder()
            .append(AchievementStats.getUniqueContinueDays().size.toString())
            .append("天")
            .toString()
        timeTV.text = CommonUtils.formatStudyTime(AchievementStats.getTotalDailyCount())
        timeTV2.text = CommonUtils.formatStudyTime(AchievementStats.getTodayDailyTotal())

        val shareTimeline = popupView.findViewById<LinearLayout>(R.id.ll_share_timeline)
        val shareFriends = popupView.findViewById<LinearLayout>(R.id.ll_share_friends)
        shareTimeline.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                MobclickAgent.onEvent(activity, "SharePunchInToFriendCircle")
                // The analytics event is logged before capturing, and bindToLifecycle disposes the
                // subscription along with the activity's lifecycle. An exception from capture or
                // from the share step reaches the error consumer, which only prints the stack
                // trace. In that case removeView is never reached and the popup stays open.
                captureBitmap(this@PunchInSharePopup, framePopContent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(Consumer {
                        shareBitmapToWx(this@PunchInSharePopup, it, SendMessageToWX.Req.WXSceneTimeline)
                        // The cache is destroyed only after shareBitmapToWx has compressed and
                        // sent the bitmap, and the popup closes last.
                        framePopContent.destroyDrawingCache()
                        maskLayout.removeView(popupView)
                    }, FunctionConsumer(StackTracePrinter2))
            }
        })

        // Follows the same flow as the timeline button, differing only in the event name and the
        // WXSceneSession target, which sends to a single chat.
        shareFriends.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                MobclickAgent.onEvent(activity, "SharePunchInToFriend")
                captureBitmap(this@PunchInSharePopup, framePopContent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(Consumer {
                        shareBitmapToWx(this@PunchInSharePopup, it, SendMessageToWX.Req.WXSceneSession)
                        framePopContent.destroyDrawingCache()
                        maskLayout.removeView(popupView)
                    }, FunctionConsumer(StackTracePrinter2))
            }
        })
    }
}
