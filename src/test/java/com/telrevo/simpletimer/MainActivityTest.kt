/*
 * Drives MainActivity under Robolectric through its text field, unit spinner, buttons, menu and
 * recreation, and checks the screen, notifications, vibration and dialogs that result. Time moves
 * only when a test calls idle, which runs the countdown's tick messages that fall due on the main
 * looper's clock. launch, start and idle are the usual first steps, and the assert helpers sum up
 * the idle, running and finished states. Notifications appear only in tests that call
 * grantNotifications before the point that posts them.
 */
package com.telrevo.simpletimer

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import app.timer.TimerCountdown
import app.timer.TimerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so that rotation tests can call recreate() on the same activity that
     * launch() set up. JUnit makes a new instance per test, so each test gets its own controller.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    /**
     * setup() takes the activity through creation to resumed and visible, so its views exist
     * before a test touches them.
     */
    private fun launch(): MainActivity = controller.setup().get()

    /**
     * Advancing by 0 runs only messages already due, such as work posted by a click. idle(5000)
     * moves a running countdown five seconds.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * unit is a spinner position. With the formats Hour, Minute and Second checked in the launch
     * test, the default 1 picks Minute, so start(activity, "2") asks for 2 × 60000 = 120000 ms.
     */
    private fun start(activity: MainActivity, amount: String, unit: Int = 1) {
        activity.durationEditText.setText(amount)
        activity.formatSpinner.setSelection(unit)
        activity.startButton.performClick()
        idle(0)
    }

    /**
     * Without this grant, Stop posts no notification, as the permission test shows.
     */
    private fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun assertIdle(activity: MainActivity) {
        assertEquals("00:00:00", activity.timerTextView.text.toString())
        assertTrue(activity.startButton.isEnabled && activity.formatSpinner.isEnabled)
        assertFalse(activity.pauseButton.isEnabled || activity.stopButton.isEnabled)
    }

    private fun assertRunning(activity: MainActivity) {
        assertTrue(activity.isTimerRunning && activity.pauseButton.isEnabled && activity.stopButton.isEnabled)
        assertFalse(activity.startButton.isEnabled || activity.formatSpinner.isEnabled)
    }

    /**
     * Stop also ends in this state, so a press of Stop and a countdown reaching zero both reset
     * the screen, post one notification and vibrate for 1000 ms.
     */
    private fun assertFinished(activity: MainActivity) {
        assertIdle(activity)
        assertEquals(1, posted().size)
        assertEquals(1000L, shadowOf(activity.vibrator).milliseconds)
    }

    private fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Passes only if the positive button's listener dismisses the dialog.
     */
    private fun assertClosesOnButton(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(0)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun launchShowsIdleScreenWithChannelAndNightMode() {
        // The night mode is a static field, so it is set to the unspecified -100 first. The check
        // at the end can then pass only if this launch sets it to 1.
        f.n_2.b = -100
        val activity = launch()
        assertIdle(activity)
        assertEquals("Pause Timer", activity.pauseButton.text.toString())
        val formats = activity.formatSpinner.adapter
        assertEquals(listOf("Hour", "Minute", "Second"), (0 until formats.count).map { formats.getItem(it).toString() })
        // Portrait size; the landscape test expects 162 from the land resources.
        assertEquals(86f, activity.timerTextView.textSize)
        // The channel exists right after launch, before anything is posted.
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel("timer_channel") != null)
        assertEquals(1, f.n_2.b)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeUsesLargerText() {
        assertEquals(162f, launch().timerTextView.textSize)
    }

    @Test
    fun startCountsDownInChosenUnit() {
        val activity = launch()
        start(activity, "2")
        assertEquals(120000L, activity.initialDuration)
        assertEquals("00:02:00", activity.timerTextView.text.toString())
        assertRunning(activity)
    }

    @Test
    fun startRejectsInvalidInput() {
        val activity = launch()
        // Empty, non-numeric, zero and negative inputs. The toast count rising by exactly one each
        // time shows one toast per rejection, and no countdown is created.
        listOf("", "abc", "0", "-3").forEachIndexed { i, input ->
            start(activity, input)
            assertEquals(i + 1, ShadowToast.shownToastCount())
            assertEquals("Please enter a valid duration", ShadowToast.getTextOfLatestToast())
            assertNull(activity.countDownTimer)
            assertIdle(activity)
        }
    }

    @Test
    fun countdownTicksAndFinishes() {
        grantNotifications()
        val activity = launch()
        start(activity, "2")
        // On the simulated clock, 5 s of a 120000 ms countdown leaves exactly 115000. The next
        // 115000 ms reach the finish.
        idle(5000)
        assertEquals("00:01:55", activity.timerTextView.text.toString())
        assertEquals(115000L, activity.timeRemaining)
        idle(115000)
        assertFinished(activity)
    }

    @Test
    fun pauseHoldsTimeAndResumeContinuesFromIt() {
        val activity = launch()
        start(activity, "2")
        idle(5000)
        activity.pauseButton.performClick()
        assertEquals("Resume Timer", activity.pauseButton.text.toString())
        assertFalse(activity.isTimerRunning)
        assertTrue(activity.startButton.isEnabled && activity.pauseButton.isEnabled)
        // While paused, 10 s pass and the text stays at 1:55.
        idle(10000)
        assertEquals("00:01:55", activity.timerTextView.text.toString())
        activity.pauseButton.performClick()
        idle(0)
        assertEquals("Pause Timer", activity.pauseButton.text.toString())
        // The range accepts the held 115000 or up to one second less once the resumed countdown
        // has ticked.
        assertTrue(activity.timeRemaining in 114000L..115000L)
        assertRunning(activity)
    }

    @Test
    fun stopCancelsAndResets() {
        grantNotifications()
        val activity = launch()
        start(activity, "2")
        idle(5000)
        activity.stopButton.performClick()
        // The 10 s after Stop bring no further ticks, so the reset screen holds.
        idle(10000)
        assertFinished(activity)
    }

    @Test
    fun stopStopsARunningTimerService() {
        grantNotifications()
        // Lists TimerService as running. Stop then stops that service and leaves the countdown
        // running (assertRunning), yet still posts the notification.
        val running = ActivityManager.RunningServiceInfo()
        running.service = ComponentName(app, TimerService::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        val activity = launch()
        start(activity, "2")
        activity.stopButton.performClick()
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertRunning(activity)
        assertEquals(1, posted().size)
    }

    @Test
    fun finishedNotificationOpensAppAndNeedsPermission() {
        val activity = launch()
        // No countdown has been started and permission is not granted, so nothing is posted. After
        // the grant, the same press posts notification id 1.
        activity.stopButton.performClick()
        assertTrue(posted().isEmpty())
        grantNotifications()
        activity.stopButton.performClick()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("timer_channel", notification.channelId)
        assertEquals("Timer Finished", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your timer has finished!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // The content intent's saved intent names MainActivity, so tapping the notification opens
        // the app.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun helpMenuShowsHelpAndOkCloses() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.action_help)
        val dialog = latestDialog()
        assertEquals(
            "-->  Enter the duration and then select the format like Hour, Minute or Second",
            shadowOf(dialog).message.toString()
        )
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertClosesOnButton(dialog)
    }

    @Test
    fun shareMenuOffersTheStoreLink() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", share.type)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("*Simple Timer*"))
        assertTrue(text.endsWith("details?id=com.telrevo.simpletimer"))
    }

    @Test
    fun aboutMenuShowsNameDescriptionVersion() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.action_about)
        val dialog = latestDialog()
        assertEquals("About", shadowOf(dialog).title.toString())
        val message = shadowOf(dialog).message.toString()
        // Each of the three strings must appear in the message, in any order.
        for (id in listOf(R.string.app_name, R.string.description, R.string.version)) {
            assertTrue(message.contains(activity.getString(id)))
        }
        assertClosesOnButton(dialog)
    }

    @Test
    fun rotationRestartsARunningCountdownFromTimeRemaining() {
        val activity = launch()
        start(activity, "2")
        idle(5000)
        // recreate() rebuilds the activity from its saved state. The new countdown has mode 0, and
        // it starts only after idle(0).
        val restored = controller.recreate().get()
        assertEquals(0, (restored.countDownTimer as TimerCountdown).mode)
        idle(0)
        assertTrue(restored.timeRemaining in 114000L..115000L)
        assertRunning(restored)
        // After 5 more seconds, the old activity's value is unchanged, so the old countdown no
        // longer writes into it.
        val oldRemaining = activity.timeRemaining
        idle(5000)
        assertEquals(oldRemaining, activity.timeRemaining)
    }

    @Test
    fun rotationShowsTheSavedTimeWhenNotRunning() {
        val activity = launch()
        start(activity, "2")
        idle(5000)
        activity.pauseButton.performClick()
        // Recreated while paused: the saved 115000 is shown, no countdown runs, Start is enabled
        // and Stop is disabled.
        val restored = controller.recreate().get()
        assertEquals(115000L, restored.timeRemaining)
        assertEquals("00:01:55", restored.timerTextView.text.toString())
        assertTrue(restored.startButton.isEnabled)
        assertFalse(restored.isTimerRunning || restored.stopButton.isEnabled)
    }
}
