/*
 * Runs a one-screen countdown timer: onCreate binds the views, fills the format spinner, attaches
 * a TimerClickListener to each button, creates the notification channel and fetches the vibrator,
 * so it must run before any other method touches the lateinit fields. The timer state fields are
 * read and written by those listeners and by the TimerCountdown started here, and survive
 * recreation through onSaveInstanceState and onRestoreInstanceState. The end-of-timer helpers
 * format the remaining time, vibrate, and post a notification only after a permission check. The
 * options menu opens help and about dialogs or a share chooser.
 */
package com.telrevo.simpletimer

import a0.d_2
import timer.DialogButtonListener
import app.timer.TimerClickListener
import app.timer.TimerCountdown
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import f.h_2
import f.n_2
import f.z_2
import o.c
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit
import z.i_2
import z.j_2
import z.k_2
import z.l_2
import z.m_2
import z.o_2
import z.r_2
import z.s_2

class MainActivity : h_2() {

    lateinit var timerTextView: TextView
    lateinit var durationEditText: EditText
    lateinit var startButton: Button
    lateinit var pauseButton: Button
    lateinit var stopButton: Button
    lateinit var formatSpinner: Spinner

    /**
     * Stays null until a countdown is created, so callers reach it through safe calls such as
     * countDownTimer?.start() and countDownTimer?.cancel().
     */
    var countDownTimer: CountDownTimer? = null
    var isTimerRunning = false
    /**
     * Milliseconds, the unit updateTimerText expects and the value a restored TimerCountdown
     * resumes from.
     */
    var timeRemaining: Long = 0L
    /**
     * Set to zero by resetState and carried across recreation with the other two saved fields.
     */
    var initialDuration: Long = 0L
    var pausePressCount: Int = 0


    /**
     * Assigned in onCreate, and showFinishedNotification posts through its a and b members, so
     * that method needs onCreate to have run.
     */
    lateinit var notificationManager: s_2

    /**
     * The channel is created under this id in onCreate, and the notification builder is given the
     * same id on Android O and later.
     */
    val channelId = "timer_channel"
    /**
     * Used by both the notify path and the cancel path, so each finished notification is posted
     * under id 1.
     */
    val notificationId = 1
    val vibrationMillis: Long = 1000L

    lateinit var vibrator: Vibrator

    /**
     * Puts the screen back in the idle layout: "00:00:00" is shown, start and the spinner are
     * enabled, and pause and stop are disabled, the same button states as the not-running branch
     * of onRestoreInstanceState.
     */
    fun resetState() {
        isTimerRunning = false
        timeRemaining = 0L
        initialDuration = 0L
        updateTimerText(0L)
        startButton.isEnabled = true
        formatSpinner.isEnabled = true
        pauseButton.isEnabled = false
        stopButton.isEnabled = false
    }

    fun showInvalidDurationToast() {
        Toast.makeText(this, "Please enter a valid duration", Toast.LENGTH_SHORT).show()
    }

    /**
     * Checks whether the app may post notifications and returns silently if not; otherwise it
     * builds a notification that reopens MainActivity when tapped and sends it by one of two
     * routes chosen from the built extras.
     */
    fun showFinishedNotification() {
        // NEW_TASK with CLEAR_TASK makes the tap start MainActivity in a fresh task, clearing
        // whatever task it had before.
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and nothing here
        // needs the intent to change.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        val baseNotification = Notification()
        baseNotification.`when` = System.currentTimeMillis()
        // Read back only on Android O and later, where i_2.e receives this value together with the
        // sound field.
        baseNotification.audioStreamType = AudioManager.USE_DEFAULT_STREAM_TYPE
        baseNotification.icon = R.mipmap.ic_notification

        // Title and text are capped at 5120 characters; anything longer would be cut to its first
        // 5120 characters.
        var contentTitle: CharSequence = "Timer Finished"
        if (contentTitle.length > 5120) {
            contentTitle = contentTitle.subSequence(0, 5120)
        }
        var contentText: CharSequence = "Your timer has finished!"
        if (contentText.length > 5120) {
            contentText = contentText.subSequence(0, 5120)
        }
        // The only flag set, so in the builder chain below setAutoCancel receives true while
        // ongoing, alert-once and the full-screen priority flag all receive false.
        baseNotification.flags = baseNotification.flags or Notification.FLAG_AUTO_CANCEL

        // Both branches yield 0 for allowed and -1 for blocked, so a single check at the
        // permission test covers old and new releases; from Android 13 the runtime permission
        // POST_NOTIFICATIONS decides.
        val permission: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val notificationManagerCompat = s_2(this)
            val enabled: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                z.n_2.a(notificationManagerCompat.b)
            } else {
                // Older releases only expose the notification app-op through hidden AppOpsManager members
                val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
                val appInfo = applicationInfo
                // The package name and uid identify this app to checkOpNoThrow.
                val appPackageName = applicationContext.packageName
                val uid = appInfo.uid
                try {
                    val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                    val checkOpNoThrow = appOpsClass.getMethod(
                        "checkOpNoThrow",
                        Integer.TYPE,
                        Integer.TYPE,
                        String::class.java
                    )
                    // OP_POST_NOTIFICATION is read as a static field, so the object passed to
                    // get() is ignored; checkOpNoThrow returning 0 counts as enabled.
                    val opPostNotification =
                        appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer::class.java) as Int
                    (checkOpNoThrow.invoke(appOps, opPostNotification, uid, appPackageName) as Int) == 0
                } catch (e: ClassNotFoundException) {
                    // Each listed failure of the reflective lookup or call falls back to treating
                    // notifications as enabled.
                    true
                } catch (e: NoSuchMethodException) {
                    true
                } catch (e: NoSuchFieldException) {
                    true
                } catch (e: InvocationTargetException) {
                    true
                } catch (e: IllegalAccessException) {
                    true
                } catch (e: RuntimeException) {
                    true
                }
            }
            if (enabled) {
                0
            } else {
                -1
            }
        } else {
            checkPermission(
                "android.permission.POST_NOTIFICATIONS",
                Process.myPid(),
                Process.myUid()
            )
        }
        // Any nonzero result ends the method before a builder is created, so nothing is posted and
        // no error is raised.
        if (permission != 0) {
            return
        }
        val actions: ArrayList<Any> = ArrayList<Any>()
        val persons: ArrayList<Any> = ArrayList<Any>()
        val invisibleActions: ArrayList<Any> = ArrayList<Any>()
        val extras = Bundle()
        val people: ArrayList<String> = ArrayList<String>()
        // Android O and later get the builder from l_2.a with channelId; older releases use the
        // channel-less Notification.Builder constructor.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            l_2.a(this, channelId)
        } else {
            Notification.Builder(this)
        }
        // Every field of baseNotification not set above keeps its Notification() default, so only
        // the time, icon, flags, title, text and tap intent carry real values.
        builder.setWhen(baseNotification.`when`)
            .setSmallIcon(baseNotification.icon, baseNotification.iconLevel)
            .setContent(baseNotification.contentView)
            .setTicker(baseNotification.tickerText, null)
            .setVibrate(baseNotification.vibrate)
            .setLights(
                baseNotification.ledARGB, baseNotification.ledOnMS,
                baseNotification.ledOffMS
            )
            .setOngoing((baseNotification.flags and Notification.FLAG_ONGOING_EVENT) != 0)
            .setOnlyAlertOnce((baseNotification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0)
            .setAutoCancel((baseNotification.flags and Notification.FLAG_AUTO_CANCEL) != 0)
            .setDefaults(baseNotification.defaults)
            .setContentTitle(contentTitle).setContentText(contentText)
            .setContentInfo(null).setContentIntent(pendingIntent)
            .setDeleteIntent(baseNotification.deleteIntent)
            .setFullScreenIntent(
                null,
                (baseNotification.flags and Notification.FLAG_HIGH_PRIORITY) != 0
            )
            .setNumber(0)
            .setProgress(0, 0, false)
        // From here the builder receives a fixed series of j_2, z.h_2 and i_2 calls with null,
        // false or 0 arguments, plus the sound and audio attributes from baseNotification.
        j_2.b(
            builder,
            null
        )
        builder.setSubText(null)
            .setUsesChronometer(false)
            .setPriority(0)
        val actionIterator: Iterator<Any> = actions.iterator()
        while (actionIterator.hasNext()) {
            d_2.f(actionIterator.next())
            throw NullPointerException()
        }
        // Shows the timestamp set through setWhen from System.currentTimeMillis().
        builder.setShowWhen(true)
        z.h_2.i(
            builder,
            false
        )
        z.h_2.g(builder, null)
        z.h_2.j(builder, null)
        z.h_2.h(builder, false)
        i_2.b(
            builder,
            null
        )
        i_2.c(builder, 0)
        i_2.f(builder, 0)
        i_2.d(builder, null)
        i_2.e(
            builder,
            baseNotification.sound,
            baseNotification.audioAttributes
        )
        // Before Android P, entries from persons are placed ahead of people in one merged list; P
        // and later pass people alone, and each entry then goes to i_2.a.
        val peopleList: List<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val oldPeople: ArrayList<String> = ArrayList<String>(persons.size)
            val personIterator: Iterator<Any> = persons.iterator()
            while (personIterator.hasNext()) {
                d_2.f(personIterator.next())
                throw NullPointerException()
            }
            val mergedPeople =
                c(oldPeople.size + people.size)
            mergedPeople.addAll(oldPeople)
            mergedPeople.addAll(people)
            ArrayList(mergedPeople)
        } else {
            people
        }
        for (person in peopleList) {
            i_2.a(builder, person)
        }
        val extender: Bundle?
        if (invisibleActions.size > 0) {
            extender = Bundle()
            var carExtensions = extender.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtenderBundle = Bundle(carExtensions)
            val actionExtrasBundle = Bundle()
            if (invisibleActions.size > 0) {
                d_2.f(invisibleActions[0])
                throw NullPointerException()
            }
            carExtensions.putBundle("invisible_actions", actionExtrasBundle)
            carExtenderBundle.putBundle("invisible_actions", actionExtrasBundle)
            extender.putBundle("android.car.EXTENSIONS", carExtensions)
            extras.putBundle("android.car.EXTENSIONS", carExtenderBundle)
        } else {
            extender = null
        }
        // From Android N, extras come from extender, which is null when invisibleActions is empty;
        // older releases get the extras bundle at the end instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(extender)
            k_2.e(
                builder,
                null
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            l_2.b(builder, 0)
            l_2.e(builder, null)
            l_2.f(builder, null)
            l_2.g(builder, 0L)
            l_2.d(builder, 0)
            // channelId is a non-empty literal, so on Android O and later sound, defaults, lights
            // and vibration are always cleared from the builder, and the lights and vibration
            // enabled on the channel in onCreate are what apply.
            if (!TextUtils.isEmpty(channelId)) {
                builder.setSound(null)
                    .setDefaults(0)
                    .setLights(0, 0, 0)
                    .setVibrate(null)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val personIterator = persons.iterator()
            while (personIterator.hasNext()) {
                d_2.f(personIterator.next())
                throw NullPointerException()
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            m_2.a(
                builder,
                true
            )
            m_2.b(builder, null)
        }
        // Set last on these releases, after the version-gated builder calls above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setExtras(extras)
        }
        val notification: Notification = builder.build()
        val compatExtras: Bundle? = notification.extras
        // When the built notification's extras hold true under android.support.useSideChannel, an
        // o_2 message carrying the package name, id and notification is sent, and notifications
        // posted under this id by b are cancelled; otherwise b posts it directly.
        if (compatExtras != null && compatExtras.getBoolean("android.support.useSideChannel")) {
            val task =
                o_2(
                    notificationManager.a.packageName,
                    notificationId,
                    notification
                )
            // The lock on s_2.f ensures s_2.g is created once even if two threads reach this
            // together, and every message goes through that single instance.
            synchronized(s_2.f) {
                if (s_2.g == null) {
                    val applicationContext = notificationManager.a.applicationContext
                    s_2.g =
                        r_2(applicationContext)
                }
                s_2.g.b.obtainMessage(0, task).sendToTarget()
            }
            notificationManager
                .b.cancel(null, notificationId)
        } else {
            notificationManager
                .b.notify(null, notificationId, notification)
        }
    }

    /**
     * Converts milliseconds to H:M:S with minutes and seconds wrapped modulo 60; for example
     * 3,725,000 ms gives 1 h, 62 min mod 60 = 2 and 3725 s mod 60 = 5, displayed "01:02:05".
     */
    fun updateTimerText(timeRemaining: Long) {
        // Hours are not wrapped and %02d only sets a minimum width, so 100 hours shows as
        // "100:00:00".
        val hours = TimeUnit.MILLISECONDS.toHours(timeRemaining)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(timeRemaining) % TimeUnit.HOURS.toMinutes(
                1
            )
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(timeRemaining) % TimeUnit.MINUTES.toSeconds(
                1
            )
        val timeFormatted = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        timerTextView.text = timeFormatted
    }

    /**
     * Does nothing on devices without a vibrator; otherwise vibrates once for vibrationMillis
     * (1000 ms).
     */
    fun vibrate() {
        if (vibrator.hasVibrator()) {
            // VibrationEffect exists only from Android O; older releases use the duration-only
            // vibrate call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        vibrationMillis, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(vibrationMillis)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Switch the default night mode to 1 and refresh every live delegate
        if (n_2.b != 1) {
            n_2.b = 1
            synchronized(n_2.h) {
                val delegates = n_2.g.iterator()
                while (delegates.hasNext()) {
                    // Entries whose get() returns null are skipped, so only delegates still alive
                    // receive k(true, true).
                    val delegate = delegates.next().get()
                    if (delegate != null) {
                        (delegate as z_2).k(true, true)
                    }
                }
            }
        }

        // The ids must exist in activity_main, which setContentView above has already inflated.
        timerTextView = findViewById(R.id.timerTextView)
        durationEditText = findViewById(R.id.durationEditText)
        startButton = findViewById(R.id.startButton)
        pauseButton = findViewById(R.id.pauseButton)
        stopButton = findViewById(R.id.stopButton)
        formatSpinner = findViewById(R.id.formatSpinner)


        // Spinner entries come from the timer_formats array resource.
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.timer_formats,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        formatSpinner.adapter = adapter

        // Each button gets its own listener built from this activity and a distinct number: 2 for
        // start, 0 for pause, 1 for stop.
        startButton.setOnClickListener(TimerClickListener(this, 2))
        pauseButton.setOnClickListener(TimerClickListener(this, 0))
        stopButton.setOnClickListener(TimerClickListener(this, 1))

        // Portrait uses 86sp and landscape 162sp; any other orientation keeps the size from the
        // layout.
        val orientation = resources.configuration.orientation
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 86f)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 162f)
            }
        }

        notificationManager = s_2(this)

        // Notification channels exist only from Android O, and this channel must be created before
        // a notification is posted with channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Timer", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Tells when a timer has finished"
            channel.enableLights(true)
            channel.lightColor = Color.BLUE
            channel.enableVibration(true)
            val systemNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            systemNotificationManager.createNotificationChannel(channel)
        }

        // Read by vibrate, which therefore needs onCreate to have run first.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


    }

    /**
     * The result comes from super for every item, including the three handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                // The help dialog gets a fixed instruction string and an OK button wired to
                // DialogButtonListener(0), then is built with a() and shown.
                val alertDialogBuilder = H.k_2(this)
                val alertParams = alertDialogBuilder.b
                alertParams.f =
                    "-->  Enter the duration and then select the format like Hour, Minute or Second"
                val dialogButtonListener = DialogButtonListener(0)
                alertParams.g =
                    "OK" // Set the button text and click listener
                alertParams.h = dialogButtonListener
                val dialog = alertDialogBuilder.a()
                dialog.show()

            }
            // Shares plain text made from the app name and a link built from packageName, letting
            // the user pick the target app through a chooser.
            R.id.action_share -> {
                val playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My App")
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Check out this amazing app!!!\n*${getString(R.string.app_name)}* for StopWatch and Timer Modes. $playStoreUrl"
                )
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
            // The about text is HTML assembled from the app_name, description and version string
            // resources, so these must stay plain text or valid markup.
            R.id.action_about -> {
                val alertDialogBuilder = v0.b_2(this)
                val alertParams = alertDialogBuilder.b
                alertParams.d = "About"
                alertParams.f = Html.fromHtml(
                    "<br>App Name : <br><b>" + getString(R.string.app_name) +
                            "</b><br><br>" + "Description : <br><b>" + getString(R.string.description) +
                            "</b><br><br>" + "Version:<br><b>" + getString(R.string.version) + "</b><br><br>" + "Share for More Amazing Apps" + "<b>"
                )
                val dialogButtonListener = DialogButtonListener(1)
                alertDialogBuilder.b(dialogButtonListener)
                val dialog = alertDialogBuilder.a()
                dialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Runs after onCreate, so the views are bound by then; the keys must match those written in
     * onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        timeRemaining = savedInstanceState.getLong("timeRemaining")
        initialDuration = savedInstanceState.getLong("initialDuration")
        isTimerRunning = savedInstanceState.getBoolean("isTimerRunning")
        // A running timer restarts as a new TimerCountdown from the saved remaining milliseconds,
        // with start and the spinner disabled and pause and stop enabled.
        if (isTimerRunning) {
            countDownTimer = TimerCountdown(this, timeRemaining, 0)
            countDownTimer?.start()
            startButton.isEnabled = false
            formatSpinner.isEnabled = false
            pauseButton.isEnabled = true
            stopButton.isEnabled = true
        } else {
            // A stopped or paused timer only shows the saved time and returns to the idle button
            // layout.
            updateTimerText(timeRemaining)
            startButton.isEnabled = true
            formatSpinner.isEnabled = true
            pauseButton.isEnabled = false
            stopButton.isEnabled = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only these three values survive recreation.
        outState.putLong("timeRemaining", timeRemaining)
        outState.putLong("initialDuration", initialDuration)
        outState.putBoolean("isTimerRunning", isTimerRunning)
    }

    /** On recreation onRestoreInstanceState starts a new countdown, so the old one stops here. */
    override fun onDestroy() {
        if (isChangingConfigurations) countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }

}
