package app.kefu.support

import android.Manifest
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueA
import com.ralnedex.lingoskill.kefu.ui.KfFeedBackActivity
import d.j.b.c.l.a.b
import com.tbruyelle.rxpermissions2.RxPermissions

class StoragePermissionRequester(private val activity: KfFeedBackActivity) : b {

    override fun a(type: Int) {
        val requestPermission = object : Callback {
            override fun invoke() {
                KfUtils.openAlbum(activity, 2)
            }
        }
        val rxPermissions = RxPermissions(activity)
        // Run directly when both permissions are already granted, otherwise ask for them first
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission()
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(CallbackOnTrueA(requestPermission))
        }
    }

}
