package com.ralnedex.lingoskill.sc.adapter

import app.sc.detail.CategoryPhraseQuery
import app.sc.detail.PhraseCountConsumer
import app.util.DisposableHolder
import app.util.addTo
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.TravelCategory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The phrasebook's category rows: the category name, and its phrase count read off the main
 * thread. The count queries live in the fragment's holder and end with its view.
 */
class ScCateAdapter(
    layoutResId: Int,
    data: List<TravelCategory>,
    private val disposables: DisposableHolder
) : BaseQuickAdapter<TravelCategory, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: TravelCategory) {
        helper.setText(R.id.tv_name, item.categoryName)
        (helper.itemView.getTag(R.id.tv_name) as? Disposable)?.dispose()
        val countQuery = Observable.fromCallable(CategoryPhraseQuery(item))
            .map { it.size.toLong() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PhraseCountConsumer(this, helper), { it.printStackTrace() })
        countQuery.addTo(disposables)
        helper.itemView.setTag(R.id.tv_name, countQuery)
    }
}
