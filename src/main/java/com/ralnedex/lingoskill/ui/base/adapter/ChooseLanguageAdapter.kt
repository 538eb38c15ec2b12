/*
 * Binds each row of a language list as a stack of up to three overlapping cards. convert sizes the
 * row from the card count and styles each card through bindLanguageCard. It then gives each card
 * view a stack position in its tag and stores those positions in item.posTags, so a later bind
 * restores the same order. Finally it offsets and scales the cards by position and attaches
 * CardStackClickListener. bindLanguageCard picks drawables by building resource names from
 * keyLanguage, and for the card matching the app's current keyLanguage it runs a progress
 * calculation on an I/O thread, tracked in disposables and pendingProgress.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseApplication
import app.store.ui.CardStackClickListener
import app.store.ui.LanguageCardClickListener
import app.store.ui.ProgressCalculator
import app.store.ui.ProgressTextConsumer
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.`object`.LanguageItemList

class ChooseLanguageAdapter(layoutResId: Int, datas: List<LanguageItemList>?) : BaseQuickAdapter<LanguageItemList, BaseViewHolder>(layoutResId, datas) {
    /**
     * Holds every progress subscription started by bindLanguageCard; disposing or clearing it
     * cancels all calculations still running.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Maps each progress text view to its pending subscription, at most one per view, so a
     * recycled view can drop the result meant for its previous item.
     */
    private val pendingProgress = HashMap<TextView, io.reactivex.disposables.Disposable>()

    override fun convert(helper: BaseViewHolder, item: LanguageItemList) {
        val languageList = item.items
        val flBehind = helper.itemView.findViewById<FrameLayout>(R.id.card_behind)
        val flMiddle = helper.itemView.findViewById<FrameLayout>(R.id.card_middle)
        val flFront = helper.itemView.findViewById<FrameLayout>(R.id.card_front)

        // Row height is dp times density plus 0.5, truncated: 184dp at density 2 gives 368.5,
        // stored as 368 px. setGone with true shows the view, so all three cards show here, and
        // only the front card gets the front style.
        if (languageList.size == 3) {
            helper.itemView.layoutParams.height = (184 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt()
            val languageItem = languageList[0]
            val languageItem2 = languageList[1]
            val languageItem3 = languageList[2]
            helper.setGone(R.id.card_behind, true)
            helper.setGone(R.id.card_middle, true)
            bindLanguageCard(flFront, languageItem, false)
            bindLanguageCard(flMiddle, languageItem2, true)
            bindLanguageCard(flBehind, languageItem3, true)
        } else if (languageList.size == 2) {
            helper.itemView.layoutParams.height = (154 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt()
            val languageItem = languageList[0]
            val languageItem2 = languageList[1]
            helper.setGone(R.id.card_behind, false)
            helper.setGone(R.id.card_middle, true)
            bindLanguageCard(flFront, languageItem, false)
            bindLanguageCard(flMiddle, languageItem2, true)
        } else {
            helper.itemView.layoutParams.height = (122 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt()
            val languageItem = languageList[0]
            bindLanguageCard(flFront, languageItem, languageItem.name.contains("2"))
            helper.setGone(R.id.card_behind, false)
            helper.setGone(R.id.card_middle, false)
        }

        // Each card's tag is its stack position: 0 front, 1 middle, 2 behind.
        val flList = ArrayList<FrameLayout>()
        // Without a saved position list of the right length, the card whose keyLanguage matches
        // the app's current one goes to position 0 and the others follow in order. For example,
        // when the current key matches languageList[1], middle gets 0, front 1 and behind 2.
        if (languageList.size == 3) {
            flList.add(flFront)
            flList.add(flMiddle)
            flList.add(flBehind)
            if (item.posTags == null || item.posTags.isEmpty() || item.posTags.size != 3) {
                if (LingoSkillApplication.get().keyLanguage == languageList[2].keyLanguage) {
                    flBehind.tag = 0
                    flFront.tag = 1
                    flMiddle.tag = 2
                } else if (LingoSkillApplication.get().keyLanguage == languageList[1].keyLanguage) {
                    flMiddle.tag = 0
                    flFront.tag = 1
                    flBehind.tag = 2
                } else {
                    flFront.tag = 0
                    flMiddle.tag = 1
                    flBehind.tag = 2
                }
                // Positions are saved in behind, middle, front order, the same order read back
                // below; changing only one side would shuffle the stack on the next bind.
                item.setPosTags(listOf(flBehind.tag as Int, flMiddle.tag as Int, flFront.tag as Int))
            } else {
                flBehind.tag = item.posTags[0]
                flMiddle.tag = item.posTags[1]
                flFront.tag = item.posTags[2]
            }
        } else if (languageList.size == 2) {
            flList.add(flFront)
            flList.add(flMiddle)
            // The same rule applies for two cards, saved in middle, front order; with no match the
            // front card takes position 0.
            if (item.posTags == null || item.posTags.isEmpty() || item.posTags.size != 2) {
                if (LingoSkillApplication.get().keyLanguage == languageList[1].keyLanguage) {
                    flMiddle.tag = 0
                    flFront.tag = 1
                } else {
                    flMiddle.tag = 1
                    flFront.tag = 0
                }
                item.setPosTags(listOf(flMiddle.tag as Int, flFront.tag as Int))
            } else {
                flMiddle.tag = item.posTags[0]
                flFront.tag = item.posTags[1]
            }
        } else {
            // A lone card skips the stack layout, so any offset or scale left on this recycled
            // view by an earlier stacked bind is reset here. It also gets the single-card listener
            // instead.
            flFront.translationY = 0f
            flFront.scaleX = 1f
            flFront.scaleY = 1f
            flFront.bringToFront()
            flFront.setOnClickListener(LanguageCardClickListener(this, flFront))
            return
        }



        // Position 2 moves down 68dp and shrinks to 92%, position 1 moves 34dp and shrinks to 96%,
        // and position 0 stays in place at full size. At density 3, 68dp rounds to 204 px.
        for (frameLayout in flList) {
            when (frameLayout.tag) {
                2 -> {
                    frameLayout.translationY = (68 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    frameLayout.scaleX = 0.92f
                    frameLayout.scaleY = 0.92f
                }
                1 -> {
                    frameLayout.translationY = (34 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    frameLayout.scaleX = 0.96f
                    frameLayout.scaleY = 0.96f
                }
                0 -> {
                    frameLayout.translationY = 0f
                    frameLayout.scaleX = 1f
                    frameLayout.scaleY = 1f
                    // Only the position-0 card is raised, so it draws above the other two.
                    frameLayout.bringToFront()
                }
            }
            // Every card gets its own listener holding the card list, the row item and all three
            // views. flBehind is passed even for a two-card row, where it is hidden.
            frameLayout.setOnClickListener(CardStackClickListener(this, frameLayout, flList, item, flMiddle, flFront, flBehind))
        }
    }

    /**
     * When backStyle is false, the card gets the front style: a grey frame and accent-coloured
     * progress text. When backStyle is true, it gets a frame drawable chosen by keyLanguage. itm
     * must be non-null, since it is dereferenced in both cases.
     */
    fun bindLanguageCard(fl: FrameLayout, itm: LanguageItem?, backStyle: Boolean) {
        val flFrame: FrameLayout = fl.findViewById(R.id.fl_frame)
        val tvName: TextView = fl.findViewById(R.id.tv_language_name)
        val tvLearningProgress: TextView = fl.findViewById(R.id.tv_learning_progress)
        val ivSelected: ImageView = fl.findViewById(R.id.iv_language_selected)
        val ivPic: ImageView = fl.findViewById(R.id.iv_lan_pic)
        val ivLanPro: ImageView = fl.findViewById(R.id.iv_lan_pro)
        val tvBeta: TextView = fl.findViewById(R.id.tv_beta)
        if (!backStyle) {
            tvLearningProgress.setTextColor(mContext.resources.getColor(R.color.colorAccent))
            tvName.setTextColor(mContext.resources.getColor(R.color.primary_black))
            ivLanPro.visibility = View.GONE
            flFrame.setBackgroundResource(R.drawable.bg_lan_card_grey)
            ivPic.setBackgroundResource(R.drawable.point_linght_blue)
        } else {
            tvLearningProgress.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            tvName.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            ivLanPro.visibility = View.VISIBLE
            // The frame drawable is named bg_lan_card_ plus a suffix for keyLanguage. Each listed
            // key has its own suffix, and an unlisted key leaves only the prefix.
            val background = "bg_lan_card_" + when (itm!!.keyLanguage) {
                1 -> {
                    "jpcn"
                }
                12 -> {
                    "jpcnup"
                }
                19 -> {
                    "jpcnupup"
                }
                2 -> {
                    "krcn"
                }
                13 -> {
                    "krcnup"
                }
                20 -> {
                    "krcnupup"
                }
                5 -> {
                    "frcn"
                }
                15 -> {
                    "frcnup"
                }
                8 -> {
                    "ptcn"
                }
                17 -> {
                    "ptcnup"
                }
                3 -> {
                    "encn"
                }
                18 -> {
                    "encnup"
                }
                6 -> {
                    "decn"
                }
                16 -> {
                    "decnup"
                }
                4 -> {
                    "escn"
                }
                14 -> {
                    "escnup"
                }
                21 -> {
                    "rucn"
                }
                22 -> {
                    "rucnup"
                }
                23 -> {
                    "itcn"
                }
                24 -> {
                    "itcnup"
                }
                25 -> {
                    "ara"
                }
                26 -> {
                    "araup"
                }
                else -> {
                    ""
                }
            }
            val identifier = BaseApplication.AppContext.resources.getIdentifier(background, "drawable", BaseApplication.AppContext.getPackageName())
            // getIdentifier returns 0 when no drawable has that name, so any keyLanguage without a
            // matching card drawable makes the bind throw.
            if (identifier == 0) throw IllegalArgumentException()
            flFrame.setBackgroundResource(identifier)
            // Clears the dot background that the front style puts behind the picture.
            ivPic.setBackgroundResource(0)
        }
        ivLanPro.visibility = View.GONE
        tvBeta.visibility = View.GONE
        VdsAgent.onSetViewVisibility(tvBeta, View.GONE)
        tvName.text = itm!!.name
        // Progress text is cleared before any new calculation, so a recycled view does not keep
        // the previous item's text.
        tvLearningProgress.text = ""
        // CompositeDisposable.remove also disposes the subscription, so a calculation still
        // pending for this view is cancelled and cannot write into it later.
        pendingProgress.remove(tvLearningProgress)?.let { disposables.remove(it) }


        // The picture and the selection icon below use one suffix per group of keys: for example,
        // 1, 12 and 19 all give jpcn. The frame drawable above differs per key instead.
        val identifierPic = BaseApplication.AppContext.resources.getIdentifier("pic_lannew_" + when (itm!!.keyLanguage) {
            1 -> {
                "jpcn"
            }
            12 -> {
                "jpcn"
            }
            19 -> {
                "jpcn"
            }
            2 -> {
                "krcn"
            }
            13 -> {
                "krcn"
            }
            20 -> {
                "krcn"
            }
            5 -> {
                "frcn"
            }
            15 -> {
                "frcn"
            }
            8 -> {
                "ptcn"
            }
            17 -> {
                "ptcn"
            }
            3 -> {
                "encn"
            }
            18 -> {
                "encn"
            }
            6 -> {
                "decn"
            }
            16 -> {
                "decn"
            }
            4 -> {
                "escn"
            }
            14 -> {
                "escn"
            }
            21 -> {
                "rucn"
            }
            22 -> {
                "rucn"
            }
            23 -> {
                "itcn"
            }
            24 -> {
                "itcn"
            }
            25 -> {
                "ara"
            }
            26 -> {
                "ara"
            }
            else -> {
                ""
            }
        }, "drawable", BaseApplication.AppContext.packageName)
        // As with the frame lookup, a missing picture drawable throws rather than leaving the
        // image empty.
        if (identifierPic == 0) throw IllegalArgumentException()
        ivPic.setImageResource(identifierPic)
        val background11 = "ic_left_draw_lan_" + when (itm.keyLanguage) {
            1 -> {
                "jpcn"
            }
            12 -> {
                "jpcn"
            }
            19 -> {
                "jpcn"
            }
            2 -> {
                "krcn"
            }
            13 -> {
                "krcn"
            }
            20 -> {
                "krcn"
            }
            5 -> {
                "frcn"
            }
            15 -> {
                "frcn"
            }
            8 -> {
                "ptcn"
            }
            17 -> {
                "ptcn"
            }
            3 -> {
                "encn"
            }
            18 -> {
                "encn"
            }
            6 -> {
                "decn"
            }
            16 -> {
                "decn"
            }
            4 -> {
                "escn"
            }
            14 -> {
                "escn"
            }
            21 -> {
                "rucn"
            }
            22 -> {
                "rucn"
            }
            23 -> {
                "itcn"
            }
            24 -> {
                "itcn"
            }
            25 -> {
                "ara"
            }
            26 -> {
                "ara"
            }
            else -> {
                ""
            }
        }
        val identifier11 = BaseApplication.AppContext.resources.getIdentifier(background11, "drawable", BaseApplication.AppContext.getPackageName())
        if (identifier11 == 0) throw IllegalArgumentException()
        // The icon uses the same suffix table as the picture, and a missing icon also throws.
        ivSelected.setImageResource(identifier11)

        // The frame's tag holds the bound item, while convert uses tags only on the outer card
        // views, so the two do not clash.
        flFrame.tag = itm


        // Only the card for the app's current keyLanguage is disabled and gets progress text.
        // ProgressCalculator runs on the I/O scheduler, ProgressTextConsumer writes its result on
        // the main thread, and errors are only printed.
        if ((LingoSkillApplication.get().keyLanguage == itm!!.keyLanguage)) {
            ivSelected.isEnabled = false

            flFrame.isEnabled = false
            io.reactivex.Observable.fromCallable(ProgressCalculator(itm))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ProgressTextConsumer(tvLearningProgress), Throwable::printStackTrace)
                    .let {
                        // Kept in disposables, and by text view so a rebind cancels the
                        // calculation still pending for it.
                        disposables.add(it)
                        // This replaces any entry for this view; the previous one was already
                        // removed above.
                        pendingProgress[tvLearningProgress] = it
                    }
        } else {
            // Other cards are re-enabled, since a recycled view may have been disabled while it
            // showed the current card.
            ivSelected.isEnabled = true
            flFrame.isEnabled = true
        }


    }
}
