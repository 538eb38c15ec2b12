/*
 * Receives a chosen province, city and district, stores them on the address-add activity and shows
 * them together in its address field.
 */
package app.ui.callback

import android.widget.TextView
import app.util2.CommonUtils
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.UserAddressAddActivity
import d.f.a.a.a

class AddressPickerCallback(val activity: UserAddressAddActivity) : a {
    override fun a(province: String, city: String, district: String) {
        activity.province = province
        activity.city = city
        activity.district = district

        with(activity) {
            val view = findViewById<TextView>(R.id.edt_address)
            // The text is built from the activity fields just set, joined by single spaces, so
            // Guangdong, Shenzhen and Nanshan show as "Guangdong Shenzhen Nanshan".
            view.text =
                    CommonUtils.newStringBuilder(view, "edt_address")
                            .append(activity.province)
                            .append(' ')
                            .append(activity.city)
                            .append(' ')
                            .append(activity.district).toString()
        }
    }
}
