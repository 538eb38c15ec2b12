package com.ralnedex.lingoskill.videocourse.adapter

import android.widget.ProgressBar
import android.widget.TextView
import app.util.DisposableHolder
import app.videocourse.listener.EmptyClickListener
import app.videocourse.listener.LessonVideoClickListener
import app.videocourse.listener.ProgressBarUpdater
import app.videocourse.listener.ProgressErrorHandler
import app.videocourse.listener.SectionClickListener
import app.videocourse.listener.VideoProgressLoader
import cn.quavovia.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.`object`.VideoCourseDivider
import com.ralnedex.lingoskill.`object`.VideoCourseSection
import com.ralnedex.lingoskill.`object`.VideoInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The video course list: a course row (VideoCourseSection) expands into its lesson videos
 * (VideoInfo), each showing its saved progress; a divider row closes the available courses.
 * Progress loads are held by [resourceManager], which the fragment disposes with its view.
 */
class VideoCourseAdapter(data: MutableList<MultiItemEntity>, private val resourceManager: DisposableHolder) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(VideoCourseSection.TYPE_GROUP, R.layout.item_video_course_section)
        addItemType(VideoCourseSection.TYPE_ITEM, R.layout.item_video_course_lesson)
        addItemType(VideoCourseSection.TYPE_DIVIDER, R.layout.item_video_course_divider)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            VideoCourseSection.TYPE_GROUP -> {
                val course = (item as VideoCourseSection).videoCourse
                helper.setText(R.id.tv_lesson_name, course.LessonName)
                helper.setText(R.id.tv_lesson_description, course.Description)
                helper.itemView.setOnClickListener(SectionClickListener(this, course, item, helper))
            }
            VideoCourseSection.TYPE_ITEM -> {
                val info = item as VideoInfo
                // The group name follows VideoInfo.type: 1 word ... 6 dialogue (CourseListMapper).
                val groups = mContext.resources.getStringArray(R.array.video_course_groups)
                val lessonVideoName = mContext.getString(R.string.video_course_lesson_video_name,
                        info.lessonIndex, info.lessonVideoIndex, groups[(info.type - 1).coerceIn(0, groups.size - 1)])
                helper.setText(R.id.tv_lesson_video_name, lessonVideoName)
                val progressBar = helper.getView<ProgressBar>(R.id.progress_bar)
                val progressText = helper.getView<TextView>(R.id.tv_progress)
                // A recycled row starts blank, as a new one does, and takes only its own item's progress: it may
                // show another item by the time the load ends.
                progressBar.tag = info
                progressBar.progress = 0
                progressText.text = ""
                resourceManager.add(Observable.fromCallable<Any>(VideoProgressLoader(info))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ if (progressBar.tag === info) ProgressBarUpdater(progressBar, progressText).accept(it) },
                                { if (progressBar.tag === info) ProgressErrorHandler(progressBar, progressText).accept(it) }))
                helper.itemView.setOnClickListener(LessonVideoClickListener(this, info, helper,
                        info.lessonIndex, lessonVideoName, info.lessonVideoIndex))
            }
            VideoCourseSection.TYPE_DIVIDER -> {
                helper.setText(R.id.tv_divider_title, (item as VideoCourseDivider).title)
                helper.itemView.setOnClickListener(EmptyClickListener())
            }
        }
    }
}
