package app.ui.callback

import android.view.View
import cn.quavovia.R
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.ui.base.FindPasswordFragment2
import kotlinx.android.synthetic.main.fragment_find_password2.*

class FindPasswordClickListener(private val mAct: FindPasswordFragment2) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Trims every char up to space, control chars included, so blank input counts as empty.
        val txtE = mAct.edt_email.text.toString().trim { it <= ' ' }
        // A blank email marks the field with an error and stops here.
        if (txtE == "") {
            mAct.edt_email.error = mAct.getString(R.string.the_email_does_s_t_exist)
            mAct.edt_email.requestFocus()
            return
        }

        val json = JsonObject()
        json.addProperty("email", mAct.edt_email.text.toString().trim { it <= ' ' })
    }
}
