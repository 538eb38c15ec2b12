/*
 * Click listener that starts a Bugly upgrade check through Beta.
 */
package app.ui.callback

import android.view.View
import com.tencent.bugly.beta.Beta

object UpgradeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Beta.checkUpgrade()
    }
}
