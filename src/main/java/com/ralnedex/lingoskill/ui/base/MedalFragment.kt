/*
 * Builds the achievements list from the current achievement record and hands it to a
 * MedalRecyclerAdapter on the fragment's RecyclerView. The record is turned into two groups, each
 * a header section followed by item sections. The first group checks learned time against fixed
 * hour thresholds. The second holds the course medal for the current key language, plus invite and
 * share medals. Each header text ends in "_done/total".
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.achievement.AchievementManager
import app.util.ActivityFinishClickListener
import app.util.LanguageUtil
import app.util.splitTrimmed
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.CollectionItem
import com.ralnedex.lingoskill.`object`.CollectionSection
import com.ralnedex.lingoskill.ui.base.adapter.MedalRecyclerAdapter
import kotlinx.android.synthetic.main.fragment_medal.*

class MedalFragment : BaseFragment() {

    // Only assigned at the end of initViews, so reading it earlier throws.
    lateinit var adapter: MedalRecyclerAdapter

    // Each entry is one group: a header section first, then its items, in display order.
    val sections = arrayListOf<List<CollectionSection>>()
    // The thresholds are in hours and compared against learningseconds. The first entry alone gets
    // the singular string.
    val levels = intArrayOf(1, 5, 10, 50, 80, 100)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_medal, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // Both !! calls assume initViews runs after the view is created and while the fragment is
        // attached.
        val context = baseActivity!!
        val toolbar: Toolbar = rootView!!.findViewById(R.id.toolbar)
        toolbar.title = "成就"
        context.setSupportActionBar(toolbar)
        context.supportActionBar!!.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(context))

        // Double-checked creation of the AchievementManager singleton. This guarantees the
        // instance!! read below finds an object.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        AchievementManager.instance!!.currentAchievement.let { achievement ->
            val ownerList = splitTrimmed(achievement.medals)
            //first group head
            var list = arrayListOf<CollectionSection>()
            var listLen = 0
            // Counts the met thresholds, with the arithmetic done in Long. For example, 20000
            // seconds passes 3600 and 18000 but not 36000, giving "_2/6".
            for (hour in levels) if (achievement.learningseconds >= 60L * 60 * hour) listLen++
            list.add(CollectionSection(true, "${getString(R.string.hours_learned, LanguageUtil.languageName)}_$listLen/${levels.size}"))

            for (hour in levels) {
                val progress = achievement.learningseconds >= 60L * 60 * hour
                val item = CollectionItem().apply {
                    // Only the first threshold uses the singular string. All other thresholds use
                    // the plural string.
                    info = getString(if (hour == levels[0]) R.string.s_hour else R.string.s_hours, hour.toString())
                    isComplete = progress
                    type = 0
                    count = hour
                }
                list.add(CollectionSection(item))
            }
            sections.add(list)

            list = arrayListOf()
            // Only the key language is listed, so the course part of this header's total is always
            // 1.
            val listIDHead = intArrayOf(requireEnv().keyLanguage)

            listLen = 0
            listIDHead.forEach {
                // medal code of the course
                val medalCode = when (it) {
                    1 -> "jpcn_1"
                    2 -> "krcn_1"
                    3 -> "encn_1"
                    4 -> "escn_1"
                    5 -> "frcn_1"
                    6 -> "decn_1"
                    8 -> "ptcn_1"
                    12 -> "jpcn_2"
                    13 -> "krcn_2"
                    14 -> "escn_2"
                    15 -> "frcn_2"
                    16 -> "decn_2"
                    17 -> "ptcn_2"
                    18 -> "encn_2"
                    19 -> "jpcn_3"
                    20 -> "krcn_3"
                    21 -> "rucn_1"
                    22 -> "rucn_2"
                    23 -> "itcn_1"
                    24 -> "itcn_2"
                    25 -> "ara_1"
                    26 -> "ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
                if (ownerList.contains(medalCode)) listLen++
            }
            list.add(CollectionSection(true, "${LanguageUtil.languageName}成就勋章_$listLen/${listIDHead.size}"))
            listIDHead.forEach {
                // The tick here comes from LanguageUtil.getCourseCodeById, not from the table
                // above. The header count and the item tick therefore rest on separate lookups.
                val progress = ownerList.contains(LanguageUtil.getCourseCodeById(it))
                val item = CollectionItem().apply {
                    info = LanguageUtil.getLanguageNameById(it)
                    isComplete = progress
                    type = 2
                }
                list.add(CollectionSection(item))
            }
            // The invite and share items are added after the header text is fixed, so they are not
            // counted in its done/total.
            CollectionItem().apply {
                info = LingoSkillApplication.appContext.resources.getString(R.string.medal_invite_friends)
                isComplete = achievement.hasInvited()
                type = 2
            }.let {
                list.add(CollectionSection(it))
            }
            CollectionItem().apply {
                info = LingoSkillApplication.appContext.resources.getString(R.string.medal_share_punch)
                isComplete = achievement.hasShared()
                type = 2
            }.let {
                list.add(CollectionSection(it))
            }
            sections.add(list)
        }
        // The adapter gets the same sections list built above. The LinearLayoutManager lays the
        // rows out vertically.
        adapter = MedalRecyclerAdapter(R.layout.item_medal_recycler, sections).also {
            recycler_view.layoutManager = LinearLayoutManager(baseActivity)
            recycler_view.adapter = it
        }
    }

}
