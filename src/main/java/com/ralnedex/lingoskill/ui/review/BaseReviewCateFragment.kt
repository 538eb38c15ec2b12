/*
 * Shows a list of review groups and lets the user pick which reviews to practise. The picks can be
 * made by hand or by one of five sort modes from a menu, and the mode number is saved as
 * reviewCateSortBy. Two lists, checkedGroups and checkedReviews, are kept in step with the
 * isChecked and isCheked flags on each group and review. Every change to them ends by refreshing
 * the adapter and the bottom practice bar. Tapping a row plays its audio, downloading it first
 * when the file is not yet on disk.
 */
package com.ralnedex.lingoskill.ui.review

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.base.BaseApplication
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.review.adapter.BaseReviewCateAdapter
import app.review.cate.contract.CountView
import app.review.cate.contract.GroupView
import app.review.callbacks.NotifyAdapterRunnable
import app.review.callbacks.StartAllReviewClickListener
import app.review.finish.ReviewCatePresenter
import app.util.ActivityFinishClickListener
import app.util.AudioPlayer
import com.afollestad.materialdialogs.MaterialDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random

/**
 * Acts as the view for review groups. The caller's arguments must hold the category type and the
 * weak-only flag before initViews runs.
 */
class BaseReviewCateFragment : BaseFragmentWithPresenter<CountView>(), GroupView {
    var cateType: Int = 0
    /**
     * Group rows given by showGroups. This same list object is passed to the adapter, and
     * applySort walks it to find reviews.
     */
    private var items = mutableListOf<MultiItemEntity>()
    lateinit var adapter: BaseReviewCateAdapter
    /**
     * Reviews chosen for practice. Its size is shown on the bottom bar, and onActivityResult
     * updates these entries in place.
     */
    var checkedReviews = mutableListOf<ReviewSp>()
    var checkedGroups = mutableListOf<BaseReviewGroup>()

    private var downloadManager: Downloader? = null
    /**
     * Holds the id of the last download task that reported progress, not a percentage. It stays 0
     * until a download reports progress.
     */
    private var downloadProgress: Int = 0
    private var curDlEntry: DownloadItem? = null
    private var audioPlayer: AudioPlayer? = null

    private var weakOnly: Boolean = false

    private var viewCache: HashMap<Int, View>? = null

    override fun setPresenter(presenter: CountView) {
        this.presenter = presenter
    }

    /**
     * An empty list finishes the host activity and opens the empty-review screen for the same
     * cateType instead of drawing anything.
     */
    override fun showGroups(baseReviewGroupList: List<BaseReviewGroup>) {
        val context = baseActivity
        if (baseReviewGroupList.isEmpty()) {
            // empty review
            if (context != null) {
                context.finish()
                startActivity(BaseReviewEmptyActivity.createIntent(context, cateType))
            }
            return
        }

        // Replaces the groups in place, so the list reference handed to the adapter stays the
        // same.
        items.clear()
        items.addAll(baseReviewGroupList)

        // Hides the loading panel that initViews made visible.
        findViewCached<RelativeLayout>(R.id.rl_download)!!.visibility = View.GONE

        // Runs the saved sort mode once the RecyclerView has processed its pending work, so
        // selection and refresh happen after the new items are attached.
        findViewCached<RecyclerView>(R.id.recycler_view)!!.post {
            applySort(this)
        }
    }

    /**
     * Adds or removes the group and copies the checked state to every child, skipping duplicates.
     * It does not set the group's own isChecked flag.
     */
    override fun onGroupChecked(checked: Boolean, item: BaseReviewGroup, position: Int) {
        if (checked) {
            if (!checkedGroups.contains(item)) checkedGroups.add(item)
        } else {
            checkedGroups.remove(item)
        }
        for (childReview in item.subItems) {
            childReview.isCheked = checked
            if (checked) {
                if (!checkedReviews.contains(childReview)) checkedReviews.add(childReview)
            } else {
                checkedReviews.remove(childReview)
            }
        }

        // Any exception from the refresh is printed and ignored, so the bottom bar still updates.
        try {
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateBottomBar()
    }

    /**
     * The review's own isCheked flag must already be set by the caller: when checking, a group is
     * only marked checked if every child, this one included, reads isCheked as true.
     */
    override fun updateReviewItem(checked: Boolean, baseReview: ReviewSp) {
        // Unchecking one review also unchecks every group that contains it. The other reviews in
        // those groups stay selected.
        if (!checked) {
            checkedReviews.remove(baseReview)
            for (item in items) {
                if (item is BaseReviewGroup) {
                    if (item.subItems.contains(baseReview)) {
                        checkedGroups.remove(item)
                        item.isChecked = false
                    }
                }
            }
        } else {
            if (!checkedReviews.contains(baseReview)) checkedReviews.add(baseReview)

            for (item in items) {
                if (item is BaseReviewGroup) {
                    if (item.subItems.contains(baseReview)) {
                        // For example, a group with children [true, true, false] stays unchecked.
                        // Once the third child is set, the group is flagged and added to
                        // checkedGroups.
                        var groupChecked = true
                        for (childReview in item.subItems) {
                            if (!childReview.isCheked) {
                                groupChecked = false
                            }
                        }
                        if (groupChecked && !checkedGroups.contains(item)) {
                            item.isChecked = true
                            checkedGroups.add(item)
                        }
                    }
                }
            }
        }

        findViewCached<RecyclerView>(R.id.recycler_view)!!.post { adapter.notifyDataSetChanged() }
        updateBottomBar()
    }

    /**
     * Shows the loading panel until showGroups hides it, and builds the audio player and
     * downloader before any row can be tapped.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewCached<RelativeLayout>(R.id.rl_download)!!.visibility = View.VISIBLE

        audioPlayer = AudioPlayer(baseActivity!!)
        downloadManager = Downloader(requireEnv(), false)

        cateType = requireArguments().getInt(EXTRA_INT)
        weakOnly = requireArguments().getBoolean(EXTRA_BOOLEAN)

        // Weak-only mode forces sort mode 4 and saves it, so applySort in showGroups picks weak
        // items and the menu opens on that entry.
        if (weakOnly) {
            requireEnv().reviewCateSortBy = WEAK_SORT
            requireEnv().updateEntry("reviewCateSortBy")
        }

        // Only the four known category types set up a toolbar. Any other value leaves it without a
        // title or back button.
        when (cateType) {
            REVIEW_CATE_WORD -> {
                val word = getString(R.string.word)
                setupToolbar(word)
            }
            REVIEW_CATE_GRAMMAR -> {
                val grammar = getString(R.string.grammar)
                setupToolbar(grammar)
            }
            REVIEW_CATE_CHARACTER -> {
                val character = getString(R.string.character)
                setupToolbar(character)

            }
            REVIEW_CATE_PRO_GRAMMAR -> {
                val grammar = getString(R.string.grammar)
                setupToolbar(grammar)
            }
        }

        ReviewCatePresenter(this)
        adapter = BaseReviewCateAdapter(items, this, cateType)
        // The grammar category uses a one-column grid with side margins. All other categories use
        // a plain vertical list.
        if (cateType != REVIEW_CATE_GRAMMAR) {
            findViewCached<RecyclerView>(R.id.recycler_view)!!.layoutManager = LinearLayoutManager(baseActivity)
        } else {
            findViewCached<RecyclerView>(R.id.recycler_view)!!.layoutManager = GridLayoutManager(baseActivity, 1)
            val param = findViewCached<RecyclerView>(R.id.recycler_view)!!.layoutParams as RelativeLayout.LayoutParams
            // Converts 16dp to pixels with rounding: at density 2.0 this is 16*2+0.5 = 32.5,
            // stored as 32. At density 1.5 it is 24.5, stored as 24.
            param.leftMargin = (16f * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            param.rightMargin = (16f * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            findViewCached<RecyclerView>(R.id.recycler_view)!!.layoutParams = param

        }
        findViewCached<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        // Starts each view creation with empty selection lists.
        checkedGroups = mutableListOf()
        checkedReviews = mutableListOf()
        presenter?.showProgress(cateType)

        findViewCached<LinearLayout>(R.id.ll_menu)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val builder = MaterialDialog.Builder(baseActivity!!)
                // The five entries sit at positions 0 to 4, matching the cases in applySort. The
                // last entry is the WEAK_SORT mode.
                builder.items(
                    getString(R.string._default),
                    getString(R.string.all),
                    getString(R.string.shuffle_s, "20"),
                    getString(R.string.shuffle_s, "40"),
                    "薄弱知识点"
                )
                builder.title(R.string.choose_sort_method)
                val sortBy = requireEnv().reviewCateSortBy
                val callback = object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog, view: View, position: Int, charSequence: CharSequence): Boolean {
                        // Re-picking the current mode does nothing, so a manual selection is not
                        // wiped by an accidental tap.
                        if (requireEnv().reviewCateSortBy != dialog.selectedIndex) {
                            requireEnv().reviewCateSortBy = dialog.selectedIndex
                            requireEnv().updateEntry("reviewCateSortBy")
                            applySort(this@BaseReviewCateFragment)
                        }
                        return true
                    }
                }
                // Opens the dialog with the saved mode preselected.
                builder.itemsCallbackSingleChoice(sortBy, callback)
                builder.show()
            }
        })

        findViewCached<LinearLayout>(R.id.btn_practice)!!.setOnClickListener(StartAllReviewClickListener(this))
    }

    /**
     * Needs the fragment's root view to contain R.id.toolbar. The back arrow finishes the host
     * activity.
     */
    private fun setupToolbar(titleString: String) {
        val activity = baseActivity!!
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleString
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful REQUEST_REVIEW result with data is handled. The pro-grammar category
        // ignores the returned reviews.
        if (requestCode == REQUEST_REVIEW) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (cateType == REVIEW_CATE_PRO_GRAMMAR) return
                val reviewList = data.getParcelableArrayListExtra<ReviewSp>(EXTRA_ARRAYLIST) ?: emptyList()
                // Copies status, time, SRS state and version from each returned review onto the
                // selected review with the same getCWSId. Reviews that were not selected are left
                // unchanged.
                for (i in checkedReviews.indices) {
                    val reviewSp = checkedReviews[i]
                    for (sp in reviewList) {
                        if (sp.getCWSId() == reviewSp.getCWSId()) {
                            reviewSp.lastStatus = sp.lastStatus
                            reviewSp.lastTime = sp.lastTime
                            reviewSp.setSRS(sp.getSRS())
                            reviewSp.version = sp.version
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Cancels the download whose id was last stored, then empties the view cache so no views from
     * the destroyed layout are reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        downloadManager?.cancel(downloadProgress)
        onViewCleared()
    }

    /**
     * The tapped row's tag must be a DownloadItem. It becomes the current entry, so only this
     * tap's download triggers playback.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        curDlEntry = view.tag as DownloadItem
        playOrDownloadAudio(curDlEntry!!.key)
    }

    /**
     * Plays the local file when it exists. Otherwise it downloads it and, on success, calls itself
     * again so the second pass finds the file and plays it.
     */
    private fun playOrDownloadAudio(path: String) {
        if (File(getAudioFilePath(path)).exists()) {
            audioPlayer!!.play(getAudioFilePath(path))
        } else {
            downloadManager!!.download(curDlEntry, object : TaskListener {
                override fun onStart(task: BaseDownloadTask, usedTimes: Int, soFarBytes: Int) {}

                override fun onSuccess(task: BaseDownloadTask) {
                    val dlEntry = (task as DownloadTask).tag as DownloadItem
                    // If another row was tapped while this download ran, the finished file is kept
                    // but not played.
                    if (dlEntry == curDlEntry) {
                        playOrDownloadAudio(dlEntry.key)
                    }
                }

                override fun onProgress(task: BaseDownloadTask, soFarBytes: Int, speed: Int) {
                    // Keeps the task id so onDestroyView can cancel this download.
                    downloadProgress = (task as DownloadTask).id
                }

                override fun onFailure(task: BaseDownloadTask, e: Throwable) {}

                override fun onPause(task: BaseDownloadTask) {}

                override fun onRetry(task: BaseDownloadTask, errorTimes: Int, retryingTimes: Int) {}
            })
        }
    }

    /**
     * Picks a base directory from keyLanguage and appends audioPath with no separator, so
     * audioPath must carry any leading slash itself. Pairs such as 1 and 12 share one directory,
     * and unlisted values fall back to dataDir.
     */
    fun getAudioFilePath(audioPath: String): String {
        var dir: String
        when (requireEnv().keyLanguage) {
            1, 12 -> dir = requireEnv().jsMainDir
            2, 13 -> dir = requireEnv().koMainDir
            3, 18 -> dir = requireEnv().enMainDir
            4, 14 -> dir = requireEnv().esMainDir
            5, 15 -> dir = requireEnv().frMainDir
            6, 16 -> dir = requireEnv().deMainDir
            8, 17 -> dir = requireEnv().ptMainDir
            19 -> dir = requireEnv().jpupupMainDir
            20 -> dir = requireEnv().krupupMainDir
            21, 22 -> dir = requireEnv().ruMainDir
            23, 24 -> dir = requireEnv().itMainDir
            25, 26 -> dir = requireEnv().arMainDir
            else -> dir = requireEnv().dataDir
        }
        return StringBuilder(dir).append(audioPath).toString()
    }

    /**
     * With 3 reviews selected the label reads the practice string followed by " (3)". With none it
     * shows the plain string, and in WEAK_SORT mode it also shows a long toast.
     */
    private fun updateBottomBar() {

        if (checkedReviews.size > 0) {
            findViewCached<TextView>(R.id.tv_bottom)!!.text = StringBuilder(getString(R.string.practice)).append(" (")
                .append(checkedReviews.size)
                .append(")")
                .toString()
        } else {
            findViewCached<TextView>(R.id.tv_bottom)!!.text = getString(R.string.practice)
            if (requireEnv().reviewCateSortBy == WEAK_SORT) {
                Toast.makeText(requireContext(), "薄弱知识点部分为空", Toast.LENGTH_LONG).show()
            }
        }

        // The practice button is clickable and highlighted when anything is selected. Otherwise it
        // is greyed out and not clickable.
        if (checkedGroups.size > 0 || checkedReviews.size > 0) {
            findViewCached<LinearLayout>(R.id.btn_practice)!!.isClickable = true
            findViewCached<LinearLayout>(R.id.btn_practice)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
            findViewCached<TextView>(R.id.tv_bottom)!!.setTextColor(requireContext().resources.getColor(R.color.colorAccent))
        } else {
            findViewCached<LinearLayout>(R.id.btn_practice)!!.isClickable = false
            findViewCached<LinearLayout>(R.id.btn_practice)!!.setBackgroundColor(Color.parseColor("#E3E3E3"))
            findViewCached<TextView>(R.id.tv_bottom)!!.setTextColor(requireContext().resources.getColor(R.color.colorPrimary))
        }

    }


    /**
     * Checks every review in every group and the groups themselves, skipping entries already in
     * the lists.
     */
    private fun selectAllGroups(): Unit {
        for (item in items) {
            if (item is BaseReviewGroup) {
                for (review in item.subItems) {
                    review.isCheked = true
                    if (!checkedReviews.contains(review)) {
                        checkedReviews.add(review)
                    }
                }
                item.isChecked = true
                if (!checkedGroups.contains(item)) {
                    checkedGroups.add(item)
                }
            }
        }
    }

    /**
     * Empties both lists and clears every group and review flag. The sort modes call this first so
     * they start from no selection.
     */
    private fun clearSelection() {
        checkedGroups.clear()
        checkedReviews.clear()
        for (item in items) {
            if (item is BaseReviewGroup) {
                item.subItems.forEach { it.isCheked = false }
                item.isChecked = false
            }
        }
    }

    override fun onViewCleared() {
        viewCache?.clear()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = inflater.inflate(R.layout.fragment_review_cate, container, false)

    /**
     * Looks each id up once and keeps the result. A missing root view or id returns null without
     * caching, so a later call retries. Each id must always be read as the same view type, because
     * the cast is unchecked.
     */
    private fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        if (!viewCache!!.containsKey(id)) {
            // The elvis return exits the whole function before anything is stored, so null is
            // never cached.
            viewCache!![id] = view?.findViewById<T>(id) ?: return null
        }
        @Suppress("UNCHECKED_CAST")
        return viewCache!![id] as T
    }

    companion object {
        private const val EXTRA_INT = "extra_int"
        private const val EXTRA_BOOLEAN = "extra_boolean"
        private const val EXTRA_ARRAYLIST = "extra_array_list"
        private const val REQUEST_REVIEW = 1005

        private const val REVIEW_CATE_WORD = 0
        private const val REVIEW_CATE_GRAMMAR = 1
        private const val REVIEW_CATE_CHARACTER = 2
        /**
         * Used by onActivityResult to skip copying results back, and by initViews for its toolbar
         * title.
         */
        private const val REVIEW_CATE_PRO_GRAMMAR = 100

        /**
         * Matches the fifth menu entry's position, and is forced by initViews when weak-only mode
         * is requested.
         */
        private const val WEAK_SORT = 4

        // Checks review items according to the sort mode stored in reviewCateSortBy
        private fun applySort(fragment: BaseReviewCateFragment) {
            val reviewSps = ArrayList<ReviewSp>()
            // Mode 0 selects only the first group, mode 1 selects all groups, modes 2 and 3 pick
            // 20 or 40 random reviews, and WEAK_SORT picks weak reviews.
            when (fragment.requireEnv().reviewCateSortBy) {
                0 -> {
                    fragment.clearSelection()
                    fragment.checkedGroups.clear()
                    fragment.checkedReviews.clear()
                    if (fragment.items.isNotEmpty()) {
                        // Reads the first item as a group, so the first item in the list must be a
                        // BaseReviewGroup.
                        val group = fragment.items[0] as BaseReviewGroup
                        group.isChecked = true
                        fragment.checkedGroups.add(group)
                        for (review in group.subItems) {
                            review.isCheked = true
                            fragment.checkedReviews.add(review)
                        }
                    }
                    fragment.findViewCached<TextView>(R.id.tv_menu_info)!!.text = fragment.getString(R.string._default)
                }
                1 -> {
                    fragment.selectAllGroups()
                    fragment.findViewCached<TextView>(R.id.tv_menu_info)!!.text = fragment.getString(R.string.all)
                }
                2 -> {
                    fragment.clearSelection()
                    for (item in fragment.items) {
                        if (item is BaseReviewGroup) {
                            reviewSps.addAll(item.subItems)
                        }
                    }
                    // For example, 35 reviews gives 20 distinct random indexes. With 20 or fewer
                    // reviews, every group is selected instead.
                    if (reviewSps.size > 20) {
                        for (anInt in randomIndexes(reviewSps.size, 20)) {
                            val reviewSp = reviewSps[anInt]
                            // The flag is set before updateReviewItem, so that call can mark a
                            // group once all its children are picked.
                            if (!reviewSp.isCheked) {
                                reviewSp.isCheked = true
                                fragment.updateReviewItem(true, reviewSp)
                            }
                        }
                    } else {
                        fragment.selectAllGroups()
                    }
                    fragment.findViewCached<TextView>(R.id.tv_menu_info)!!.text =
                        fragment.getString(R.string.shuffle_s, "20")
                }
                3 -> {
                    fragment.clearSelection()
                    for (item in fragment.items) {
                        if (item is BaseReviewGroup) {
                            reviewSps.addAll(item.subItems)
                        }
                    }
                    // Same as mode 2 with a limit of 40: 60 reviews gives 40 random picks, and 40
                    // or fewer selects everything.
                    if (reviewSps.size > 40) {
                        for (anInt in randomIndexes(reviewSps.size, 40)) {
                            val reviewSp = reviewSps[anInt]
                            if (!reviewSp.isCheked) {
                                reviewSp.isCheked = true
                                fragment.updateReviewItem(true, reviewSp)
                            }
                        }
                    } else {
                        fragment.selectAllGroups()
                    }
                    fragment.findViewCached<TextView>(R.id.tv_menu_info)!!.text =
                        fragment.getString(R.string.shuffle_s, "40")
                }
                WEAK_SORT -> {
                    fragment.clearSelection()
                    for (item in fragment.items) {
                        if (item is BaseReviewGroup) {
                            reviewSps.addAll(item.subItems)
                        }
                    }
                    // Shuffling first means that when there are more weak reviews than the limit,
                    // a different subset is chosen each time.
                    Collections.shuffle(reviewSps)
                    var weakCount = 0
                    for (reviewSp in reviewSps) {
                        // Only reviews whose rememberLevelInt is -1 count, and at most 50 are
                        // taken: with 80 such reviews, the first 50 after the shuffle are
                        // selected.
                        if (reviewSp.rememberLevelInt == -1 && weakCount < 50) {
                            if (!reviewSp.isCheked) {
                                reviewSp.isCheked = true
                                fragment.updateReviewItem(true, reviewSp)
                            }
                            weakCount++
                        }
                    }
                    fragment.findViewCached<TextView>(R.id.tv_menu_info)!!.text = "薄弱知识点"
                }
            }
            // Refreshes the list after the current layout pass, then updates the bottom bar at
            // once from the new selection.
            fragment.findViewCached<RecyclerView>(R.id.recycler_view)!!.post(NotifyAdapterRunnable(fragment))
            fragment.updateBottomBar()
        }

        // Picks up to count distinct random indexes below size
        private fun randomIndexes(size: Int, count: Int): IntArray {
            val random = Random()
            // Limits the number of picks to size, so size 10 with count 20 returns all 10 indexes
            // in random order.
            val total = if (count > size) size else count
            val lst = ArrayList<Int>()
            while (lst.size < total) {
                val index = random.nextInt(size)
                // Redraws repeat indexes until total distinct ones are collected. Each check scans
                // the list, so the cost grows with the number of picks.
                if (lst.indexOf(index) == -1) {
                    lst.add(index)
                }
                // Stops once every index below size has been collected.
                if (lst.size >= size) {
                    break
                }
            }
            val indexes = IntArray(total)
            for (i in 0 until total) {
                indexes[i] = lst[i]
            }
            return indexes
        }
    }
}
