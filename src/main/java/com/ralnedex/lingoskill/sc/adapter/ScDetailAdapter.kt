/*
 * Binds each TravelPhrase row of a phrase detail list. convert builds the sentence word layout,
 * resets the recorder, score, playback and wave views, and attaches click listeners that receive
 * this adapter and the row's holder. Only the row whose adapter position equals selectedPosition
 * shows its detail panel. Binding that row stops any recording in the view's phrase store, creates
 * a review entry for the phrase if none exists, and installs the store's stop listener.
 * repeatEnabled and slowPlayEnabled are read on every bind, so a change shows only on rows bound
 * afterwards.
 */
package com.ralnedex.lingoskill.sc.adapter

import androidx.core.content.ContextCompat
import app.base.rx.UiUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.achievement.ReviewSpManager
import app.base.BaseApplication
import app.sc.detail.FavToggleClickListener
import app.sc.detail.PhrasePlayClickListener
import app.sc.detail.RecordClickListener
import app.sc.detail.RecorderClickListener
import app.sc.detail.RecorderStopListener
import app.sc.detail.SlowPlayInitRunnable
import app.sc.detail.TravelSentenceLayout
import app.travel.contract.PhraseView
import app.travel.phrase.TravelPhraseHelper
import app.util.DimenUtils
import app.util2.CommonUtils
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn
import com.ralnedex.lingoskill.widget.WaveView
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import unnamed.NoOpClickListener
import unnamed.RepeatClickListener

class ScDetailAdapter(
    layoutResId: Int,
    data: List<TravelPhrase>,
    private val mView: PhraseView,
    private val mRecyclerView: RecyclerView
) : BaseQuickAdapter<TravelPhrase, BaseViewHolder>(layoutResId, data) {
    /**
     * Gives read-only, module-wide access to the PhraseView passed to the constructor.
     */
    internal val playerView: PhraseView get() = mView
    /**
     * Adapter position of the one expanded row. It defaults to 0, so the first row opens expanded,
     * and a change shows only after rows are bound again.
     */
    var selectedPosition: Int = 0
    /**
     * Read on each bind: true shows sc_ic_repeat, and false shows sc_ic_no_repeat.
     */
    var repeatEnabled: Boolean = false
    /**
     * Copied into each row's SlowPlaySwitchBtn checked state when the row is bound.
     */
    var slowPlayEnabled: Boolean = false

    /**
     * Makes the holder's recorder button clickable again and restores its enabled background. It
     * does nothing if the layout has no iv_recorder view.
     */
    fun setRecorderClickable(helper: BaseViewHolder) {
        if (helper.getView<View>(R.id.iv_recorder) != null) {
            helper.getView<View>(R.id.iv_recorder).isClickable = true
            helper.getView<View>(R.id.iv_recorder)
                .setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable)
        }
    }

    /**
     * Creates the shared TravelPhraseHelper on first use, with a double-checked lock on its class,
     * then shows the filled or empty favourite icon according to isFavorite.
     */
    fun updateFavIcon(ivFav: ImageView, item: TravelPhrase) {
        if (TravelPhraseHelper.instance == null) {
            synchronized(TravelPhraseHelper::class.java) {
                if (TravelPhraseHelper.instance == null) {
                    TravelPhraseHelper.instance = TravelPhraseHelper()
                }
            }
        }
        val phraseHelper = TravelPhraseHelper.instance!!
        if (phraseHelper.isFavorite(item)) {
            ivFav.setImageResource(R.drawable.sc_item_fav)
        } else {
            ivFav.setImageResource(R.drawable.sc_item_not_fav)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TravelPhrase) {
        helper.setText(R.id.tv_name, item.translation)
        val context: Context = mContext
        val flexboxLayout = helper.getView<FlexboxLayout>(R.id.flex_sentence)
        val sentenceLayout: BaseSentenceLayout =
            TravelSentenceLayout(this, item, helper, context, null,
                item.sentenceWords, flexboxLayout)
        // Languages 21 and 25 get a 2dp right margin between words, and every other language gets
        // none.
        if (LingoSkillApplication.appSettings.keyLanguage == 21 || LingoSkillApplication.appSettings.keyLanguage == 25) {
            sentenceLayout.setRightMargin(UiUtils.dpToPx(2f).toInt())
        } else {
            sentenceLayout.setRightMargin(0)
        }
        sentenceLayout.disableClick(true)
        sentenceLayout.init()
        // Only language 25 shows this line, with each '/' in phraseLuoma replaced by a space, so
        // "a/b" becomes "a b". The null checks allow layouts that lack tv_ara_luoma.
        if (LingoSkillApplication.appSettings.keyLanguage == 25) {
            val tvLuoma = helper.getView<TextView>(R.id.tv_ara_luoma)
            if (tvLuoma != null) {
                tvLuoma.setVisibility(View.VISIBLE)
                tvLuoma.setText(item.phraseLuoma.replace("/", " "))
            }
        } else {
            val tvLuoma = helper.getView<TextView>(R.id.tv_ara_luoma)
            if (tvLuoma != null) {
                tvLuoma.setVisibility(View.GONE)
            }
        }
        val viewLine = helper.getView<View>(R.id.view_line)
        val frameScore = helper.getView<FrameLayout>(R.id.frame_score)
        helper.getView<View>(R.id.view_score_line)
        val tvScore = helper.getView<ImageView>(R.id.iv_score)
        val tvPlayRecorder = helper.getView<SlowPlaySwitchBtn>(R.id.sps_btn)
        // Score line and score frame start hidden on every bind, so a recycled holder does not
        // show another row's score.
        viewLine.setVisibility(View.INVISIBLE)
        frameScore.setVisibility(View.INVISIBLE)
        tvPlayRecorder.setChecked(slowPlayEnabled)
        // The switch setup runs from the view's message queue after this bind returns, not during
        // it.
        tvPlayRecorder.post(SlowPlayInitRunnable(tvPlayRecorder))
        tvPlayRecorder.setOnClickListener(RepeatClickListener(0, this, tvPlayRecorder))

        // Recorder background and wave animation are reset on every bind, so a recycled holder
        // does not keep another row's recording look.
        helper.getView<View>(R.id.iv_recorder)
            .setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable)
        (helper.getView<View>(R.id.wave_view) as WaveView).stopImmediately()
        val mRecorderView = helper.getView<View>(R.id.iv_recorder) as ImageView
        val color = ColorStateList.valueOf(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        val app = LingoSkillApplication.instance
        var drawableRes = CommonUtils.getDrawableRes(
            app,
            app,
            R.drawable.record_new_white
        )
        // The icon is drawn from a fresh copy of the constant state and then mutated, so the white
        // tint stays on this icon and does not reach other drawables loaded from the same
        // resource.
        val constantState = drawableRes.constantState
        if (constantState != null) {
            drawableRes = constantState.newDrawable()
        }
        val mutate = DrawableCompat.wrap(drawableRes).mutate()
        DrawableCompat.setTintList(mutate, color)
        mRecorderView.setImageDrawable(mutate)
        // For the selected row, a recording still running is stopped. The stop listener is cleared
        // first, so the old listener is detached when the stop happens.
        if (helper.adapterPosition == selectedPosition) {
            if (mView.getPhraseStore()!!.isRecording) {
                mView.getPhraseStore()!!.stopListener = null
                mView.getPhraseStore()!!.stopRecording()
            }
            helper.getView<View>(R.id.rl_detail)
                .setVisibility(View.VISIBLE)
            val itemId = item.id
            LingoSkillApplication.appSettings
            // The key is made from 3 and the phrase id. When no review is stored under it, one is
            // fetched or created with -1 and passed to applyReviewResult with 0, -1 and false.
            val cwsKey = ReviewSpManager.makeCwsKey(3, itemId)
            if (ReviewSpManager.getInstance().loadByCwsId(cwsKey) == null) {
                val reviewSpManager = ReviewSpManager.getInstance()
                val id = item.id
                LingoSkillApplication.appSettings
                val key = ReviewSpManager.makeCwsKey(3, id)
                reviewSpManager.applyReviewResult(reviewSpManager.getOrCreateReview(key, -1), 0, -1, false)
            }
        } else {
            helper.getView<View>(R.id.rl_detail)
                .setVisibility(View.GONE)
        }
        updateFavIcon(
            helper.getView<View>(R.id.iv_fav) as ImageView,
            item
        )
        val ivRepeat = helper.getView<View>(R.id.iv_repeat) as ImageView
        if (repeatEnabled) {
            ivRepeat.setImageResource(R.drawable.sc_ic_repeat)
        } else {
            ivRepeat.setImageResource(R.drawable.sc_ic_no_repeat)
        }
        // A tap anywhere on the row goes to PhrasePlayClickListener with this adapter, the holder
        // and the phrase.
        helper.itemView.setOnClickListener(PhrasePlayClickListener(this, helper, item))

        helper.getView<View>(R.id.iv_fav).setOnClickListener(FavToggleClickListener(this, item, helper))
        helper.getView<View>(R.id.iv_repeat).setOnClickListener(RepeatClickListener(1, this, helper))
        helper.getView<View>(R.id.iv_recorder)
            .setOnClickListener(RecordClickListener(this, helper))
        helper.getView<View>(R.id.iv_play_recorder)
            .setOnClickListener(RecorderClickListener(this, helper))
        // The store holds one stop listener, so only the selected row's holder sets it.
        if (helper.adapterPosition == selectedPosition) {
            mView.getPhraseStore()?.stopListener = RecorderStopListener(helper)
        }
        helper.getView<View>(R.id.iv_recorder)
            .setOnClickListener(RecordClickListener(this, helper))
        // If the playback button's background is a frame animation, it is stopped and shows its
        // first frame.
        val background = helper.getView<View>(R.id.iv_play_recorder).background
        if (background is AnimationDrawable) {
            background.selectDrawable(0)
            background.stop()
        }
        helper.getView<View>(R.id.iv_play_recorder)
            .setOnClickListener(RecorderClickListener(this, helper))
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setDuration(2500L)
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setInitialRadius(
            (36.0f * (BaseApplication.AppContext.resources
                .displayMetrics.density) + 0.5f).toInt()
        )
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setStyle(Paint.Style.FILL)
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setSpeed(500)
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_FED068
            )
        )
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setMaxRadius(
            (52.0f * (BaseApplication.AppContext.resources
                .displayMetrics.density) + 0.5f).toInt()
        )
        (helper.itemView.findViewById<View?>(R.id.wave_view) as WaveView).setInterpolator(
            AccelerateDecelerateInterpolator()
        )
        // The playback button and its parent start hidden and unclickable on each bind. The cast
        // requires the button's direct parent to be a FrameLayout.
        val imageView = helper.getView<View>(R.id.iv_play_recorder) as ImageView
        imageView.visibility = View.INVISIBLE
        val parent = imageView.parent as FrameLayout
        parent.visibility = View.INVISIBLE
        imageView.isClickable = false
    }
}
