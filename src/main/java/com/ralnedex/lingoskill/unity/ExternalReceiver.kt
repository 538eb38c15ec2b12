/*
 * Receives alarm broadcasts and turns a reminder text into a posted notification. onReceive reacts
 * only to a "source" extra of "alarm": it starts AlarmPostService after a short delay and
 * schedules the next alarm at once. showNotification, called by AlarmPostService, splits the
 * "default" extra at the "!@@@!" marker into title and body. It then builds a notification that
 * opens SplashActivity and, on Android O and later, creates the channel before posting.
 */
package com.ralnedex.lingoskill.unity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.util.AlarmScheduler
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.SplashActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class ExternalReceiver : BroadcastReceiver() {

    /**
     * Exceptions thrown while handling the broadcast are printed instead of propagating out of the
     * receiver.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            if (intent?.getStringExtra("source") == "alarm") {
                // The 300 ms delaySubscription defers only the service start; scheduleNextAlarm
                // below runs right away, before the service starts.
                Single.just(true)
                        .delaySubscription(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onSuccess = {
                            try {
                                // The started intent carries no extras, since AlarmPostService
                                // builds its own; a failing startService is printed and dropped.
                                context.startService(Intent(context, AlarmPostService::class.java))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        })
                AlarmScheduler.scheduleNextAlarm()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Does nothing when the intent has no extras; a missing "default" gives an empty title and
         * body.
         */
        fun showNotification(intentAction: Intent, context: Context) {
            intentAction.extras?.also { extra ->
                extra.getString("default").also {
                    var gMessage = it ?: ""

                    var title = ""
                    val mark = gMessage.indexOf("!@@@!")
                    // The marker is five characters, so mark + 5 skips it: "Hi!@@@!Go" gives title
                    // "Hi" and body "Go"; without a marker the title stays empty and the whole
                    // text is the body.
                    if (mark != -1) {
                        title = gMessage.substring(0, mark)
                        gMessage = gMessage.substring(mark + 5, gMessage.length)
                    }

                    val intent = Intent(context, SplashActivity::class.java)
                    // Only a source of exactly "alarm" is passed on; AlarmPostService sets
                    // "learning_words", so its notifications open the splash screen without one.
                    if (extra.containsKey("source")) {
                        extra.getString("source").let {
                            if (it != null && it == "alarm") {
                                intent.putExtra("source", "alarm")
                            }
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // These flags start SplashActivity in a fresh task, clearing any activities
                    // already in it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)


                    // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for one
                    // send only.
                    val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT)
                    val channelId = context
                            .getString(R.string.default_notification_channel_id)
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    // Lollipop and later use the white notification drawable, older versions the
                    // launcher icon.
                    val icStatusBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        R.drawable.ic_notification_white
                    } else {
                        R.mipmap.ic_launcher
                    }
                    val builder: NotificationCompat.Builder
                    // setStyle is called twice; the later call replaces the earlier one, and both
                    // carry the same title and text.
                    builder = NotificationCompat.Builder(context, channelId)
                            .setStyle(NotificationCompat.BigTextStyle()
                                    .bigText(gMessage)
                                    .setBigContentTitle(title))
                            .setSmallIcon(icStatusBar)
                            .setContentTitle(title)
                            .setContentText(gMessage)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setLights(Color.GREEN, 1000, 1000)
                            .setContentIntent(pendingIntent)
                            .setStyle(
                                    //style big
                                    NotificationCompat.BigTextStyle().run {
                                        setBigContentTitle(title)
                                        bigText(gMessage)
                                    }
                            )

                    val notificationManager = context.getSystemService(
                            Context.NOTIFICATION_SERVICE) as NotificationManager

                    //Set notification color to match your app color template
                    val colorMatch = 0xFF00FF00

                    // Creating a channel whose id already exists again does not reset the user's
                    // settings for it, so running this on every call is harmless.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        val channel = NotificationChannel(channelId, "Quavovia",
                                NotificationManager.IMPORTANCE_HIGH)
                        channel.enableLights(true)
                        // toInt narrows the Long literal to the Int color the channel takes.
                        channel.lightColor = colorMatch.toInt()
                        channel.setShowBadge(true)
                        notificationManager.createNotificationChannel(channel)
                    }
                    // The fixed id 0 makes each notification posted here replace the previous one.
                    notificationManager.notify(0, builder.build())
                }
            }
        }

    }
}
