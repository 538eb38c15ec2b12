/*
 * Wires the buttons of a single screen to click listeners. Fifteen of them share
 * UpdateLessonClickListener and are told apart only by a distinct index from 0 to 14 together with
 * this activity. Two take the shared AchievementClickListener constants NO_OP and ACHIEVEMENT, and
 * one takes ClearCacheClickListener. Nothing runs until a button is clicked.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import cn.quavovia.R
import com.ralnedex.lingoskill.R.id
import app.base.activity.BaseActivity
import app.ui.callback.ClearCacheClickListener
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.AchievementClickListener
import unnamed.UpdateLessonClickListener

class UpdateLessonActivity : BaseActivity() {
    /**
     * Nullable and starts as null; nothing in this class assigns it.
     */
    var dialog: MaterialDialog? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The layout comes from cn.quavovia.R, while the view ids come from com.ralnedex.lingoskill.R.
     */
    public override fun getLayoutId(): Int {
        return R.layout.activity_update_lesson
    }

    /**
     * Every findViewById result is used without a null check, so the layout must contain each of
     * these ids or the call throws.
     */
    public override fun initViews(savedInstanceState: Bundle?) {

        val btnUpdateLesson = findViewById<AppCompatButton>(id.btn_update_lesson)
        // The indices are not assigned in button order here: this block uses 6 to 14 and the
        // buttons below use 0 to 5.
        btnUpdateLesson.setOnClickListener(UpdateLessonClickListener(6, this))
        val btnUpdateCharacter = findViewById<AppCompatButton>(id.btn_update_character)
        btnUpdateCharacter.setOnClickListener(UpdateLessonClickListener(7, this))
        val btnDebug = findViewById<AppCompatButton>(id.btn_debug)
        btnDebug.setOnClickListener(UpdateLessonClickListener(8, this))
        val clearMaterial = findViewById<AppCompatButton>(id.clear_material)
        clearMaterial.setOnClickListener(UpdateLessonClickListener(9, this))
        val btnOpenAll = findViewById<AppCompatButton>(id.btn_open_all)
        btnOpenAll.setOnClickListener(UpdateLessonClickListener(10, this))
        val koCharUpdate = findViewById<AppCompatButton>(id.ko_char_update)
        koCharUpdate.setOnClickListener(UpdateLessonClickListener(11, this))
        val jpCharUpdate = findViewById<AppCompatButton>(id.jp_char_update)
        jpCharUpdate.setOnClickListener(UpdateLessonClickListener(12, this))
        val fbShareBtn = findViewById<AppCompatButton>(id.fb_share_btn)
        fbShareBtn.setOnClickListener(UpdateLessonClickListener(13, this))
        val googlePlusShareBtn = findViewById<AppCompatButton>(id.google_plus_share_btn)
        googlePlusShareBtn.setOnClickListener(UpdateLessonClickListener(14, this))
        val btnMoveSd = findViewById<AppCompatButton>(id.btn_move_sd)
        // The shared NO_OP constant is used here instead of a new listener instance.
        btnMoveSd.setOnClickListener(AchievementClickListener.NO_OP)

        val btnMp3 = findViewById<AppCompatButton>(id.btn_mp3)
        btnMp3.setOnClickListener(UpdateLessonClickListener(0, this))

        val btnFixUserReview = findViewById<AppCompatButton>(id.btn_fix_user_review)
        btnFixUserReview.setOnClickListener(UpdateLessonClickListener(1, this))

        val btnBuyNow = findViewById<AppCompatButton>(id.btn_buy_now)
        btnBuyNow.setOnClickListener(UpdateLessonClickListener(2, this))

        val btnClearBillingPage = findViewById<AppCompatButton>(id.btn_clear_billing_page)
        // The only button given ClearCacheClickListener, which takes this activity but no index.
        btnClearBillingPage.setOnClickListener(ClearCacheClickListener(this))
        val btnEdtAddress = findViewById<AppCompatButton>(id.btn_edt_address)
        btnEdtAddress.setOnClickListener(UpdateLessonClickListener(3, this))

        val btnWordPicTest = findViewById<AppCompatButton>(id.btn_word_pic_test)
        btnWordPicTest.setOnClickListener(UpdateLessonClickListener(4, this))

        val btnMiTest = findViewById<AppCompatButton>(id.btn_mi_test)
        btnMiTest.setOnClickListener(UpdateLessonClickListener(5, this))

        val btnOpenAllAlphabet = findViewById<AppCompatButton>(id.btn_open_all_alphabet)
        // The second button given a shared AchievementClickListener constant rather than an
        // indexed listener.
        btnOpenAllAlphabet.setOnClickListener(AchievementClickListener.ACHIEVEMENT)
    }
}
