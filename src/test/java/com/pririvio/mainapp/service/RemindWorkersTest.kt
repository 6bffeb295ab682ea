/*
 * Checks the two reminder workers and how they are scheduled. Destroying MainActivity must leave
 * exactly one enqueued job under each reminder tag. RemindUserService must post one notification
 * that opens MainActivity. RemindNextEpisodeService must delete a finished series and remind about
 * the other one. Both workers are built directly with params(), so doWork runs when the test calls
 * it instead of through WorkManager's scheduler. The single io thread carries the DAO writes, the
 * next-episode worker and the read-back, which keeps them in order and off the main thread.
 */
package com.pririvio.mainapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.mainapp.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LazyResolver
import unnamed.LibraryRepository
import unnamed.SeriesHistory
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class RemindWorkersTest {
    @get:Rule
    val kit = AppTestKit()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One thread, so each submitted task sees what the previous one wrote; it is also passed to
     * the workers as their background executor.
     */
    private val io = Executors.newSingleThreadExecutor()

    /** The parameters WorkManager's own runner hands a worker. */
    private fun params(): WorkerParameters {
        val workManager = WorkManagerImpl.getInstance(context)
        val tasks = workManager.workTaskExecutor
        // Each call gives a fresh random id, no input data, no tags and a run attempt count of 0.
        // The task executor, worker factory and both updaters come from the app's WorkManagerImpl,
        // so progress and foreground updates go to its database.
        return WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, io, tasks,
            workManager.configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, tasks),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, tasks))
    }

    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun closingTheAppEnqueuesBothReminders() {
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()

        val workManager = WorkManager.getInstance(context)
        // single() also fails when the tag holds zero or several jobs, so destroying the activity
        // must enqueue exactly one of each.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag("remind_use_app").get().single().state)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag("remind_next_episode").get().single().state)
    }

    @Test
    fun theComeBackReminderPostsANotificationOpeningTheApp() {
        assertEquals(ListenableWorker.Result.success(), RemindUserService(context, params()).doWork())

        val notification = notifications().single()
        assertEquals("WiWi Channel W", notification.channelId)
        assertEquals(context.getString(R.string.remind_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aFinishedSeriesIsRemovedAndTheOneBeforeItIsReminded() {
        val dao = LazyResolver(LibraryRepository::class.java, null, null)().seriesHistoryDao
        io.submit {
            dao.insert(SeriesHistory(2, 2, "Beta", null, 12, 3, 12, 1L))
            // Alpha (movie 1) has the later update time 2L and 12 in all three count fields, while
            // Beta holds 3 where Alpha holds 12. The worker is expected to delete Alpha and remind
            // about Beta with 4 in the body, one past that 3.
            dao.insert(SeriesHistory(1, 1, "Alpha", null, 12, 12, 12, 2L))
        }.get()

        // WorkManager runs the worker on a background thread; it ends once the reminder is posted.
        val worker = RemindNextEpisodeService(context, params())
        // The notification count is taken on io right after doWork returns, so it shows what was
        // posted by then.
        val run = io.submit<Pair<ListenableWorker.Result, Int>> { worker.doWork() to notifications().size }
        // Waits through kit.idleUntil until run.isDone rather than blocking in run.get() at once,
        // so the get() below returns immediately.
        kit.idleUntil("the worker's end") { run.isDone }
        assertEquals(ListenableWorker.Result.success() to 1, run.get())
        val notification = notifications().single()
        assertEquals(context.getString(R.string.remind_next_episode_title, "Beta"), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(R.string.remind_next_episode_body, 4), notification.extras.getString(Notification.EXTRA_TEXT))
        // The read also goes through io, off the main thread; null means the finished series 1 was
        // deleted.
        assertNull(io.submit<SeriesHistory?> { dao.getSeriesHistory(1) }.get())
    }
}
