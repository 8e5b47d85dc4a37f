/*
 * Handles taps on the timer's buttons. The action code given at construction picks the behaviour:
 * 0 toggles pause and resume, 1 stops, and any other value starts. Every branch reads and writes
 * state held on the shared MainActivity: pausePressCount, isTimerRunning, countDownTimer,
 * timeRemaining, initialDuration and the enabled state of the controls. Starting turns the typed
 * amount into seconds, then milliseconds, before building a TimerCountdown, while resuming builds
 * one from timeRemaining. Stopping stops a running TimerService if one is found, and otherwise
 * cancels and resets through the activity.
 */
package app.timer

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.telrevo.simpletimer.MainActivity

class TimerClickListener(
    val activity: MainActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Pause / resume toggle
            0 -> {
                // pausePressCount acts as a two-state flag: 1 means paused, and a second press
                // resets it to 0 and resumes.
                activity.pausePressCount++
                if (activity.pausePressCount == 1) {
                    // The label and counter change even when nothing is running, so the next press
                    // still takes the resume branch.
                    activity.pauseButton.text = "Resume Timer"
                    if (activity.isTimerRunning) {
                        activity.countDownTimer?.cancel()
                        activity.isTimerRunning = false
                        // While paused, the start button and the format spinner are enabled again,
                        // so a new duration can be chosen.
                        activity.startButton.isEnabled = true
                        activity.formatSpinner.isEnabled = true
                        activity.pauseButton.isEnabled = true
                        activity.stopButton.isEnabled = true
                    }
                } else {
                    // Setting the counter back to 0 makes the next press count as a pause again.
                    activity.pausePressCount = 0
                    activity.pauseButton.text = "Pause Timer"
                    if (!activity.isTimerRunning) {
                        // Resuming counts down from timeRemaining, not initialDuration, so the
                        // time already used is not restarted.
                        activity.countDownTimer =
                            TimerCountdown(
                                activity,
                                activity.timeRemaining,
                                1
                            ).start()
                        activity.isTimerRunning = true
                        activity.startButton.isEnabled = false
                        activity.formatSpinner.isEnabled = false
                        activity.pauseButton.isEnabled = true
                        activity.stopButton.isEnabled = true
                    }
                }
            }

            // Stop
            1 -> {
                // Stopping clears the pause state, so the pause button reads as a fresh pause
                // afterwards.
                activity.pausePressCount = 0
                activity.pauseButton.text = "Pause Timer"

                val manager = activity.getSystemService(
                    Context.ACTIVITY_SERVICE
                ) as ActivityManager

                var serviceStopped = false
                for (service in
                manager.getRunningServices(Int.MAX_VALUE)) {

                    // A running service is matched by comparing its fully qualified class name
                    // with TimerService.
                    if (TimerService::class.java.name ==
                        service.service.className
                    ) {
                        // If a service was running, stop it
                        val stopIntent =
                            Intent(activity, TimerService::class.java)

                        activity.stopService(stopIntent)
                        serviceStopped = true
                        break
                    }
                }
                // The countdown is cancelled and the state reset here only when no matching
                // service was found and stopped.
                if (!serviceStopped) {
                    activity.countDownTimer?.cancel()
                    activity.resetState()
                }
                // Both paths end with the finished notification and a vibration.
                activity.showFinishedNotification()
                activity.vibrate()
            }

            // Start
            else -> {
                activity.pausePressCount = 0
                activity.pauseButton.text = "Pause Timer"
                // If a timer is already running, a start tap changes nothing beyond the pause
                // label.
                if (!activity.isTimerRunning) {
                    val inputText =
                        activity.durationEditText.text.toString().trim()
                    val selectedFormat =
                        activity.formatSpinner.selectedItem.toString()

                    try {
                        val duration = when (selectedFormat) {
                            "Hour" -> {
                                // toLongOrNull returns null for text that is not a whole number or
                                // lies beyond the Long range, so such input gets the toast, as does
                                // a count whose milliseconds would overflow a Long.
                                val hours = inputText.toLongOrNull()
                                // The upper bound stops hours * 3600 * 1000 from overflowing a
                                // Long, so at most 2562047788015 hours are accepted.
                                if (hours == null || hours < 0 || hours > Long.MAX_VALUE / 3600000) {
                                    activity.showInvalidDurationToast()
                                    return
                                }
                                hours * 3600
                            }

                            "Minute" -> {
                                val minutes = inputText.toLongOrNull()
                                // As with hours, dividing by 60000 caps minutes so the later
                                // conversion to milliseconds stays within a Long.
                                if (minutes == null || minutes < 0 || minutes > Long.MAX_VALUE / 60000) {
                                    activity.showInvalidDurationToast()
                                    return
                                }
                                minutes * 60
                            }

                            "Second" -> {
                                val seconds = inputText.toLongOrNull()
                                if (seconds == null || seconds < 0 || seconds > Long.MAX_VALUE / 1000) {
                                    activity.showInvalidDurationToast()
                                    return
                                }
                                seconds
                            }

                            else -> {
                                // A spinner value other than the three known labels counts as
                                // invalid input.
                                activity.showInvalidDurationToast()
                                return
                            }
                        }

                        // The range checks reject only negative numbers, so this is the check that
                        // turns away an input of 0.
                        if (duration <= 0) {
                            activity.showInvalidDurationToast()
                            return
                        }

                        // For example, "2" with "Minute" gives 120 seconds, so initialDuration
                        // becomes 120000.
                        activity.initialDuration = duration * 1000 // Convert to milliseconds
                        activity.countDownTimer =
                            TimerCountdown(activity.initialDuration, activity).start()
                        activity.isTimerRunning = true

                        // Update button states
                        activity.startButton.isEnabled = false
                        activity.formatSpinner.isEnabled = false
                        activity.pauseButton.isEnabled = true
                        activity.stopButton.isEnabled = true
                    } catch (e: Exception) {
                        // Any exception raised while parsing or while creating and starting the
                        // countdown shows the same toast, and the running state stays unchanged.
                        activity.showInvalidDurationToast()
                    }
                }
            }
        }
    }
}
