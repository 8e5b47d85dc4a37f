package app.timer

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that Stop looks for among the running services and stops. Nothing in the app
 * starts it, so it holds only what a service needs.
 */
class TimerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null
}
