/*
 * Base settings screen on the framework PreferenceFragment. Subclasses add their preferences in
 * addPreferences, then onCreate looks them up by key, sets the sound and animation checkboxes from
 * application state and wires the click handlers. preferenceChangeListener is the one change path:
 * it updates list summaries, copies checkbox changes into application flags, then passes every
 * change to onSettingChanged. Action items open dialogs or activities through
 * PreferenceClickListener, chosen by a kind number, and the clear-cache dialog deletes files on an
 * IO thread before showing a toast on the main thread. Lifecycle callbacks are also forwarded to
 * VdsAgent.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.content.Intent
import android.widget.Toast

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.unity.env.Env

import app.base.BaseApplication
import app.base.rx.UiUtils
import app.ui.callback.DismissDialogListenerThree
import app.ui.callback.FunctionConsumerThree
import app.ui.callback.LogoutListener
import app.ui.callback.PreloadTask
import app.ui.callback.ResetProgressDialogListener
import app.ui.callback.ThrowableLogger
import app.ui.callback.ToastConsumer
import app.util.clearDirectory
import app.util.getMainDir

import com.afollestad.materialdialogs.MaterialDialog

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

@Instrumented
abstract class BaseSettingFragment : PreferenceFragment() {
    var materialDialog: MaterialDialog? = null

    /**
     * Handles filled in onCreate. The subclass hierarchy must hold the two checkboxes and the
     * clear-cache, reminder, clear-progress and delete-account items, because they are cast or
     * used with !!; account info and about may be absent.
     */
    var soundEffectPref: CheckBoxPreference? = null
    var clearCachePref: Preference? = null
    var animationEffectPref: CheckBoxPreference? = null
    var reminderPref: Preference? = null
    var clearProgressPref: Preference? = null
    var deleteAccountPref: Preference? = null
    var accountInfoPref: Preference? = null
    var aboutPref: Preference? = null

    companion object {
        @JvmStatic
        fun runAsync(fragment: BaseSettingFragment) {
            Observable.fromCallable(PreloadTask)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ToastConsumer(fragment), FunctionConsumerThree(ThrowableLogger))
        }
    }

    /**
     * One listener shared by every bound preference. It always returns true, so the framework
     * accepts and stores each new value after the side effects below run.
     */
    var preferenceChangeListener: Preference.OnPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            when (preference) {
                is ListPreference -> {
                    // A list with no stored value arrives here as null from bindPreference; it is
                    // accepted without touching the summary and without calling onSettingChanged.
                    if (newValue == null) return true
                    val stringValue = newValue.toString()
                    // The summary shows the display entry for the chosen value. With entryValues
                    // ["a","b"] and value "b", the index is 1 and entries[1] becomes the summary;
                    // an unknown value gives -1 and clears the summary.
                    val index = preference.findIndexOfValue(stringValue)
                    preference.summary = if (index >= 0) preference.entries[index] else null
                }
                is CheckBoxPreference -> {
                    // Checkbox changes carry a Boolean. Only the sound and animation keys update
                    // application state; any other checkbox key reaches onSettingChanged alone.
                    val checked = newValue as Boolean
                    when (preference.key) {
                        // Keys are read from string resources at call time, so the fragment must
                        // be attached when this runs.
                        getString(R.string.cs_sound_effect_key) -> {
                            if (checked) {
                                LingoSkillApplication.get().allowSoundEffect = true
                                Env.getEnv().updateEntry("allowSoundEffect")
                            } else {
                                LingoSkillApplication.get().allowSoundEffect = false
                                LingoSkillApplication.get().updateEntry("allowSoundEffect")
                            }
                        }
                        getString(R.string.animation_effect_key) -> {
                            LingoSkillApplication.get().showAnim = checked
                            LingoSkillApplication.get().updateEntry("showAnim")
                        }
                        else -> {
                        }
                    }
                }
            }
            // Runs after the built-in handling for every preference type, including types that
            // neither branch matched.
            onSettingChanged(preference, newValue)
            return true
        }
    }

    /**
     * Must add the hierarchy that holds the keys onCreate looks up; it runs before any
     * findPreference call.
     */
    abstract fun addPreferences()

    /**
     * Called once from onCreate, after the two checkboxes are bound and before the click handlers
     * are set.
     */
    abstract fun refreshSettings()

    /**
     * Receives every change the listener accepts, after any checkbox flag has been updated.
     */
    abstract fun onSettingChanged(preference: Preference, value: Any?)

    /**
     * Hook run from onDestroyView after the framework tears the view down; empty by default.
     */
    open fun onDestroyCleanup() {
    }

    /**
     * Attaches the shared listener and replays the stored value through it once, so a list summary
     * or application flag matches storage before the user changes anything. An unset list key
     * replays null and an unset checkbox key replays false; other preference types only get the
     * listener.
     */
    fun bindPreference(preference: Preference) {
        preference.onPreferenceChangeListener = preferenceChangeListener
        when (preference) {
            is ListPreference -> preferenceChangeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.context).getString(preference.key, null))
            is CheckBoxPreference -> preferenceChangeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.context).getBoolean(preference.key, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preferences must exist before the lookups below, or findPreference returns null and the
        // casts and !! calls fail.
        addPreferences()
        soundEffectPref = findPreference(getString(R.string.cs_sound_effect_key)) as CheckBoxPreference
        clearCachePref = findPreference(getString(R.string.clear_cache))
        clearProgressPref = findPreference(getString(R.string.clear_progress_key))
        deleteAccountPref = findPreference(getString(R.string.delete_account_key))
        animationEffectPref = findPreference(getString(R.string.animation_effect_key)) as CheckBoxPreference
        reminderPref = findPreference(getString(R.string.reminder_us))
        accountInfoPref = findPreference(getString(R.string.account_info_key))
        aboutPref = findPreference(getString(R.string.about_quavovia_key))

        // The checkboxes take the application's current flags before binding, so when a checkbox
        // persists its state, the value bindPreference reads back reflects those flags.
        soundEffectPref!!.isChecked = LingoSkillApplication.get().allowSoundEffect
        animationEffectPref!!.isChecked = LingoSkillApplication.get().showAnim
        bindPreference(soundEffectPref!!)
        bindPreference(animationEffectPref!!)
        refreshSettings()

        // Clear cache asks for confirmation first. Confirming runs StoryDirCallable off the main
        // thread and shows a success toast once it returns.
        clearCachePref!!.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                val builder = MaterialDialog.Builder(activity)
                builder.title(getString(R.string.warnings))
                builder.customView(R.layout.dialog_lesson_erase, false)
                builder.autoDismiss(true)
                builder.onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    Flowable.fromCallable(StoryDirCallable)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Boolean> {
                                override fun accept(success: Boolean) {
                                    val string = getString(R.string.success)
                                    try {
                                        // One Toast kept in UiUtils is reused. It is created from
                                        // the application context on first use, and later calls
                                        // only change its text.
                                        if (UiUtils.toast == null) {
                                            UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                                        }
                                        val toast = UiUtils.toast!!
                                        toast.setText(string)
                                        toast.show()
                                        VdsAgent.showToast(toast)
                                    } catch (e: Exception) {
                                        // A failure while creating or showing the toast is printed
                                        // and dropped; the deletion has already finished by then.
                                        e.printStackTrace()
                                    }
                                }
                            }, Throwable::printStackTrace)
                })
                builder.positiveText(getString(R.string.confirm))
                builder.negativeText(getString(R.string.cancel))
                builder.show()
                // Returning false leaves the click unconsumed, so any default handling for the
                // preference still runs.
                return false
            }
        }

        // All action items share one listener class, switched by its kind number; only kinds 0 to
        // 4 are handled.
        reminderPref!!.onPreferenceClickListener = PreferenceClickListener(0, this)

        clearProgressPref!!.onPreferenceClickListener = PreferenceClickListener(1, this)

        deleteAccountPref!!.onPreferenceClickListener = PreferenceClickListener(2, this)
        val otherPrefCate = findPreference(getString(R.string.others_pref_cate_key)) as PreferenceCategory?
        if (otherPrefCate != null && LingoSkillApplication.get().isUnloginUser) {
            otherPrefCate.removePreference(deleteAccountPref)
        }

        // Account info and about are optional in a subclass hierarchy, so they are wired only when
        // found.
        if (accountInfoPref != null) {
            accountInfoPref!!.onPreferenceClickListener = PreferenceClickListener(3, this)
        }
        if (aboutPref != null) {
            aboutPref!!.onPreferenceClickListener = PreferenceClickListener(4, this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subclass cleanup hook runs after the framework's view teardown.
        onDestroyCleanup()
    }

    /**
     * This and the next three overrides call the framework first, then report the same lifecycle
     * or visibility change to VdsAgent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Deletes cached files: first the main directory for the current Env, then one story directory
     * chosen by the course language key. It returns true on every run that does not throw, so the
     * subscriber shows its success toast; a thrown exception goes to printStackTrace instead.
     */
    private object StoryDirCallable : Callable<Boolean> {
        @Throws(Exception::class)
        override fun call(): Boolean {
            clearDirectory(getMainDir(Env.getEnv()))
            // story folder of the current course language
            clearDirectory(when (Env.getEnv().keyLanguage) {
                // Each listed pair of keys shares a directory, so keyLanguage 12 clears
                // jsStoryMainDir just as 1 does. Keys 19 and 20 each have their own directory, and
                // any unlisted key clears dataDir.
                1, 12 -> Env.getEnv().jsStoryMainDir
                2, 13 -> Env.getEnv().krStoryMainDir
                4, 14 -> Env.getEnv().esStoryMainDir
                5, 15 -> Env.getEnv().frStoryMainDir
                6, 16 -> Env.getEnv().deStoryMainDir
                8, 17 -> Env.getEnv().ptStoryMainDir
                19 -> Env.getEnv().jpupupStoryMainDir
                20 -> Env.getEnv().krupupStoryMainDir
                else -> Env.getEnv().dataDir
            })
            return true
        }
    }

    // kind: 0 reminder, 1 clear progress, 2 delete account, 3 account info, 4 about
    private class PreferenceClickListener (
            private val kind: Int,
            private val target: Any
    ) : Preference.OnPreferenceClickListener {

        /**
         * Every kind casts target to BaseSettingFragment, so it must be that fragment; it supplies
         * both the activity to launch from and the string resources.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            when(this.kind) {
                0 -> {
                    val fragment = target as BaseSettingFragment
                    fragment.activity.startActivity(Intent(fragment.activity, RemindIndexActivity::class.java))
                }
                1 -> {
                    val fragment = target as BaseSettingFragment
                    val builder = MaterialDialog.Builder(fragment.activity)
                    builder.title(fragment.getString(R.string.warnings))
                    builder.customView(R.layout.dialog_lesson_erase_progress, false)
                    builder.autoDismiss(true)
                    // ResetProgressDialogListener runs on confirm; autoDismiss closes the dialog
                    // when either button is pressed.
                    builder.onPositive(ResetProgressDialogListener(fragment))
                    builder.positiveText(fragment.getString(R.string.confirm))
                    builder.negativeText(fragment.getString(R.string.cancel))
                    builder.show()
                }
                2 -> {
                    val fragment = target as BaseSettingFragment
                    val builder = MaterialDialog.Builder(fragment.activity)
                    builder.title("您好，请问确定注销当前登录账号吗？")
                    builder.content("账号一旦注销无法恢复，您的所有数据和学习进度也会全部清空。\n\n如果您购买过「示例学堂」会员，注销账号后，会员身份也会永久清除。\n\n如果您在使用中遇到问题，请在【我的-帮助与反馈-我要反馈】中留言，我们会有专人答复～")
                    builder.positiveText("确认注销")
                    builder.negativeText("我再看看")
                    // The negative button dismisses through DismissDialogListenerThree, and the
                    // positive button hands the fragment to LogoutListener.
                    builder.onNegative(DismissDialogListenerThree.INSTANCE)
                    builder.onPositive(LogoutListener(fragment))
                    builder.show()
                }
                3 -> {
                    val fragment = target as BaseSettingFragment
                    fragment.activity.startActivity(Intent(fragment.activity, AccountOtherInfoActivity::class.java))
                }
                4 -> {
                    val fragment = target as BaseSettingFragment
                    fragment.startActivity(Intent(fragment.activity, AboutQuavoviaActivity::class.java))
                }
                else -> throw NullPointerException()
            }
            // Every handled kind returns false, leaving the click unconsumed.
            return false
        }
    }
}
