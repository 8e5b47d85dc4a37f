package app.timer

import android.os.CountDownTimer
import com.telrevo.simpletimer.MainActivity

/**
 * Counts down by the second, showing each tick in the activity; at the end the activity returns
 * to idle, posts the finished notification and vibrates. The mode tells the callers apart (0 from
 * restore, 1 from resume, 2 from Start); all of them count down alike.
 */
class TimerCountdown(
    val activity: MainActivity,
    millisInFuture: Long,
    val mode: Int
) : CountDownTimer(millisInFuture, 1000) {

    constructor(millisInFuture: Long, activity: MainActivity) : this(activity, millisInFuture, 2)

    override fun onTick(millisUntilFinished: Long) {
        activity.timeRemaining = millisUntilFinished
        activity.updateTimerText(millisUntilFinished)
    }

    override fun onFinish() {
        activity.resetState()
        activity.showFinishedNotification()
        activity.vibrate()
    }
}
