package app.help.click

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.kf5.sdk.helpcenter.entity.HelpCenterItem
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity
import com.ralnedex.lingoskill.kefu.adpter.KfIndexAdapter

class HelpDetailClickListener(
        private val helpCenterItem: HelpCenterItem, holder: BaseViewHolder, private val adapter: KfIndexAdapter,
        item: HelpCenterItem, holder1: BaseViewHolder) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val intent: Intent
        intent = Intent(v.context, HelpCenterTypeDetailsActivity::class.java)
        intent.putExtra("id", helpCenterItem.id)
        val temp = helpCenterItem.title
        intent.putExtra("title", temp.split("###")[0])
        v.context.startActivity(intent)
    }

}
