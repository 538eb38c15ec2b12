package app.korean.syllable.listener

import android.view.View
import app.db.version.KoCharRepository
import app.util2.CommonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIntroductionFragment

/**
 * Plays the melletia clip for the first character of the tapped syllable.
 */
class MelletiaCharItemClickListener(

    val fragment: KOSyllableIntroductionFragment,
    val syllables: Array<String>
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val audioPlayer = fragment.audioPlayer
        // The path is directory + "krcn-zy-" + melletia + ".mp3". An empty syllables entry throws at
        // [0], and only the first character is ever looked up.
        CommonUtils.newBuilderChecked2(audioPlayer)
            .append(
                // Course directory for the current key language
                fragment.env.let { env ->
                    when (env.keyLanguage) {
                        // Codes map to directories, mostly in pairs. Unlisted codes such as 7 fall
                        // back to dataDir.
                        1, 12 -> env.jsMainDir
                        2, 13 -> env.koMainDir
                        3, 18 -> env.enMainDir
                        4, 14 -> env.esMainDir
                        5, 15 -> env.frMainDir
                        6, 16 -> env.deMainDir
                        8, 17 -> env.ptMainDir
                        19 -> env.jpupupMainDir
                        20 -> env.krupupMainDir
                        21, 22 -> env.ruMainDir
                        23, 24 -> env.itMainDir
                        25, 26 -> env.arMainDir
                        else -> env.dataDir
                    }
                }
            )
            .append("krcn-zy-")
            .append(melletiaOf(syllables[position][0].toString()))
            .append(".mp3")
            .toString()
            .also { audioPlayer.play(it) }
    }

    // Creates the shared repository on first use, then looks up the melletia of the syllable
    private fun melletiaOf(syllable: String): String {
        // The inner null check stops two threads that both saw null from each creating a
        // repository.
        if (KoCharRepository.instance == null) {
            synchronized(KoCharRepository::class.java) {
                if (KoCharRepository.instance == null) {
                    KoCharRepository.instance = KoCharRepository(LingoSkillApplication.instance!!)
                }
            }
        }
        // Throws NullPointerException when the syllable has no melletia entry.
        return KoCharRepository.instance!!.getMelletia2(syllable)!!
    }
}
