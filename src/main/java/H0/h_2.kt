package H0

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.VibrationEffect

/**
 * API 26+ platform calls for MainActivity: the vibration effect and the timer's notification
 * channel with its settings.
 */
object h_2 {

    fun c(millis: Long): VibrationEffect =
        VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE)

    fun f() {
    }

    fun b(channelId: String): NotificationChannel =
        NotificationChannel(channelId, "Timer", NotificationManager.IMPORTANCE_HIGH)

    fun g(channel: NotificationChannel) {
        channel.description = "Tells when a timer has finished"
    }

    fun o(channel: NotificationChannel) {
        channel.enableLights(true)
    }

    fun p(channel: NotificationChannel) {
        channel.lightColor = Color.BLUE
    }

    fun q(channel: NotificationChannel) {
        channel.enableVibration(true)
    }
}
