/*
 * Saves the image shown in a background ImageView as a PNG when it is long-pressed, then closes
 * the holder's page view. The long-click handler checks storage read and write permissions through
 * RxPermissions, running the save callback at once when both are granted or after a permission
 * request otherwise. The save runs on the IO scheduler, writing the bitmap to a timestamped file
 * in a SampleAppPic folder on external storage and inserting a media-store row, and yields a
 * Boolean. On the main thread a shared toast reports the outcome and the holder's pageView is
 * removed from its frameLayout.
 */
package app.util

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentValues
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueA
import app.base.rx.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BgPicLongClickListener(@JvmField val backgroundPic: ImageView, @JvmField val viewHolder: BillingPageHolder) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // The save work is wrapped in a Callback so the same code runs on both the already-granted
        // path and the request path.
        val requestPermission = object : Callback {
            override fun invoke() {
                Observable.fromCallable<Boolean> {
                    // A drawable that is not a BitmapDrawable throws here, outside the try, so the
                    // error goes to the printStackTrace consumer and no toast is shown.
                    val drawable = backgroundPic!!.drawable as BitmapDrawable
                    val bitmap = drawable.bitmap
                    val currentActivity = viewHolder!!.mActivity
                    var isSavingSuccess = true
                    try {
                        val dir = File(Environment
                                .getExternalStorageDirectory().toString() + File.separator + "SampleAppPic")
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // The name is the current time in milliseconds, such as 1234567.png; an
                        // existing file of that name is reused and overwritten.
                        val fileName = System.currentTimeMillis().toString() + ".png"
                        val file = File(dir, fileName)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        val fOut = FileOutputStream(file)
                        try {
                            // Quality 100 is passed, and the stream is closed before the result is
                            // checked so a false return still releases the file.
                            val isCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                            fOut.close()
                            if (!isCompressed) {
                                throw IOException("compress returned false")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw e
                        }

                        //保存图片后插入媒体库
                        if (file.absolutePath != null) {
                            val values = ContentValues()
                            values.put("mime_type", "image/png")
                            // date_added is in seconds while datetaken stays in milliseconds, so
                            // 1234567 ms is stored as 1234 for date_added.
                            values.put("date_added", System.currentTimeMillis() / 1000)
                            values.put("datetaken", System.currentTimeMillis())
                            values.put("_data", file.absolutePath)
                            currentActivity!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        }
                    } catch (e: Exception) {
                        // A failure creating the directory or file, opening, writing or closing the
                        // stream, or inserting the media row reports "保存失败".
                        isSavingSuccess = false
                    }

                    // The Boolean is emitted instead of throwing, so the subscriber below handles
                    // both outcomes.
                    isSavingSuccess
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(viewHolder!!.mActivity!!.bindToLifecycle<Boolean>()).subscribe(Consumer<Any> { message ->
                    val isSavingSuccess = message as Boolean
                    if (isSavingSuccess) {
                        try {
                            // A single toast is kept in UiUtils and only its text is changed, so
                            // repeated saves reuse one toast.
                            if (UiUtils.toast == null) {
                                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "保存成功", Toast.LENGTH_SHORT)
                            }
                            UiUtils.toast!!.setText("保存成功")
                            UiUtils.toast!!.show()
                            VdsAgent.showToast(UiUtils.toast)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        viewHolder!!.frameLayout!!.removeView(viewHolder!!.pageView)
                    } else {
                        try {
                            if (UiUtils.toast == null) {
                                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "保存失败", Toast.LENGTH_SHORT)
                            }
                            UiUtils.toast!!.setText("保存失败")
                            UiUtils.toast!!.show()
                            VdsAgent.showToast(UiUtils.toast)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // This runs after either outcome, so the page view is removed whether the save
                    // succeeded or failed.
                    if (viewHolder!!.frameLayout != null) {
                        viewHolder!!.frameLayout!!.removeView(viewHolder!!.pageView)
                    }
                }, Consumer<Throwable>(Throwable::printStackTrace))
            }
        }

        val rxArr = RxPermissions(viewHolder!!.mActivity!!)
        // Save right away when both storage permissions are granted, otherwise request them first
        if (rxArr.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxArr.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission.invoke()
        } else {
            rxArr.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(CallbackOnTrueA(requestPermission))
        }
        // Returning true consumes the long press so no further click handling follows.
        return true
    }
}
