/*
 * Builds a character-choice test from an LDCharacter record. load copies the target character and
 * its options into Words, and getTitle and getItems read that model, so load must run first.
 * getItems lists the option audio to download. findCachedView memoizes lookups under rootView.
 */
package app.learn.sentence

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.melletiaFileName
import app.util.melletiaFilePath
import app.util.melletiaUrl
import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import java.util.ArrayList
import java.util.HashMap

class WordChoiceModel2(view: ExamView, id: Long) : AbsWordModel03(view, id) {
  override fun applyTextSize(tvMiddle: TextView) {
    // Auto-sizing is switched off before the fixed 62sp size is set. The posted call then allows
    // shrinking from 62 down to 5sp in 1sp steps.
    TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMiddle, TextView.AUTO_SIZE_TEXT_TYPE_NONE)
    tvMiddle.textSize = 62f
    // Re-enable uniform auto-sizing once the view has been laid out
    tvMiddle.post {
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvMiddle, 5,
          62,
          1, TypedValue.COMPLEX_UNIT_SP)
    }
  }
  override fun load() {
    // A missing record throws NoSuchElemException carrying this class and the id.
    val fullCharAc = LDCharacter.loadFullObject(id!!) ?: throw NoSuchElemException(
        WordChoiceModel2::class.java, id!!.toInt()
    )
    val model = Model_Word_010()
    // Word fields are reused: melletia holds the audio name and translations the pinyin. getTitle
    // and getItems rely on this.
    val wList = fullCharAc.optionList.map {
      Word().apply {
        wordId = it.charId
        word = it.character
        melletia = it.audioName
        translations = it.pinyin
      }
    }
    val w = Word().apply {
      wordId = fullCharAc.charId
      word = fullCharAc.character
      melletia = fullCharAc.audioName
      translations = fullCharAc.pinyin
    }
    model.apply {
      optionList = wList
      word = w
      WordId = w.wordId
    }
    this.mModel = model
    // An empty option list also throws, after mModel has already been assigned.
    if (this.mModel.optionList.isEmpty())
      throw NoSuchElemException(WordChoiceModel2::class.java, id!!.toInt())
  }

  override fun getTitle(): String {
    return melletiaFilePath(mModel.word.melletia)
  }

  override fun getSubtitle(): String {
    // Produces "2;<id>;1", so id 15 gives "2;15;1". The leading 2 is the value getPosition
    // returns.
    return StringBuilder().append(2).append(";").append(id).append(";")
        .append("1").toString()
  }

  override fun getItems(): List<DownloadItem> {
    val list: MutableList<DownloadItem> = ArrayList()
    // Only option audio is listed; the target's audio is included only if it is among the options.
    for (w in mModel!!.optionList!!) {
      list.add(DownloadItem(
          melletiaUrl(w.melletia),
          env,
          melletiaFileName(w.melletia)
      ))
    }
    return list
  }

  override fun getPosition(): Int {
    return 2
  }

  @JvmField
  var viewCache110: HashMap<Int, View>? = null

  /**
   * Without a rootView this returns null and caches nothing. A lookup that finds nothing stores
   * null, which counts as a miss next time.
   */
  override fun findCachedView(id: Int): View? {
    if (viewCache110 == null) {
      viewCache110 = HashMap()
    }
    var findCachedView: View? = viewCache110!![id]
    if (findCachedView == null) {
      val view: View? = rootView
      if (view == null) {
        return null
      }
      findCachedView = view.findViewById(id)
      viewCache110!![id] = findCachedView
    }
    return findCachedView
  }
}
