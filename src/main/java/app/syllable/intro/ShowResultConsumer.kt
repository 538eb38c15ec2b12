/*
 * Takes a Boolean from an RxJava stream and, whatever its value, calls prepareDownloads for the
 * introduction activity.
 */
package app.syllable.intro

import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity
import io.reactivex.functions.Consumer

public class ShowResultConsumer(val activity: SyllableIntroductionActivity) : Consumer<Boolean> {

  public override fun accept(aBoolean: Boolean) {
    SyllableIntroductionActivity.prepareDownloads(activity)
  }
}
