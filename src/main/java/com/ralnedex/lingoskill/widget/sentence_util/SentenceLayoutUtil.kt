/*
 * Builds prompt strings and fills three stacked TextViews (top, middle, bottom) for a Word or
 * Sentence. The choice rests on keyLanguage from LingoSkillApplication.AppSettings and then, for
 * each language group, on koDisPlay, jsDisPlay or arDisPlay. The public entry points switch on
 * keyLanguage and hand off to private helpers, falling back to the plain word text. Settings are
 * read on every call, so a changed setting applies the next time a view is filled. Every
 * visibility change is followed by a matching VdsAgent.onSetViewVisibility call with the same
 * value.
 */
package com.ralnedex.lingoskill.widget.sentence_util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word

/**
 * Holds no state of its own; every result depends only on the arguments and the current
 * AppSettings instance.
 */
object SentenceLayoutUtil {


    /**
     * The translation goes on the first line and the target text on the second; in the fallback,
     * translations "water" and word "aqua" give "water\naqua". Only word prompts have the 5/15
     * branch, so sentences for those values use the fallback.
     */
    fun getWordPrompt(word: Word): String {
        return when (LingoSkillApplication.AppSettings.getInstance().keyLanguage) {
            5, 15 -> getFRWordPrompt(word)
            1, 12, 19 -> getJPWordPrompt(word)
            2, 13, 20 -> getKOWordPrompt(word)
            else -> word.translations + "\n" + word.word
        }
    }

    fun getSentencePrompt(sentence: Sentence): String {
        return when (LingoSkillApplication.AppSettings.getInstance().keyLanguage) {
            1, 12, 19 -> getJPSentencePrompt(sentence)
            2, 13, 20 -> getKOSentencePrompt(sentence)
            else -> sentence.translations + "\n" + sentence.sentence
        }
    }

    /**
     * Get kr word prompt string.
     */
    private fun getKOWordPrompt(word: Word): String {
        // Any koDisPlay other than 0 or 1 throws IllegalArgumentException, so a new setting value
        // must be added here and in getKOSentencePrompt; the !! calls throw on null fields, and
        // mode 1 also needs melletia.
        return when (LingoSkillApplication.AppSettings.getInstance().koDisPlay) {
            0 -> word.translations!!.trim { it <= ' ' } + "\n" + word.word!!.trim { it <= ' ' }
            1 -> word.translations!!.trim { it <= ' ' } + "\n" + word.word!!.trim { it <= ' ' } + " / " + word.melletia!!.trim { it <= ' ' }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Get ko sentence prompt string.
     */
    private fun getKOSentencePrompt(sentence: Sentence): String {
        return when (LingoSkillApplication.AppSettings.getInstance().koDisPlay) {
            // Both modes give the same text; unlike getKOWordPrompt, mode 1 adds no melletia part.
            0 -> sentence.translations!!.trim { it <= ' ' } + "\n" + sentence.sentence!!.trim { it <= ' ' }
            1 -> sentence.translations!!.trim { it <= ' ' } + "\n" + sentence.sentence!!.trim { it <= ' ' }
            else -> throw IllegalArgumentException()
        }
    }


    private fun getJPWordPrompt(word: Word): String {
        // Mode 0 shows word, mode 1 only melletia, and modes 2 and 3 both; translations "rain",
        // word "A" and melletia "a" give "rain\nA / a" in mode 2. Parts are not trimmed here,
        // unlike the KO and FR paths.
        return when (LingoSkillApplication.AppSettings.getInstance().jsDisPlay) {
            0 -> word.translations + "\n" + word.word
            1 -> word.translations + "\n" + word.melletia
            2, 3 -> word.translations + "\n" + word.word + " / " + word.melletia
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Each part is trimmed of leading and trailing characters up to space, so translations "
     * bread\n" becomes "bread".
     */
    private fun getFRWordPrompt(word: Word): String {
        // A null melletia throws here; an empty one gives the two-line prompt without " / ".
        return if (word.melletia!!.isNotEmpty()) {
            word.translations!!.trim { it <= ' ' } + "\n" + word.word!!.trim { it <= ' ' } + " / " + word.melletia!!.trim { it <= ' ' }
        } else {
            word.translations!!.trim { it <= ' ' } + "\n" + word.word!!.trim { it <= ' ' }
        }
    }


    /**
     * Mode 1 swaps the sentence for sentence.genMelletia(), while modes 2 and 3 show only the
     * plain sentence. Other jsDisPlay values throw.
     */
    fun getJPSentencePrompt(sentence: Sentence): String {
        return when (LingoSkillApplication.AppSettings.getInstance().jsDisPlay) {
            0 -> sentence.translations + "\n" + sentence.sentence
            1 -> sentence.translations + "\n" + sentence.genMelletia()
            2, 3 -> sentence.translations + "\n" + sentence.sentence
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Gets kr main word.
     */
    private fun getKRMainWord(word: Word): String {
        // Returns word.word whatever koDisPlay is, unlike getJPMainWord.
        return word.word
    }

    /**
     * tvMiddle always gets the main text. The fallback branch hides tvTop and tvBottom and writes
     * their text only to clear it for wordType 1.
     */
    fun setElemText(
        word: Word, tvTop: TextView, tvMiddle: TextView,
        tvBottom: TextView, isPrimary: Boolean = false, stripAccent: Boolean = false
    ) {
        when (LingoSkillApplication.AppSettings.getInstance().keyLanguage) {
            1, 12, 19 -> setJPElemText(word, tvTop, tvMiddle, tvBottom, isPrimary)
            2, 13, 20 -> setKOElemText(word, tvTop, tvMiddle, tvBottom, isPrimary)
            25, 26 -> setARElemText(word, tvTop, tvMiddle, tvBottom, isPrimary)
            else -> {
                tvTop.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(tvTop, View.GONE)
                tvBottom.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(tvBottom, View.GONE)
                // keyLanguage 21 and 22 reach this check only through the fallback branch, and
                // stripAccent matters only for them.
                if ((LingoSkillApplication.AppSettings.getInstance().keyLanguage == 21
                            || LingoSkillApplication.AppSettings.getInstance().keyLanguage == 22)
                    && stripAccent
                ) {
                    // Drop combining acute accents
                    tvMiddle.setText(word.word!!.replace("\u0301", "", false))
                } else {
                    tvMiddle.text = word.word
                }
                // For wordType 1 the middle view is reset to the unstripped word, which overrides
                // the accent stripping just above.
                if (word.wordType == 1) {
                    tvTop.text = ""
                    tvMiddle.text = word.word
                    tvBottom.text = ""
                }
            }
        }
    }

    /**
     * Differs from setElemText in two ways: 19 and 20 go to the plain fallback instead of the JP
     * and KO helpers, and 21 gets its own branch.
     */
    fun setElemTextTravel(
        word: Word, tvTop: TextView, tvMiddle: TextView,
        tvBottom: TextView, isPrimary: Boolean = false, stripAccent: Boolean = false
    ) {
        when (LingoSkillApplication.AppSettings.getInstance().keyLanguage) {
            1, 12 -> setJPElemText(word, tvTop, tvMiddle, tvBottom, isPrimary)
            2, 13 -> setKOElemText(word, tvTop, tvMiddle, tvBottom, isPrimary)
            // Only this branch makes tvBottom visible and puts melletia under the word; here
            // keyLanguage is always 21, so stripAccent alone decides the stripping below.
            21 -> {
                tvTop.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(tvTop, View.GONE)
                tvBottom.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvBottom, View.VISIBLE)
                tvBottom.text = word.melletia
                if ((LingoSkillApplication.AppSettings.getInstance().keyLanguage == 21
                            || LingoSkillApplication.AppSettings.getInstance().keyLanguage == 22)
                    && stripAccent
                ) {
                    // Drop combining acute accents
                    tvMiddle.setText(word.word!!.replace("\u0301", "", false))
                } else {
                    tvMiddle.text = word.word
                }
                // wordType 1 blanks the melletia set above but leaves tvBottom visible.
                if (word.wordType == 1) {
                    tvTop.text = ""
                    tvMiddle.text = word.word
                    tvBottom.text = ""
                }
            }
            25, 26 -> setARElemText(word, tvTop, tvMiddle, tvBottom, isPrimary)
            else -> {
                tvTop.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(tvTop, View.GONE)
                tvBottom.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(tvBottom, View.GONE)
                if ((LingoSkillApplication.AppSettings.getInstance().keyLanguage == 21
                            || LingoSkillApplication.AppSettings.getInstance().keyLanguage == 22)
                    && stripAccent
                ) {
                    // Drop combining acute accents
                    tvMiddle.setText(word.word!!.replace("\u0301", "", false))
                } else {
                    tvMiddle.text = word.word
                }
                if (word.wordType == 1) {
                    tvTop.text = ""
                    tvMiddle.text = word.word
                    tvBottom.text = ""
                }
            }
        }
    }

    /**
     * tvBottom's visibility is never changed here, so it keeps whatever state it already had. A
     * koDisPlay other than 0 or 1 leaves tvMiddle unwritten unless wordType is 1.
     */
    private fun setKOElemText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView, isPrimary: Boolean = false) {
        tvTop.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(tvTop, View.GONE)
        when (LingoSkillApplication.AppSettings.getInstance().koDisPlay) {
            0 -> tvMiddle.text = word.word
            1 -> {
                tvTop.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvTop, View.VISIBLE)
                tvTop.text = word.melletia
                tvMiddle.text = word.word
                // When melletia equals word, tvTop stays visible but blank, so the same text is
                // not shown twice.
                if (word.melletia == word.word) {
                    tvTop.text = ""
                }
            }
        }
        if (word.wordType == 1) {
            tvTop.text = ""
            tvBottom.text = ""
            tvMiddle.text = word.word
        }
    }

    private fun setJPElemText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView, isPrimary: Boolean = false) {
        tvTop.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(tvTop, View.GONE)
        tvBottom.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(tvBottom, View.GONE)
        // Mode 0 shows word, mode 1 puts melletia in the middle, mode 2 adds melletia above, and
        // mode 3 also adds luoma below. Other values leave both outer views hidden and tvMiddle
        // unwritten.
        when (LingoSkillApplication.AppSettings.getInstance().jsDisPlay) {
            0 -> tvMiddle.text = word.word
            1 -> {
                tvMiddle.setText(word.melletia)
            }
            2 -> {
                tvTop.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvTop, View.VISIBLE)
                tvTop.text = word.melletia
                tvMiddle.text = word.word
                if (word.melletia == word.word) {
                    tvTop.text = ""
                }
            }
            3 -> {
                tvTop.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvTop, View.VISIBLE)
                tvBottom.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvBottom, View.VISIBLE)
                tvTop.text = word.melletia
                tvMiddle.text = word.word
                tvBottom.text = word.luoma
                if (word.melletia == word.word) {
                    tvTop.text = ""
                }
            }
            else -> {
            }
        }
        // wordType 1 always ends with word in the middle and the outer texts blank, even in mode 1
        // where the middle held melletia.
        if (word.wordType == 1) {
            tvTop.text = ""
            tvBottom.text = ""
            tvMiddle.text = word.word
        }
    }

    fun getMainWord(word: Word): String {
        when (LingoSkillApplication.AppSettings.getInstance().keyLanguage) {
            1, 12, 19 -> return getJPMainWord(word)
            2, 13, 20 -> return getKRMainWord(word)
            else -> return word.word
        }
    }

    /**
     * Get jp main word string.
     */
    private fun getJPMainWord(word: Word): String {
        // Starts as word.word, so only jsDisPlay 1 returns melletia; modes 2, 3 and any other
        // value return the word form.
        var mainWord: String = word.word
        when (LingoSkillApplication.AppSettings.getInstance().jsDisPlay) {
            0 -> mainWord = word.word
            1 -> mainWord = word.melletia
            else -> {
            }
        }
        return mainWord
    }

    /**
     * Set ar elem text.
     */
    private fun setARElemText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView, isPrimary: Boolean = false) {
        // tvBottom is never touched here. An arDisPlay other than 0 or 1 leaves tvMiddle
        // unwritten.
        tvTop.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(tvTop, View.GONE)
        when (LingoSkillApplication.AppSettings.getInstance().arDisPlay) {
            0 -> tvMiddle.text = word.word
            1 -> {
                tvTop.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvTop, View.VISIBLE)
                // A null or empty luoma hides tvTop again right after it was shown; the text is
                // still assigned below.
                if (TextUtils.isEmpty(word.luoma)) {
                    tvTop.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(tvTop, View.GONE)
                }
                tvTop.text = word.luoma
                tvMiddle.text = word.word
                // This wordType check runs only in mode 1, unlike in the other helpers. It forces
                // tvTop visible with empty text, even when the empty-luoma check hid it.
                if (word.wordType == 1) {
                    tvTop.text = ""
                    tvTop.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(tvTop, View.VISIBLE)
                }
            }
            else -> {
            }
        }
    }
}
