package app.help.click

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.kf5.sdk.helpcenter.entity.HelpCenterItem
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity
import com.ralnedex.lingoskill.kefu.adpter.KfIndexSearchAdapter

class SearchHelpDetailClickListener(
        private val adapter: KfIndexSearchAdapter, private val item: HelpCenterItem,
        holder: BaseViewHolder) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val mIntent: Intent
        mIntent = Intent(v.context, HelpCenterTypeDetailsActivity::class.java)
        mIntent.putExtra("id", item.id)
        val temp = item.title
        val detailTitle = temp.split("###")
        mIntent.putExtra("title", detailTitle[0])
        v.context.startActivity(mIntent)

    }

}
