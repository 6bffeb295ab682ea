package com.pririvio.mainapp.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pririvio.R
import com.pririvio.base.api.model.Error
import com.pririvio.base.datahandling.ResultObserver

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import unnamed.DeleteSeriesHistoryOnSubscribe
import unnamed.LatestHistoryEmitter
import unnamed.LazyResolver
import unnamed.LibraryRepository
import unnamed.NotificationHelper
import unnamed.SeriesHistory
import java.util.concurrent.CountDownLatch

class RemindNextEpisodeService(val context: Context, params: WorkerParameters)
	: Worker(context, params) {

	val disposables = CompositeDisposable()
	// Counted down where the history chain ends.
	private val done = CountDownLatch(1)
	private var result = Result.success()
	val db: LibraryRepository by lazy(
			LazyThreadSafetyMode.NONE,
			LazyResolver(LibraryRepository::class.java, null, null)
	)

	/**
	 * The history query is asynchronous, so this waits until the reminder or removal has happened.
	 */
	override fun doWork(): Result {
		checkLatestHistory()
		done.await()
		return result
	}

	fun checkLatestHistory() {
		val observer = LatestSeriesHistoryObserver()
		// Load the latest series history in the background and deliver it on the main thread
		Observable.create(LatestHistoryEmitter(db))
			.subscribeOn(db.schedulers.backgroundThread())
			.observeOn(db.schedulers.androidMainThread())
			.subscribe(observer)
		disposables.add(observer)
	}

	inner class LatestSeriesHistoryObserver: ResultObserver<SeriesHistory?>() {
		override fun onSuccess(obj: SeriesHistory?) {
			// With no recorded history there is nothing to remind about.
			val history = obj ?: return done.countDown()
			// A finished series gets no reminder. Its entry is removed, then the lookup runs again
			// so the next latest history is checked.
			if(history.currentEpisode == history.totalEpisodes) {
				val observer = RemoveHistoryObserver()
				// Series is finished: remove its history entry
				Observable.create(DeleteSeriesHistoryOnSubscribe(db, history))
					.subscribeOn(db.schedulers.backgroundThread())
					.observeOn(db.schedulers.androidMainThread())
					.subscribe(observer)
				disposables.add(observer)
			} else {
				val notificationHelper = NotificationHelper(context)
				val title = context.getString(R.string.remind_next_episode_title, history.movieName ?: "WiWi TV")
				// For example, currentEpisode 3 gives a body naming episode 4.
				val body = context.getString(R.string.remind_next_episode_body, history.currentEpisode + 1)
				notificationHelper.showNotification(title, body, history.movieId, history.imageUrl)
				done.countDown()
			}
		}

		// An empty history arrives here too, so it ends the work as a success.
		override fun onError(error: Error) {
			done.countDown()
		}
	}

	inner class RemoveHistoryObserver: ResultObserver<Boolean>() {
		override fun onSuccess(obj: Boolean) {
			// The chain ends here when the result is false.
			if(obj) checkLatestHistory() else done.countDown()
		}

		override fun onError(error: Error) {
			result = Result.failure()
			done.countDown()
		}
	}
}
