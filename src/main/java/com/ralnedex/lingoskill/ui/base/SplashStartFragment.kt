/*
 * Drives a start screen: initViews wires three clickable texts and buttons to one listener type
 * told apart by an index, loops an animation and a scrolling feature list, and creates a login
 * helper that onDestroyView later releases. Which of the account and logout texts shows follows
 * whether the environment reports an unlogged user. An EventBus event with value 10 reapplies
 * that, asks a settings service for the user's stored learning language, and then either opens the
 * language switch screen for the parsed language or shows the language chooser fragment. onResume
 * separately sends an unlogged user to the chooser activity when a redirect flag is set.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R as LingoR
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.SettingSyncService
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.widget.ScrollTextView
import app.ui.learn.value.EndIndex
import app.util.OneKeyLoginHelper
import app.util.LanguageUtil
import app.network.deer.SettingSyncMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.SplashClickListener

class SplashStartFragment : BaseFragment() {
    /**
     * Null until the end of initViews; onDestroyView releases it only when it was created.
     */
    @JvmField var oneKeyLoginHelper: OneKeyLoginHelper? = null
    /**
     * One-shot flag read in onResume, which clears it before starting the chooser so the redirect
     * happens once per setting.
     */
    @JvmField var pendingKeyLanguageRedirect = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * updateLoginViews runs first and needs the inflated view, so this must not run before
     * createContentView has returned.
     */
    public override fun initViews(savedInstanceState: Bundle?) {
        updateLoginViews()

        val btnStart: AppCompatButton = requireView().findViewById(LingoR.id.btn_start)
        // The three listeners share a class and differ only by the index passed with this
        // fragment.
        btnStart.setOnClickListener(SplashClickListener(0, this))

        val tvHaveAccount: TextView = requireView().findViewById(LingoR.id.tv_have_account)
        tvHaveAccount.setOnClickListener(SplashClickListener(1, this))

        val tvLogout: TextView = requireView().findViewById(LingoR.id.tv_logout)
        tvLogout.setOnClickListener(SplashClickListener(2, this))

        val lavDeer: LottieAnimationView = requireView().findViewById(LingoR.id.lav_deer)
        lavDeer.playAnimation()
        // A repeat count of -1 makes the animation loop without end.
        lavDeer.repeatCount = -1

        val featureList = listOf("零基础系统入门", "笔记式语法讲解", "听说读写综合练")
        val scrollTextView: ScrollTextView = requireView().findViewById(LingoR.id.scroll_text_view)
        scrollTextView.setList(featureList)
        // Scrolling keeps running until onDestroyView calls stopScroll.
        scrollTextView.startScroll()

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val context = requireActivity() as AppCompatActivity
        context.also {
            val oneKeyLoginHelper = OneKeyLoginHelper(it)
            this.oneKeyLoginHelper = oneKeyLoginHelper
        }
    }

    /**
     * Exactly one of the two texts is visible afterwards: the account text for an unlogged user,
     * the logout text otherwise.
     */
    fun updateLoginViews() {
        if (requireEnv().isUnloginUser) {
            val tvHaveAccount: TextView = requireView().findViewById(LingoR.id.tv_have_account)
            tvHaveAccount.visibility = View.VISIBLE
            val tvLogout: TextView = requireView().findViewById(LingoR.id.tv_logout)
            tvLogout.visibility = View.GONE
        } else {
            val tvHaveAccount: TextView = requireView().findViewById(LingoR.id.tv_have_account)
            tvHaveAccount.visibility = View.GONE
            val tvLogout: TextView = requireView().findViewById(LingoR.id.tv_logout)
            tvLogout.visibility = View.VISIBLE
        }
    }

    /**
     * The layout comes from cn.quavovia.R while every view id looked up in this fragment comes
     * from the LingoR alias.
     */
    public override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_splash_start, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val scrollTextView: ScrollTextView = requireView().findViewById(LingoR.id.scroll_text_view)
        scrollTextView.stopScroll()
        val oneKeyLoginHelper = this.oneKeyLoginHelper
        if (oneKeyLoginHelper != null) {
            oneKeyLoginHelper.release()
        }
    }

    /**
     * Delivered on the main thread because it changes views and shows fragments; events arrive
     * only because usesEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Any other value is ignored.
        if (refreshEvent.value == 10) {
            updateLoginViews()
            val fetchGetting = SettingSyncService()
            var json: JsonObject = JsonObject()
            json.addProperty("uid", requireEnv().uid)
            // Stays empty if the package lookup throws or gives no name, so the sent value is then
            // just "android-".
            var version: String = ""
            try {
                val packageInfo = LingoSkillApplication.appContext!!.getPackageManager().getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0)
                val versionName: String? = packageInfo.versionName
                if (versionName != null && versionName != "") {
                    version = versionName
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            json.addProperty("appversion", "android-${version}")

            // If createPostContent throws, postContent stays null and is still passed to
            // getSettings.
            var postContent: PostContent? = null
            try {
                postContent = fetchGetting.createPostContent(json.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The request runs on the io scheduler, results come back on the main thread, and
            // bindToLifecycle ties the subscription to this fragment's lifecycle.
            val observable = fetchGetting.service.getSettings(postContent).map(SettingSyncMapper(fetchGetting))
            val disposable = observable
                    .subscribeOn(Schedulers.io()).compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: LingoResponse ->
                        val resp = response.body
                        // A missing status, settings, Others or learninglan key makes the JSON
                        // getters throw, which takes the same error path as an unknown code.
                        val responseJSON = JSONObject(resp)
                        if (responseJSON.getInt("status") == 0) {
                            val settings = responseJSON.getJSONObject("settings")
                            val others = settings.getJSONObject("Others")
                            val mLanguageStudyLanguage = others.getString("learninglan")
                            // trailing empty parts are dropped, as String.split does in Java
                            val strs = mLanguageStudyLanguage.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                            // An empty value or one without an underscore gives null, which falls
                            // through to the chooser fragment.
                            val item = if (!TextUtils.isEmpty(mLanguageStudyLanguage as CharSequence?) && strs.size >= 2) {
                                LanguageItem().apply {
                                    // An unknown code throws here. A non-numeric level throws in
                                    // toInt the same way. Either exception reaches the error
                                    // consumer, which prints it and shows the chooser.
                                    this.keyLanguage = when (strs[0]) {
                                        "rucn" -> 21
                                        "vtcn" -> 7
                                        "jpcn" -> 1
                                        "krcn" -> 2
                                        "encn" -> 3
                                        "escn" -> 4
                                        "frcn" -> 5
                                        "itcn" -> 23
                                        "ptcn" -> 8
                                        "decn" -> 6
                                        "ara" -> 25
                                        else -> throw IllegalArgumentException("Wrong language code ${strs[0]}")
                                    }

                                    val level = strs[1].toInt()
                                    this.studyLevel = level
                                    // For "jpcn_3" the id becomes "1-3".
                                    this.id = "${getKeyLanguage().toString()}-$level"
                                    this.name = LanguageUtil.getLanguageNameById(getKeyLanguage())
                                }
                            } else {
                                null
                            }

                            if (item != null) {
                                // baseActivity is force-unwrapped here and in both chooser
                                // branches, so a null activity throws.
                                startActivity(LanguageSwitchActivity.createIntent(this.baseActivity!!, item))
                            } else {
                                this.baseActivity!!.showFragment(SplashChooseKeyLanguageFragment())
                            }
                        } else {
                            this.baseActivity!!.showFragment(SplashChooseKeyLanguageFragment())
                        }
                    }, { e: Throwable ->
                        e.printStackTrace()
                        this.baseActivity!!.showFragment(SplashChooseKeyLanguageFragment())
                    })
            // Registers the subscription with resourceManager.
            DimenUtils.addTo(disposable, this.resourceManager)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both conditions must hold; a logged-in user keeps the flag set.
        if (requireEnv().isUnloginUser && pendingKeyLanguageRedirect) {
            pendingKeyLanguageRedirect = false
            startActivity(Intent(requireContext(), SplashChooseKeyLanguageActivity::class.java))
        }
    }

    override fun usesEventBus(): Boolean {
        return true
    }
}
