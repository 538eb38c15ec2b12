/*
 * Handles the rate button: it closes the dialog, saves a flag so the review prompt never shows
 * again, and opens the store listing.
 */
package app.util

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.afollestad.materialdialogs.MaterialDialog
import androidx.appcompat.app.AppCompatActivity

class RateClickListener(private val dialog: MaterialDialog, private val activity: AppCompatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        LingoSkillApplication.getApp().neverPromptUserReview = true
        LingoSkillApplication.getApp().updateEntry("neverPromptUserReview")

        // The flag is saved before the launch, so it stays set even when no app handles the market
        // link and the exception is only printed.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cn.northwind"))
            activity.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
