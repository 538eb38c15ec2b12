/*
 * Drives the story-speaking index screen, which is shared by several languages. Subclasses supply
 * toolbar extras, the settings view and the file path of each sentence's recording, while this
 * class wires the buttons, menu and playback. initViews reads the story index and asks the
 * presenter to refresh it. The presenter answers through showPodSentences, which builds the
 * SentencePlayer, and through showResult. The leaderboard button shows only when a recording
 * exists for every sentence, and this is rechecked when a screen started with request code 100
 * returns.
 */
package com.ralnedex.lingoskill.speak.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.speak.contract.SpeakTryPresenter
import app.speak.contract.SpeakTryView
import app.speak.podload.SentencePlayer
import app.speak.podload.StoryImagePaths
import app.speak.ui.StoryTransDismissListener
import app.speak.ui.StoryTransToggleListener
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter
import java.io.File

abstract class SpeakIndexFragment <T:WordEntry,F:WordInfo, G: PodSentence<T, F>> :
        BaseStudyTimeFragmentWithPresenter<SpeakTryView>(),
SpeakTryPresenter<T, F, G>{
    var settingsView: View? = null
    private var dialog: MaterialDialog? = null
    var pager: SentencePlayer<T,F,G>? = null
    /**
     * Null until the presenter delivers sentences; while null, updateLeaderboardButton does
     * nothing.
     */
    private var sentences: List<G>? = null
    /**
     * Story index from the "extra_int" argument; the presenter, the player, the path lookups and
     * every launched screen receive this same value.
     */
    private var type:Int = 0


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?) =
            inflater.inflate(R.layout.fragment_speak_index, container, false)!!

    override fun setPresenter(presenter: SpeakTryView){
        this.presenter = presenter
    }

    override fun showPodSentences(list: List<G>) {
        sentences = list
        // Image paths depend on the story index and the sentence count, and the !! throws if none
        // are returned. Audio paths are set to null here, whereas the recording screen passes one
        // path per sentence.
        pager = object : SentencePlayer<T,F,G>(
                requireContext(), requireView().findViewById(R.id.fl_speak_video),
                StoryImagePaths.getStoryImagePaths(type,sentences!!.size)!!,sentences!!,type,true){
        }.apply {
            setTransView(requireView().findViewById<TextView>(R.id.tv_trans))
            setAudioPaths(null)
        }

        updateLeaderboardButton()
    }

    override fun showResult(rate: String, isOver: Boolean) {
        // The presenter can answer after the view is gone; this check keeps requireView below from
        // throwing.
        if (view?.findViewById<TextView>(R.id.txt_dl_num) == null) return
        requireView().findViewById<TextView>(R.id.txt_dl_num).text = rate
        if (isOver) {
            val rl: RelativeLayout = requireView().findViewById(R.id.rl_download)
            rl.visibility = View.GONE
            // The presenter is given the story index only once the result reports completion.
            presenter!!.setCurrentPosition(type)
        }
    }

    override fun initViews(bundle: Bundle?) {
        // Must be read before refreshItem at the end of this method, which is passed this value.
        type = requireArguments().getInt("extra_int")

        val pageTitle = LingoSkillApplication.app.applicationContext.resources.getString(R.string.story)
        val hostActivity = baseActivity as AppCompatActivity
        val viewParent = rootView!!
        val toolbar = viewParent.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = pageTitle
        hostActivity.setSupportActionBar(toolbar)
        val actionBar = hostActivity.supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(hostActivity))

        // Runs after the toolbar is installed as the action bar, so subclasses can adjust it.
        setupToolbar()

        // The listener's kind picks the action: 0 opens SpeakTryActivity and 2 opens
        // SpeakMyRecordingActivity, both for result with code 100, while 1 opens SpeakTestActivity
        // without a result.
        requireView().findViewById<AppCompatButton>(R.id.btn_peiyin).setOnClickListener(SpeakIndexClickListener(0,this))
        requireView().findViewById<AppCompatButton>(R.id.btn_huiben).setOnClickListener(SpeakIndexClickListener(1,this))
        requireView().findViewById<AppCompatButton>(R.id.btn_leadboard).setOnClickListener(SpeakIndexClickListener(2,this))

        // The settings menu is offered only for key-language values 0, 1, 2, 12, 13, 19 and 20.
        setHasOptionsMenu(LingoSkillApplication.env.keyLanguage == 0
                || LingoSkillApplication.env.keyLanguage == 1
                || LingoSkillApplication.env.keyLanguage == 2
                || LingoSkillApplication.env.keyLanguage == 13
                || LingoSkillApplication.env.keyLanguage == 12
                || LingoSkillApplication.env.keyLanguage == 19
                || LingoSkillApplication.env.keyLanguage == 20)

        // The presenter is dereferenced with !!, so setPresenter must run before views are
        // initialised.
        presenter!!.refreshItem(type)
    }



    protected abstract fun setupToolbar()


    fun updateLeaderboardButton() {
        if (view?.findViewById<Button>(R.id.btn_leadboard) == null || sentences == null) {
            return
        }

        var isAllExist = true
        // An empty list leaves isAllExist true, so the button is shown. Otherwise every sentence
        // needs a file at getSentencePath, and the loop checks all of them without stopping early.
        sentences!!.forEach { sentence ->
            if (!File(getSentencePath(type,sentence)).exists()) {
                isAllExist = false
            }
        }

        requireView().findViewById<Button>(R.id.btn_leadboard).visibility = if (isAllExist) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both screens launched with code 100 can change the recordings on disk, so the button is
        // re-evaluated whatever resultCode is.
        if (requestCode == 100) {
            updateLeaderboardButton()
        }
    }

    /**
     * Holding the fragment lets this nested class read the enclosing class's private type field.
     */
    class SpeakIndexClickListener(private val kind:Int,private val fragment:SpeakIndexFragment<*,*,*>): View.OnClickListener{
        override fun onClick(v: View?) {
            when(kind){
                0->{
                    fragment.startActivityForResult(SpeakTryActivity.createIntent(fragment.requireContext(),fragment.type),
                            100)
                }
                1->{
                    val intent = Intent(fragment.requireContext(),SpeakTestActivity::class.java)

                    intent.putExtra("extra_int",fragment.type)
                    fragment.startActivity(intent)
                }
                2->{
                    val intent = Intent(fragment.requireContext(),SpeakMyRecordingActivity::class.java)

                    intent.putExtra("extra_int",fragment.type)
                    fragment.startActivityForResult(intent,100)
                }
                else->{
                    throw NullPointerException()
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_speak_sent_type, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_setting) {
            showSettings()
            // settingsView must already be set by showSettings. The switch listener and checked state
            // are reapplied on every open, while the dialog is built once and then reused.
            val switchCompat = settingsView!!.findViewById<SwitchCompat>(R.id.switch_show_translation)
            switchCompat.setOnClickListener(StoryTransToggleListener(this, switchCompat))
            switchCompat.isChecked = requireEnv().showStoryTrans

            if (dialog == null) {
                dialog = MaterialDialog.Builder(requireContext())
                        .apply {
                            backgroundColorRes(R.color.colorPrimary)
                            titleColorRes(R.color.primary_black)
                            contentColorRes(R.color.second_black)
                            customView(settingsView!!, true)
                            positiveText(R.string.ok)
                            dismissListener(StoryTransDismissListener(this@SpeakIndexFragment))
                        }.show()
            } else {
                dialog!!.show()
            }
        }
        // Every item is reported as handled, including items other than item_setting.
        return true
    }

    /**
     * The path returned here decides both whether the leaderboard button is shown and which file
     * is checked for each sentence.
     */
    protected abstract fun getSentencePath(text: Int, sentence: G): String
    protected abstract fun showSettings()

    override fun onDestroyView() {
        super.onDestroyView()
        // The player was built on views from this layout, so it is released together with the
        // view.
        pager?.release()
    }

    override fun onStop() {
        super.onStop()
        pager?.pause()
    }
}
