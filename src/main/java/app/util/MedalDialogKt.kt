/*
 * Shows a medal banner inside the receiver ViewGroup: it inflates a layout, fills in the medal
 * icon, count and description by type code, and adds the layout to the parent. After layout, the
 * content frame is moved up past its top edge. After 800 ms it slides down over 400 ms, and
 * SlideInEndConsumer runs when that slide ends. For types other than 4 and 5, a
 * DelayedDismissConsumer slides the frame back up 2000 ms after the slide-in began. Each timer
 * subscription is handed with the caller's DisposableHolder to DimenUtils.addTo.
 */
package app.util

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * type selects the content: 0 shows studyTime as the count and in the hour text, 2 a language
 * medal, 4 invite and 5 share; any other value leaves the inflated views untouched apart from the
 * hidden count.
 */
@SuppressLint("InflateParams")
fun ViewGroup.showMedalView(
    type: Int,
    studyTime: Int,
    disposable: DisposableHolder
) {
    val parentView = this
    val context = parentView.context
    val inflater = LayoutInflater.from(context)
    // With a null root, the layout's own root layout parameters are not applied; addView below
    // gives it the parent's default parameters.
    val timeView = inflater.inflate(R.layout.layout_enter_time, null, false)

    val frameContentParent = timeView.findViewById<FrameLayout>(R.id.frame_time_content)
    val tvMedalCount = timeView.findViewById<TextView>(R.id.tv_medal_count)
    val tvDesc = timeView.findViewById<TextView>(R.id.tv_desc)
    val ivMedal = timeView.findViewById<ImageView>(R.id.iv_medal)

    // The frame stays invisible until the post block has moved it off-screen, so it does not flash
    // in place first; only type 0 shows the count.
    frameContentParent.visibility = View.INVISIBLE
    tvMedalCount.visibility = View.GONE

    when (type) {
        0 -> { // study time
            ivMedal.setImageResource(R.drawable.ic_medal_basic_active)
            tvMedalCount.text = studyTime.toString()
            tvMedalCount.visibility = View.VISIBLE

            tvDesc.text = context.getString(R.string.you_ve_won_a_badge_for_s_hour_s_learning, studyTime.toString())
        }
        2 -> { // language
            // keyLanguage values are grouped by the medal they share; a value not listed sets no
            // image here.
            when (LingoSkillApplication.env.keyLanguage) {
                1, 12, 19 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_jp_active)

                2, 13, 20 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_kr_active)

                3, 18 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_en_active)

                4, 14 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_es_active)

                5, 15 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_fr_active)

                6, 16 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_de_active)

                8, 17 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_pt_active)

                21, 22 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_ru_active)

                23, 24 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_it_active)

                25, 26 ->
                    ivMedal.setImageResource(R.drawable.ic_medal_ara_active)
            }
            // Language medals carry no description text.
            tvDesc.text = ""
        }
        4 -> { // invite
            ivMedal.setImageResource(R.drawable.ic_medal_invite_active)

            tvMedalCount.visibility = View.GONE
            tvDesc.setText(R.string.you_have_reached_invite_friends)
        }
        5 -> { // share
            ivMedal.setImageResource(R.drawable.ic_medal_share_active)

            tvMedalCount.visibility = View.GONE
            tvDesc.setText(R.string.you_have_reached_share_achievement)
        }
    }


    parentView.addView(timeView)

    // post defers the measurement until the view has been laid out, so y and height hold real
    // values rather than zero.
    timeView.post {
        // This offset puts the frame's bottom edge at its parent's top: y = 40 and height = 200
        // give -240, which moves the frame fully above the top.
        val showHeightTime = -frameContentParent.y - frameContentParent.height


        // toLong truncates toward zero, so -240.6 becomes -240; the same truncated value is reused
        // as the dismiss target.
        frameContentParent.translationY = showHeightTime.toLong().toFloat()
        frameContentParent.visibility = View.VISIBLE


        // Waits 800 ms on the io scheduler, then runs the slide-in on the main thread, where views
        // may be touched.
        DimenUtils.addTo(Observable.timer(800, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe (object: Consumer<Long> {
                override fun accept(aLong: Long) {
                    ViewCompat.animate(frameContentParent)
                        .translationY(0F)
                        .setDuration(400)
                        .start()

                    // SlideInEndConsumer receives this anonymous consumer and runs once the 400 ms
                    // slide-in has ended.
                    DimenUtils.addTo(Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SlideInEndConsumer(this), Throwable::printStackTrace), disposable)

                    // Invite and share medals are never auto-dismissed here; every other type
                    // slides back to the same hidden offset 2000 ms after the slide-in began,
                    // leaving about 1600 ms fully shown.
                    if (type != 4 && type != 5) {
                        DimenUtils.addTo(
                            Observable.timer(2000, TimeUnit.MILLISECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    DelayedDismissConsumer(frameContentParent, showHeightTime.toLong().toFloat(), disposable),
                                    Throwable::printStackTrace
                                ), disposable
                        )
                    }
                }
            }, Throwable::printStackTrace), disposable)

    }
}
