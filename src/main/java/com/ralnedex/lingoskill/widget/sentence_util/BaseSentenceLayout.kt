/*
 * Lays out a sentence's words as inflated word cells inside a FlexboxLayout, each cell a
 * FrameLayout with top, middle and bottom TextViews that a subclass fills through setText. Callers
 * set sizes, colours, margins and flags through the setters, then call init, which either adds the
 * cells at once or, in single-line mode, posts a pass that shrinks all text one pixel at a time
 * until the cells fit the row. With punctuation checking on, a type-1 word that directly follows a
 * non-type-1 word is appended to the previous cell's text (through puchHashMap and the tag_punch
 * view tag) instead of getting its own cell. Tapping a non-type-1 cell opens a popup from
 * IxneViaFactory, highlights that cell and asks the listener to play the path from
 * genWordAudioPath; refresh reapplies text and colours to the cells already in place.
 */
package com.ralnedex.lingoskill.widget.sentence_util

import app.base.rx.UiUtils
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word
import app.util.LifecycleSafeRunnable
import app.ixnevia.IxneViaFactory
import app.base.BaseApplication
import app.util.DimenUtils
import java.util.Locale

abstract class BaseSentenceLayout {
    private var context: Context
    private var words: List<Word>
    private var flexboxLayout: FlexboxLayout
    /**
     * A colour of 0 means "use the default resource colour" in both setItem and refreshItem, so 0
     * can never be chosen as a real colour.
     */
    private var topColor: Int = 0
    private var middleColor: Int = 0
    private var bottomColor: Int = 0
    /**
     * Sizes are in sp and applied through TextView.textSize; 0 keeps the layout's size for top and
     * bottom and picks a language default for the middle view.
     */
    private var topSize: Int = 0
    private var middleSize: Int = 0
    private var bottomSize: Int = 0

    private var hasShadow: Boolean = false
    private var shadowColor: Int = 0
    /**
     * Given in dp and converted to pixels in setItem; it is only applied to words that setItem
     * decides need a trailing gap.
     */
    private var rightMargin = 8
    /**
     * Holds the flexbox child index of the last tapped cell, not the index in words, because
     * folded punctuation cells are not added; -1 until a tap.
     */
    private var clickPosition = -1
    private var autoDismiss = true
    private var unitSortIndex = -1
    private var onPopDismissListener: OnPopDismissListener? = null

    private var isCheckPunch: Boolean = false
    /**
     * Key is the index in words of the word that receives the appended mark, value is that mark;
     * stays null unless checkPunch ran, so setItem appends nothing when checking is off.
     */
    private var puchHashMap: HashMap<Int, Word>? = null
    private var disableClick: Boolean = false

    private var onItemClickListener: OnItemClickListener? = null
    private var mPopupWindow: PopupWindow? = null
    private var isSingleLine: Boolean = false //if sentence could be in one line
    /**
     * Semicolon-separated word ids; each non-blank entry is parsed with toLong in
     * setKeyWordFrameColor, so a non-numeric entry throws there.
     */
    private var keyWord: String? = null
    private var isSentenceLearn = false
    /**
     * Counts the `"` words setItem has seen; odd counts get no gap so an opening quote sits
     * against the next word. It is never reset, so the parity carries across repeated init calls.
     */
    private var specFRPunchCount: Int = 0

    constructor(context: Context, keyWord: String?, words: List<Word>, flexboxLayout: FlexboxLayout) {
        this.context = context
        this.keyWord = keyWord
        this.words = words
        this.flexboxLayout = flexboxLayout
    }

    constructor(context: Context, keyWord: String?, words: List<Word>, flexboxLayout: FlexboxLayout, unitSortIndex: Int) {
        this.context = context
        this.keyWord = keyWord
        this.words = words
        this.flexboxLayout = flexboxLayout
        this.unitSortIndex = unitSortIndex
    }

    /**
     * Both callers pass the views as (top, middle, bottom) after hiding top and bottom, so an
     * implementation must make those visible itself if it fills them.
     */
    abstract fun setText(word: Word, view: TextView, tvTag1: TextView, view1: TextView)
    /**
     * Called on every tap; the same path goes to the popup and to OnItemClickListener.playAudio.
     */
    abstract fun genWordAudioPath(word: Word): String


    /**
     * Only dismisses; mPopupWindow keeps its reference, so getPopupWindow can still return the
     * dismissed window.
     */
    fun destroy() {
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        }
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun setRightMargin(rightMargin: Int) {
        this.rightMargin = rightMargin
    }

    fun setTextColor(topColor: Int, middleColor: Int, bottomColor: Int) {
        this.topColor = topColor
        this.middleColor = middleColor
        this.bottomColor = bottomColor
    }

    fun setTextSize(topSize: Int, middleSize: Int, bottomSize: Int) {
        this.topSize = topSize
        this.middleSize = middleSize
        this.bottomSize = bottomSize
    }

    fun setHasShadow(hasShadow: Boolean) {
        this.hasShadow = hasShadow
    }

    fun setTextShadow(shadowColor: Int) {
        this.shadowColor = shadowColor
    }

    fun getClickPosition(): Int {
        return clickPosition
    }

    fun setClickPosition(clickPosition: Int) {
        this.clickPosition = clickPosition
    }

    /**
     * Read by init to build puchHashMap and to skip folded cells, so it must be set before init.
     */
    fun setCheckPunch(checkPunch: Boolean) {
        isCheckPunch = checkPunch
    }

    /**
     * Only read while listeners are attached in init or the single-line pass; changing it later
     * has no effect on existing cells.
     */
    fun disableClick(disableClick: Boolean) {
        this.disableClick = disableClick
    }

    /**
     * Works on the cells already in the flexbox instead of rebuilding them, so sizes set by
     * setItem or shrunk by measureWidth are kept.
     */
    fun refresh() {

        //save the framelayout to use measure
        val mFrameLayoutTagList = ArrayList<FrameLayout>()
        // Non-FrameLayout children are skipped, and refreshItem gets the word's index in words.
        for (i in 0 until flexboxLayout.childCount) {
            if (flexboxLayout.getChildAt(i) !is FrameLayout) {
                continue
            }
            val frameLayout = flexboxLayout.getChildAt(i) as FrameLayout
            val word = frameLayout.tag as Word
            // Identity match, so a word equal to another in value still maps to its own index; a
            // tag not found gives -1, for which setFirstUpperCase changes nothing.
            refreshItem(words.indexOfFirst { it === word }, frameLayout, word)
            mFrameLayoutTagList.add(frameLayout)

            // Runs after refreshItem so the accent colour for key words overrides the colours
            // refreshItem just reset.
            setKeyWordFrameColor(frameLayout, frameLayout.tag as Word)
        }

        // measureWidth may shrink text again and re-adds the same views to the flexbox.
        if (isSingleLine)
            measureWidth(mFrameLayoutTagList)

        checkSecondLine()
    }

    /**
     * Restores colours, text and capitalisation on one existing cell; the capitalised text is
     * taken before the folded mark is appended, so the mark never affects the first letter.
     */
    private fun refreshItem(i: Int, frameLayout: FrameLayout, word: Word) {

        val tvTag1 = frameLayout.findViewById<TextView>(R.id.tv_top)
        val tvName = frameLayout.findViewById<TextView>(R.id.tv_middle)
        val tvTag2 = frameLayout.findViewById<TextView>(R.id.tv_bottom)

        if (topColor != 0)
            tvTag1.setTextColor(topColor)
        else
            tvTag1.setTextColor(context.resources.getColor(R.color.second_black))
        if (middleColor != 0)
            tvName.setTextColor(middleColor)
        else
            tvName.setTextColor(context.resources.getColor(R.color.primary_black))
        if (bottomColor != 0)
            tvTag2.setTextColor(bottomColor)
        else
            tvTag2.setTextColor(context.resources.getColor(R.color.second_black))

        tvTag2.visibility = View.GONE
        tvTag1.visibility = View.GONE

        setText(word, tvTag1, tvName, tvTag2)

        setFirstUpperCase(i, tvName, tvName.text.toString())

        if (frameLayout.getTag(R.id.tag_punch) != null) {
            val pWord = frameLayout.getTag(R.id.tag_punch) as Word
            tvName.text = tvName.text.toString() + pWord.word
        }
    }

    /**
     * Example: words "hi", ",", "tom", "." with "," and "." of type 1 give {0: ",", 2: "."}. In a
     * run of type-1 words only the first is folded, a type-1 word at index 0 is never folded, and
     * the "_____" word always keeps its own cell.
     */
    private fun checkPunch() {
        puchHashMap = HashMap()
        val size = words.size
        for (i in 0 until size) {
            val word = words[i]
            if (i > 0 && word.wordType == 1 && words[i - 1].wordType != 1) {
                if (word.word != "_____")
                    puchHashMap!![i - 1] = word
            }
        }
    }


    /**
     * Builds cells without a parent, so their layout params come only from setItem; the condition
     * below is the inverse of the skip test in init, keeping the two paths in step.
     */
    @SuppressLint("InflateParams")
    private fun checkTextLineWidth() {
        val frameLayoutTagList = ArrayList<FrameLayout>()
        for (i in 0 until words.size) {
            val word = words[i]
            val frameLayout = LayoutInflater.from(context).inflate(R.layout.item_word_framlayout, null, false) as FrameLayout
            setItem(frameLayout, word, i)
            if (!isCheckPunch || i <= 0 || word.wordType != 1 || words[i - 1].wordType == 1 || word.word == "_____") {
                frameLayout.tag = word
                frameLayoutTagList.add(frameLayout)
            }
        }
        measureWidth(frameLayoutTagList)
        setClickListener()
    }

    /**
     * Recurses once per pixel of shrinking, so a long sentence in a narrow flexbox can take many
     * passes before it fits or a text size reaches 1px.
     */
    private fun measureWidth(frameLayoutTagList: List<FrameLayout>) {
        var measuredWidth = 0
        for (frameLayout in frameLayoutTagList) {
            // A measure spec of 0 is UNSPECIFIED, so each cell reports its natural width
            // regardless of the flexbox size.
            frameLayout.measure(0, 0)
            val layoutParams = frameLayout.layoutParams as ViewGroup.MarginLayoutParams
            measuredWidth += frameLayout.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
        }
        // While the summed widths plus margins exceed the content width, every text shrinks by 1px
        // and the check repeats. The views go into the flexbox once they fit or can shrink no further.
        if (measuredWidth > flexboxLayout.width - flexboxLayout.paddingLeft - flexboxLayout.paddingRight
                && frameLayoutTagList.isNotEmpty() && frameLayoutTagList.all { item -> listOf(R.id.tv_top, R.id.tv_middle, R.id.tv_bottom).all { item.findViewById<TextView>(it).textSize > 1 } }) {
            for (frameLayout in frameLayoutTagList) {
                val tvTag1 = frameLayout.findViewById<TextView>(R.id.tv_top)
                val tvName = frameLayout.findViewById<TextView>(R.id.tv_middle)
                val tvTag2 = frameLayout.findViewById<TextView>(R.id.tv_bottom)
                tvTag1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTag1.textSize - 1)
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvName.textSize - 1)
                tvTag2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTag2.textSize - 1)
            }
            measureWidth(frameLayoutTagList)
        } else {
            // Clearing first is needed on the refresh path, where the cells are already children
            // of the flexbox and addView would reject a view that still has a parent.
            flexboxLayout.removeAllViews()
            for (frameLayout in frameLayoutTagList) {
                flexboxLayout.addView(frameLayout)
            }
        }
    }

    /**
     * Posted so flexLines reflect a finished layout pass. Example: lines ["Hello", "world"] and
     * ["!"] — the last line holds one type-1 cell, so "world" is forced to wrap and moves down
     * beside "!".
     */
    private fun checkSecondLine() {
        flexboxLayout.postDelayed(LifecycleSafeRunnable(flexboxLayout) {
            val flexLines = flexboxLayout.flexLines
            if (flexLines.size > 1) {
                if ((flexLines[flexLines.size - 1]).itemCount == 1) {

                    val l = flexboxLayout.getChildAt(flexboxLayout.childCount - 1)
                    val word = l.tag as Word
                    // Needs more than two children so the forced wrap never leaves the first line
                    // empty.
                    if (flexboxLayout.childCount > 2 && word.wordType == 1 && word.word != "_____") {
                        // a lone trailing punctuation mark takes the word before it onto the new line
                        val preView = flexboxLayout.getChildAt(flexboxLayout.childCount - 2)
                        val lp = preView.layoutParams as FlexboxLayout.LayoutParams
                        lp.isWrapBefore = true
                        preView.layoutParams = lp
                        preView.requestLayout()
                    }
                }
            }
        }, 0)
    }

    fun setSingleLine(singleLine: Boolean) {
        isSingleLine = singleLine
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun init() {
        // Layout direction is set before any cell is built because setItem reads it to choose the
        // side of each gap.
        if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26)) {
            flexboxLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        if (isCheckPunch)
            checkPunch()

        // The single-line pass needs the flexbox's real width, which is still 0 before the first
        // layout, so it is posted.
        if (isSingleLine) {
            flexboxLayout.postDelayed(LifecycleSafeRunnable(flexboxLayout) {
                checkTextLineWidth()
            }, 0)
        } else {
            flexboxLayout.removeAllViews()

            for (i in 0 until words.size) {
                val word = words[i]
                val frameLayout = LayoutInflater.from(context).inflate(R.layout.item_word_framlayout, flexboxLayout, false) as FrameLayout

                // setItem runs even for words that are skipped below, so their margins and quote
                // count are still computed.
                setItem(frameLayout, word, i)

                // Same rule as checkPunch: a type-1 word right after a non-type-1 word is already
                // part of the previous cell's text and gets no cell of its own.
                if (isCheckPunch && i > 0 && word.wordType == 1 && words[i - 1].wordType != 1) {
                    if (word.word != "_____") continue
                }

                frameLayout.tag = word
                flexboxLayout.addView(frameLayout)
            }

            setClickListener()

            checkSecondLine()
        }
    }

    /**
     * The position passed on is the flexbox child index, which differs from the index in words
     * once marks are folded.
     */
    private fun setClickListener() {
        for (i in 0 until flexboxLayout.childCount) {

            val frameLayout = flexboxLayout.getChildAt(i) as FrameLayout
            val word = frameLayout.tag as Word
            if (!disableClick) {
                setOnClickListener(frameLayout, word, i)
            } else {
                frameLayout.isClickable = false
            }
        }
    }

    /**
     * Sets the cell's gap, text sizes, colours, shadow and text, then capitalises and appends any
     * folded mark.
     */
    private fun setItem(frameLayout: FrameLayout, word: Word, i: Int) {

        val lp = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
        )

        var rightMargin = 0

        //標點符號前的字不需要設margin
        var hasLeftPunct = false
        // A word gets no gap when the next word is a type-1 mark other than "_____" or a single
        // space, so "Tom" before "." has 0 margin while "Tom" before "is" keeps it; in languages 5
        // and 15 the listed marks still get a gap before them.
        val nextWord = i + 1
        //若不為標點符號且下個字為標點符號
        if ((word.wordType != 1 || word.word == "_____") &&
                nextWord < words.size && words[nextWord].wordType == 1 && words[nextWord].word != "_____" && words[nextWord].word != " ") {
            if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(5, 15) &&
                    listOf(":", ";", "?", "!", "(", "{", "«", "»", "/").contains(words[nextWord].word)) {
                hasLeftPunct = true
            }
        } else {
            hasLeftPunct = true
        }
        if(hasLeftPunct) {
            

            // dp to px with rounding: 8dp at density 2.75 gives 22 + 0.5, truncated to 22.
            rightMargin = (this.rightMargin * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()

            if (word.word == "\"") {
                // First `"` makes the count 1 (odd, no gap), the second makes it 2 and keeps the
                // gap, so pairs of quotes hug their inner words.
                specFRPunchCount++
                if ((specFRPunchCount) % 2 != 0) {
                    rightMargin = 0
                }
            }

            //can't treat 'po' as punch
            if (word.word.startsWith("'") && word.word != "po'")
                rightMargin = 0
            // In languages 5 and 15 a type-1 word followed by another type-1 word loses its gap
            // unless the next is one of the listed marks; other words lose it when they end in ',
            // -, ( or {, or when the next word contains "-".
            if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(5, 15)) {
                //if punc is after apostrophe, left should be 0
                if (word.wordType == 1 && nextWord < words.size && words[nextWord].wordType == 1 && words[nextWord].word != "_____") {
                    if (!listOf(":", ";", "?", "!", "(", "{", "«", "»", "/").contains(words[nextWord].word))
                        rightMargin = 0
                } else {
                    if (word.word.isNotEmpty() && listOf("'", "-", "(", "{")
                                    .contains(word.word.substring(word.word.length - 1, word.word.length))) {
                        rightMargin = 0
                    }
                    if (nextWord < words.size && words[nextWord].word.contains("-"))
                        rightMargin = 0
                }
            } else {
                // These opening marks sit against the word they introduce.
                if (word.word == "¿" || word.word == "¡")
                    rightMargin = 0
            }
        }

        // In right-to-left layout the gap is put on the left so it stays after the word in reading
        // order.
        if (flexboxLayout.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            lp.leftMargin = rightMargin
        } else {
            lp.rightMargin = rightMargin
        }

        frameLayout.layoutParams = lp

        val tvTag1 = frameLayout.findViewById<TextView>(R.id.tv_top)
        val tvName = frameLayout.findViewById<TextView>(R.id.tv_middle)
        val tvTag2 = frameLayout.findViewById<TextView>(R.id.tv_bottom)

        // Hidden here so each setText implementation decides which extra lines to show.
        tvTag2.visibility = View.GONE
        tvTag1.visibility = View.GONE
        if (topSize != 0)
            tvTag1.textSize = topSize.toFloat()
        if (middleSize != 0)
            tvName.textSize = middleSize.toFloat()
        else {
            // Default middle size is 26sp for languages 25 and 26 and 20sp otherwise.
            if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26))
                tvName.textSize = 26f
            else
                tvName.textSize = 20f
        }
        if (bottomSize != 0)
            tvTag2.textSize = bottomSize.toFloat()
        if (topColor != 0)
            tvTag1.setTextColor(topColor)
        else
            tvTag1.setTextColor(context.resources.getColor(R.color.second_black))
        if (middleColor != 0)
            tvName.setTextColor(middleColor)
        else
            tvName.setTextColor(context.resources.getColor(R.color.primary_black))
        if (bottomColor != 0)
            tvTag2.setTextColor(bottomColor)
        else
            tvTag2.setTextColor(context.resources.getColor(R.color.second_black))

        if (hasShadow) {
            tvTag1.setShadowLayer(3f, 1f, 1f, shadowColor)
            tvName.setShadowLayer(3f, 1f, 1f, shadowColor)
            tvTag2.setShadowLayer(3f, 1f, 1f, shadowColor)
        }
        setText(word, tvTag1, tvName, tvTag2)

        // Kept unmodified so the folded mark is appended to the word text rather than read back
        // from the view.
        val originWord = tvName.text.toString()

        setFirstUpperCase(i, tvName, originWord)

        if (puchHashMap != null && puchHashMap!!.keys.contains(i)) {
            val pWord = puchHashMap!![i]
            if (pWord != null) {
                tvName.text = originWord + pWord.word
                // Stored on the view so refreshItem can append the same mark again after resetting
                // the text.
                frameLayout.setTag(R.id.tag_punch, pWord)
            }
        }

        // The zero-padding check keeps the 2dp vertical padding from being added twice to the same
        // view.
        if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26) && tvName.paddingTop == 0) {
            tvName.setPadding(tvName.paddingLeft, UiUtils.dpToPx(2f).toInt(), tvName.paddingRight, UiUtils.dpToPx(2f).toInt())
        }
    }

    /**
     * Upper-cases the first letter of words that start a sentence, and only when the sentence ends
     * with a mark accepted by isEndPunch (or, for the second case, any type-1 word). Example:
     * "hello", ",", "tom", "." gives "Hello"; with a final "," nothing changes. Whenever a case
     * matches, originWord must be non-empty, because substring(0, 1) throws on an empty string.
     */
    private fun setFirstUpperCase(i: Int, tvName: TextView, originWord: String) {
        if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(1, 0, 2, 25))
            return
        if (i == 0 && words[i].wordType != 1 && words[i].word != "_____" && isEndPunch(words[words.size - 1].word)) {
            if (LingoSkillApplication.getEnv().keyLanguage == 7) {
                tvName.text = originWord.substring(0, 1).toUpperCase(Locale("vt")) + originWord.substring(1, originWord.length)
            } else {
                tvName.text = originWord.substring(0, 1).toUpperCase() + originWord.substring(1, originWord.length)
            }
        } else if (i == 1 && words[0].wordType == 1 && words[0].word != "_____" && words[i].wordType != 1 && words[i].word != "_____"
                && words[words.size - 1].wordType == 1 && words[words.size - 1].word != "_____") {
            if (LingoSkillApplication.getEnv().keyLanguage == 7) {
                tvName.text = originWord.substring(0, 1).toUpperCase(Locale("vt")) + originWord.substring(1, originWord.length)
            } else {
                tvName.text = originWord.substring(0, 1).toUpperCase() + originWord.substring(1, originWord.length)
            }
        } else if (i > 0) {
            val preWord = words[i - 1]
            if (isEndPunch(preWord.word) && LingoSkillApplication.getEnv().keyLanguage !in arrayOf(0, 1, 2) &&
                    words[i].wordType != 1 && words[i].word != "_____" && isEndPunch(words[words.size - 1].word)) {
                if (LingoSkillApplication.getEnv().keyLanguage == 7) {
                    tvName.text = originWord.substring(0, 1).toUpperCase(Locale("vt")) + originWord.substring(1, originWord.length)
                } else {
                    tvName.text = originWord.substring(0, 1).toUpperCase() + originWord.substring(1, originWord.length)
                }
            } else if (i > 1 && preWord.wordType == 1 && preWord.word != "_____" && isEndPunch(words[i - 2].word)
                    && LingoSkillApplication.getEnv().keyLanguage !in arrayOf(0, 1, 2) &&
                    words[i].wordType != 1 && words[i].word != "_____" && isEndPunch(words[words.size - 1].word)) {
                if (LingoSkillApplication.getEnv().keyLanguage == 7) {
                    tvName.text = originWord.substring(0, 1).toUpperCase(Locale("vt")) + originWord.substring(1, originWord.length)
                } else {
                    tvName.text = originWord.substring(0, 1).toUpperCase() + originWord.substring(1, originWord.length)
                }
            }
        }

    }

    /**
     * Parses the id list on every call; "12;;34" yields [12, 34], and a matching word gets the
     * underline background and accent colour on all three texts.
     */
    private fun setKeyWordFrameColor(frameLayout: FrameLayout, word: Word) {
        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            val list = keyWord!!.split(";").filter { id -> id.trim().isNotEmpty() }.map { it.toLong() }
            if (list.contains(word.wordId)) {
                frameLayout.findViewById<LinearLayout>(R.id.ll_item).setBackgroundResource(R.drawable.lesson_test_title_underline)
                val tvTag1 = frameLayout.findViewById<TextView>(R.id.tv_top)
                val tvName = frameLayout.findViewById<TextView>(R.id.tv_middle)
                val tvTag2 = frameLayout.findViewById<TextView>(R.id.tv_bottom)
                tvTag1.setTextColor(context.resources.getColor(R.color.colorAccent))
                tvName.setTextColor(context.resources.getColor(R.color.colorAccent))
                tvTag2.setTextColor(context.resources.getColor(R.color.colorAccent))
            }
        }
    }

    /**
     * Applies key-word colours first; type-1 words get no listener, so tapping them does nothing.
     */
    private fun setOnClickListener(frameLayout: FrameLayout, word: Word, position: Int) {
        setKeyWordFrameColor(frameLayout, word)
        if (word.wordType == 1)
            return
        frameLayout.setOnClickListener { v ->
            if (mPopupWindow != null) {
                mPopupWindow!!.dismiss()
            }

            setClickPosition(position)


            val audioPath = genWordAudioPath(word)

            mPopupWindow = null
            if (mPopupWindow != null) {
                mPopupWindow!!.dismiss()
            }

            try {
                mPopupWindow = IxneViaFactory.createPopup(v, context, word, audioPath, onItemClickListener, autoDismiss)
                if (mPopupWindow != null) {
                    // Undoes this cell's highlight when the popup closes, then notifies the
                    // dismiss listener.
                    mPopupWindow!!.setOnDismissListener {
                        if (!isSentenceLearn)
                            frameLayout.setBackgroundResource(0)
                        else {
                            val tvTag1 = frameLayout.findViewById<TextView>(R.id.tv_top)
                            val tvName = frameLayout.findViewById<TextView>(R.id.tv_middle)
                            val tvTag2 = frameLayout.findViewById<TextView>(R.id.tv_bottom)
                            tvTag1.setTextColor(context.resources.getColor(R.color.color_answer_btm))
                            tvName.setTextColor(context.resources.getColor(R.color.color_answer_btm))
                            tvTag2.setTextColor(context.resources.getColor(R.color.color_answer_btm))
                        }
                        onPopDismissListener?.onDismiss()
                    }
                    // Centres the popup under the cell: a 100px cell and a 300px popup give -100.
                    val xOff = v.width / 2 - mPopupWindow!!.width / 2

                    // Trims characters up to ' ' from both ends by hand: "  ab " ends with start 2
                    // and end 3, giving "ab"; an empty or all-blank explanation leaves start one
                    // past end, so the subsequence is empty.
                    var start = 0
                    var end = word.explanation.length - 1

                    var startSpace = false

                    while (start <= end) {
                        val st = if (startSpace) end else start
                        val currentIsSpace = word.explanation[st] <= ' '
                        if (startSpace) {
                            if (currentIsSpace)
                                end--
                            else
                                break
                        } else {
                            if (!currentIsSpace)
                                startSpace = true
                            else
                                start++
                        }
                    }

                    if (!TextUtils.isEmpty(word.explanation.subSequence(start, end + 1).toString()) &&
                            !isSentenceLearn) {

                        // The view's screen x is subtracted so the popup's horizontal position
                        // depends on the 40dp value rather than on which cell was tapped; the
                        // 25/26 branch also takes the cell and popup widths into account.
                        val location = IntArray(2)
                        v.getLocationOnScreen(location)

                        if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26))
                            mPopupWindow!!.showAsDropDown(
                                    v, (40f * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt() - (location[0] + v.width - mPopupWindow!!.width), 0
                            )
                        else
                            mPopupWindow!!.showAsDropDown(
                                    v, (40f * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt() - location[0], 0
                            )
                    } else {
                        // No explanation or sentence-learn mode uses the centred offset, negated
                        // for right-to-left languages.
                        if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26))
                            mPopupWindow!!.showAsDropDown(v, -xOff, 0)
                        else
                            mPopupWindow!!.showAsDropDown(v, xOff, 0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            onItemClickListener?.playAudio(audioPath)

            // Clears every cell's highlight before marking the tapped one, so at most one cell
            // looks selected; in sentence-learn mode this recolours text and overwrites any
            // key-word accent.
            for (i in 0 until flexboxLayout.childCount) {
                val item = flexboxLayout.getChildAt(i)
                if (!isSentenceLearn)
                    item.setBackgroundResource(0)
                else {
                    val tvTag1 = item.findViewById<TextView>(R.id.tv_top)
                    val tvName = item.findViewById<TextView>(R.id.tv_middle)
                    val tvTag2 = item.findViewById<TextView>(R.id.tv_bottom)
                    tvTag1.setTextColor(context.resources.getColor(R.color.color_answer_btm))
                    tvName.setTextColor(context.resources.getColor(R.color.color_answer_btm))
                    tvTag2.setTextColor(context.resources.getColor(R.color.color_answer_btm))
                }
            }
            if (!isSentenceLearn)
                frameLayout.setBackgroundResource(R.drawable.bg_sentence_item_click)
            else {
                val tvTag1 = frameLayout.findViewById<TextView>(R.id.tv_top)
                val tvName = frameLayout.findViewById<TextView>(R.id.tv_middle)
                val tvTag2 = frameLayout.findViewById<TextView>(R.id.tv_bottom)
                tvTag1.setTextColor(context.resources.getColor(R.color.color_FF9A60))
                tvName.setTextColor(context.resources.getColor(R.color.color_FF9A60))
                tvTag2.setTextColor(context.resources.getColor(R.color.color_FF9A60))
            }
        }
    }

    fun setSentenceLearn(sentenceLearn: Boolean) {
        isSentenceLearn = sentenceLearn
    }

    /**
     * Can be null before the first tap, or a window that was already dismissed.
     */
    fun getPopupWindow(): PopupWindow? {
        return mPopupWindow
    }

    fun setOnPopDismissListener(onPopDismissListener: OnPopDismissListener?) {
        this.onPopDismissListener = onPopDismissListener
    }

    /**
     * Receives the same path that genWordAudioPath produced for the tapped word.
     */
    interface OnItemClickListener {
        fun playAudio(audioPath: String)
    }

    interface OnPopDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Whole-string marks only; "?!" is not listed, so it does not count as a sentence end.
         */
        private val endPunchs = arrayOf(".", "!", "?", "!!!", "...")

        /**
         * Both sides are trimmed of characters up to ' ', so " ? " matches "?".
         */
        fun isEndPunch(word: String): Boolean {
            for (punch in endPunchs) {
                if (punch.trim { it <= ' ' } == word.trim { it <= ' ' }) {
                    return true
                }
            }
            return false
        }
    }

}
