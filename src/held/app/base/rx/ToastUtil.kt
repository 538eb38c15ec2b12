package app.base.rx

import android.widget.Toast
import app.base.BaseApplication

/**
 * Holds the one Toast the app's short messages reuse; it is created once and later calls only
 * change its text.
 */
object ToastUtil {
    @JvmStatic
    var toast: Toast? = null

    @JvmStatic
    fun showToast(text: String) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT)
        }
        toast!!.setText(text)
        toast!!.show()
    }
}
