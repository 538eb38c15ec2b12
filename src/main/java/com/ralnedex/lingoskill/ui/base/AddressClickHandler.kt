/*
 * Handles the two clicks of the address-edit screen, chosen by caseIndex: 0 opens the region
 * picker and 1 validates the form and submits it. Both cases work on the UserAddressAddActivity
 * passed as target. They read its province, city and district fields and its edit-text views, so
 * the handler keeps no state of its own. A submit runs in order: check the required fields, hide
 * the keyboard, build a JSON body, then send it on a background thread and hand the reply to
 * UserAddressAddConsumer on the main thread.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.network.deer.UserInfoBodyMapper
import app.ui.callback.AddressPickerCallback
import app.ui.callback.UserAddressAddConsumer
import com.example.address.core.PopupU
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.UserInfoService
import kotlinx.android.synthetic.main.activity_user_address_add.*

class AddressClickHandler(private val caseIndex: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // A caseIndex other than 0 or 1 makes the click do nothing.
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException if target is not a UserAddressAddActivity;
                // after it, target is smart-cast for the rest of the branch.
                target as UserAddressAddActivity

                // hasRegion becomes 0 only when province, city and district are all null or empty;
                // any one non-empty part gives 1, and the value goes to the picker.
                target.hasRegion = if (TextUtils.isEmpty(target.province) && TextUtils.isEmpty(target.city) && TextUtils.isEmpty(target.district)) {
                    0
                } else {
                    1
                }
                PopupU.showRegionView(
                    target, target.hasRegion, target.province, target.city, target.district, AddressPickerCallback(target)
                )
            }

            1 -> {

                target as UserAddressAddActivity

                // The checks run in the order name, phone, detail, district. The first empty one
                // shows the toast and returns before the keyboard is hidden or any request is
                // made.
                if (target.edt_user_name.text.isEmpty()) {
                    Toast.makeText(target, "信息不完整", Toast.LENGTH_SHORT).show()
                    return
                }
                if (target.edt_phone_number.text.isEmpty()) {
                    Toast.makeText(target, "信息不完整", Toast.LENGTH_SHORT).show()
                    return
                }
                if (target.edt_address_detail.text.isEmpty()) {
                    Toast.makeText(target, "信息不完整", Toast.LENGTH_SHORT).show()
                    return
                }
                // The region is checked through district alone; province and city are not checked
                // here.
                if (target.district.isNullOrEmpty()) {
                    Toast.makeText(target, "信息不完整", Toast.LENGTH_SHORT).show()
                    return
                }

                val imm = LingoSkillApplication.TestConfig!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val v = target.currentFocus
                // If nothing has focus, currentFocus is null and the keyboard is left alone.
                v?.let { imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }

                val jsonObject = JsonObject()
                jsonObject.addProperty("uid", target.env.uid)
                jsonObject.addProperty("FullName", target.edt_user_name.text.toString())
                jsonObject.addProperty("PhoneNumber", target.edt_phone_number.text.toString())
                jsonObject.addProperty("Province", target.province.toString())
                jsonObject.addProperty("City", target.city.toString())
                jsonObject.addProperty("District", target.district.toString())
                jsonObject.addProperty("Building", target.edt_address_detail.text.toString())

                jsonObject.addProperty("PostCode", target.edt_post_code.text.toString())

                // Builds the from value: a versionName of "2.3" gives "Android-2.3", while an
                // empty name or a failed lookup leaves just "Android-".
                val version = StringBuilder().append("Android-")
                var versionName: String? = ""
                try {
                    val packageManager = LingoSkillApplication.TestConfig!!.packageManager
                    val packInfo = packageManager.getPackageInfo(LingoSkillApplication.TestConfig!!.packageName, 0)
                    versionName = packInfo.versionName

                    if (versionName?.isNotEmpty() == true) {
                        version.append(versionName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                jsonObject.addProperty("from", version.toString())

                val json = jsonObject.toString()

                val userInfoService = UserInfoService()
                var body: PostContent? = null
                try {
                    body = userInfoService.buildPostContent(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // subscribeOn runs the request on the io scheduler and observeOn moves the mapped
                // result to the main thread, so the consumer can touch views; an error only prints
                // a stack trace.
                val disposable = userInfoService.service.userAddressUpdate(body).map(UserInfoBodyMapper(userInfoService))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(UserAddressAddConsumer(target), Throwable::printStackTrace)
                DimenUtils.addTo(disposable, target.disposables)

            }

        }
    }
}
