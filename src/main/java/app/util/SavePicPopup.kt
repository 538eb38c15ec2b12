/*
 * Shows a popup over the activity's frame_mask layout with a picture loaded from a URL, and saves
 * that picture to the device on a long press. show inflates the popup and attaches it to the mask.
 * SaveLongClickListener checks or requests storage permissions, writes the bitmap off the main
 * thread and reports the outcome on the main thread, where it removes the popup. The popup's views
 * are kept in fields so the listener, given the popup itself, can take them off screen.
 */
package app.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import cn.quavovia.R
import com.bumptech.glide.Glide
import app.base.BaseApplication
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueA
import app.base.rx.UiUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class SavePicPopup(private val activity: com.trello.rxlifecycle3.components.support.RxAppCompatActivity, private val picUrl: String) {
    /**
     * Set by show; the long-press listener reaches both fields through its popup reference to
     * remove the popup after a save.
     */
    private var maskLayout: FrameLayout? = null
    private var popupView: View? = null

    @SuppressLint("InflateParams")
    fun show() {
        val layoutInflater = LayoutInflater.from(activity)
        popupView = layoutInflater.inflate(R.layout.popup_save_code, null, false)
        // A click listener makes the popup clickable, so taps on it are consumed and don't reach
        // the views under it in the mask layout.
        popupView?.setOnClickListener(EmptyClickListener)
        maskLayout = activity.findViewById(R.id.frame_mask)
        maskLayout?.addView(popupView)


        popupView?.run {

            val bgPic = findViewById<ImageView>(R.id.iv_bg)
            if (picUrl.length > 0) {
                Glide.with(activity).load(picUrl).into(bgPic)
            }

            // Closing only detaches the popup view from the mask layout; a later show inflates and
            // adds a fresh one.
            findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
                maskLayout?.removeView(popupView)
            }

            setOnLongClickListener(SaveLongClickListener(bgPic, this@SavePicPopup))


        }
    }

    class SaveLongClickListener(private val bgPic: ImageView, private val popup: SavePicPopup) : View.OnLongClickListener {
        /**
         * The long press covers the whole popup, not just the picture, and returning true marks it
         * as consumed.
         */
        override fun onLongClick(view: View?): Boolean {
            // The save work is wrapped here so it can run at once when both permissions are
            // already granted, or later from the permission request.
            val requestPermission = object : Callback {
                override fun invoke() {
                    // Saves the shown picture to external storage and registers it with the media store
                    Observable.fromCallable {

                        val drawable = bgPic.drawable
                        val bigPic = (drawable as BitmapDrawable).bitmap

                        try {
                            // Android 10 and later take no file path (_data) in the media store: the
                            // picture is written through it, into Pictures/NorthwindPic.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                savePictureToMediaStore(popup.activity, bigPic, "NorthwindPic")
                                return@fromCallable true
                            }
                            // Before Android 10 the picture goes to a folder at the top of
                            // external storage, and mkdirs creates any missing parents.
                            val appDir = File(Environment.getExternalStorageDirectory().toString() + File.separator + "NorthwindPic")
                            if (!appDir.exists()) {
                                appDir.mkdirs()
                            }
                            // The name is the save time in milliseconds, for example 12345.png, so
                            // each save makes a new file.
                            val fileName = "${System.currentTimeMillis()}.png"
                            val file = File(appDir, fileName)
                            if (!file.exists()) {
                                file.createNewFile()
                            }

                            val fos: OutputStream = FileOutputStream(file)
                            try {
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the result.
                                bigPic.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@fromCallable false
                            } finally {
                                fos.close()
                            }

                            if (file.absolutePath != null) {
                                // This row points the media store at the written file by its path,
                                // so media-store queries can find the picture.
                                val values = ContentValues()
                                values.put("mime_type", "image/png")
                                // date_added is in seconds and datetaken in milliseconds, so
                                // 12345678 ms is stored here as 12345.
                                values.put("date_added", System.currentTimeMillis() / 1000)
                                values.put("datetaken", System.currentTimeMillis())
                                values.put("_data", file.absolutePath)
                                popup.activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            }

                            return@fromCallable true
                        } catch (e1: Exception) {
                        }
                        // Any exception while writing ends here, so the subscriber shows the
                        // failure message.
                        return@fromCallable false
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(popup.activity.bindToLifecycle())
                            .subscribe({
                                // This runs on the main thread only while the activity's lifecycle
                                // binding allows it, and either outcome ends with the popup
                                // removed from the mask.
                                if (it) {
                                    try {
                                        // A single shared Toast is reused
                                        if (UiUtils.toast == null) {
                                            UiUtils.toast = Toast.makeText(BaseApplication.context, "保存成功", Toast.LENGTH_SHORT)
                                        }
                                        UiUtils.toast!!.setText("保存成功")
                                        UiUtils.toast!!.show()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    popup.maskLayout!!.removeView(popup.popupView)
                                } else {
                                    try {
                                        // The text is set again each time because the shared Toast
                                        // may still hold the message from the other branch.
                                        if (UiUtils.toast == null) {
                                            UiUtils.toast = Toast.makeText(BaseApplication.context, "保存失败", Toast.LENGTH_SHORT)
                                        }
                                        UiUtils.toast!!.setText("保存失败")
                                        UiUtils.toast!!.show()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                popup.maskLayout?.removeView(popup.popupView)
                            }, Throwable::printStackTrace)
                }
            }

            val rxPermissions = RxPermissions(popup.activity)
            // The save runs at once only when both read and write are granted; otherwise both are
            // requested and the result goes to CallbackOnTrueA, which wraps the save.
            if (rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") && rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermission.invoke()
            } else {
                rxPermissions
                        .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(CallbackOnTrueA(requestPermission))

            }
            return true
        }
    }

    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }
}
