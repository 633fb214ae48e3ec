/*
 * Runs one of many unrelated deferred actions, chosen by kind, using three untyped values given at
 * construction. The branches start emoji font metadata loading on an executor, refresh a media
 * queue tracker, and pass errors or events to listeners with the dispatcher's window and period.
 * Others end fragment view transitions, recompute tariff selections and prices, call a JavaScript
 * function in a WebView, handle an intent and then complete a task, store a health permission
 * token and notify a remote callback, or pass a result or failure to f_2. The branches share no
 * state, and each run executes exactly one of them.
 */
package app.task

import playback.PeriodQueue
import playback.PlayerImpl

import analytics.AnalyticsCollector

import android.content.Intent
import android.graphics.Rect
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.e_2
import androidx.fragment.app.m0_2
import androidx.fragment.app.t0_2
import androidx.recyclerview.widget.RecyclerView

import com.belvovia.belvovia.data.network.model.response.PacketOptionResponse
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.ChooseTournamentTariffFragment
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.common.g

import dispatch.ErrorDispatcher
import dispatch.ErrorListener
import health.HealthDataService
import health.PermissionTokenCallback
import messaging.IntentHandlerService
import tasks.CompletionSource
import v4.EventData
import v4.EventDispatcher
import v4.EventListener
import v4.PeriodId

import retrofit2.P_2
import retrofit2.f_2
import retrofit2.o

import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

/**
 * Each branch of run casts first, second and third to the types it expects, so a mismatched kind
 * and argument set fails with ClassCastException when run executes.
 */
class MultiTaskRunnable(val first: Any, val second: Any, val third: Any,
                        val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val loader = first as EmojiFontLoader
                val callback = second as EmojiLoadCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // A null result becomes a RuntimeException, which the catch below reports to
                    // the callback.
                    val config = com.bumptech.glide.d_2.t(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned while holding metadataLoader.lock, before load is
                    // called.
                    synchronized(metadataLoader.lock) { metadataLoader.executor = executor }
                    config.metadataLoader.load(CreateTeamSpan(callback, executor))
                } catch (e: Throwable) {
                    // Any failure in this block, including one from load, is reported to onFailed
                    // and the executor is then shut down.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            1 -> {
                val periodQueue = first as PeriodQueue
                val periods = (second as ImmutableList.Builder<*>).build()
                val collector = periodQueue.analyticsCollector as AnalyticsCollector
                val player = collector.player
                val tracker = collector.queueTracker
                tracker.queue = ImmutableList.k(periods)
                // The playing and reading periods are replaced only when the built list has
                // entries. With an empty list the queue becomes empty but both keep their previous
                // values.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods[0] as PeriodId
                    tracker.readingPeriod = third as PeriodId
                }
                // An existing current period is kept and is derived from the player, the new queue
                // and the playing period only when null, so the queue must be assigned before this
                // check.
                if (tracker.currentPeriod == null)
                    tracker.currentPeriod = AnalyticsCollector.QueueTracker.findCurrentPeriod(
                        player, tracker.queue, tracker.playingPeriod, tracker.period
                    )
                val playerImpl = player as PlayerImpl
                // The tracker is updated from the player's timeline only after all of its fields
                // above are set.
                tracker.update(playerImpl.timeline)
            }
            2 -> {
                val dispatcher = first as ErrorDispatcher
                val position = dispatcher.windowIndex
                val listener = second as ErrorListener
                val error = third as Exception
                // The window index and period id are read from the dispatcher when run executes,
                // not when the runnable was built.
                listener.onError(position, dispatcher.periodId, error)
            }
            3 -> {
                val container = first as ViewGroup
                val animatingView = second as View
                val specialEffectsInfo = third as e_2.a_2
                // The view transition is ended before the c.a.c call receives the info object.
                container.endViewTransition(animatingView)
                specialEffectsInfo.c.a.c(specialEffectsInfo)
            }
            4 -> {
                m0_2.a(
                    (first as SpecialEffectsController.Operation).c,
                    (second as SpecialEffectsController.Operation).c,
                    (third as e_2.e_3).o,
                    (third as e_2.e_3).n
                )
            }
            5 -> t0_2.j(third as Rect, second as View)
            6 -> {
                val recyclerContainer = first as RecyclerView
                val position = second
                val tournamentTariffFragment = third as ChooseTournamentTariffFragment
                // F may return null for the position, in which case the click is skipped but the
                // lists and price are still updated.
                val holder = recyclerContainer.F(position as Int)
                holder?.a?.performClick()
                val adapterOne = tournamentTariffFragment.optionsAdapter
                val currentListOne = adapterOne.d.f
                val currentListTwo =
                    tournamentTariffFragment.propertiesAdapter.d.f
                // Every property entry is marked checked. Both map calls are used only for their
                // side effects, and their results are discarded.
                currentListTwo.map { it.checked = true }
                var totalPrice = 0
                currentListTwo.map {
                    // A null price counts as 0, so prices 100, null and 50 give a total of 150.
                    totalPrice += it.price ?: 0
                }
                tournamentTariffFragment.totalPrice = totalPrice
                // Properties come before options, and distinctBy keeps the first entry per id, so
                // a property wins over an option with the same id. Any element that is not a
                // PacketOptionResponse throws.
                val list =
                    (currentListTwo + currentListOne).map { it as PacketOptionResponse }
                        .distinctBy { it.id }
                adapterOne.w(list)
                val testPrice = (
                        tournamentTariffFragment.totalPrice
                        )
                // This assignment is skipped when packet is null, but the adapter's f is still
                // called afterward.
                tournamentTariffFragment.packetDetailsAdapter.packet?.price =
                    testPrice
                tournamentTariffFragment.packetDetailsAdapter.f()
            }
            7 -> {
                val webView = first as WebView
                val jsMethod = second as String
                val params = third as ArrayList<*>
                // Parameters are joined by their toString values without quoting, so method fn
                // with [1, 2] loads javascript:fn(1,2) and a string x is passed as a bare x.
                webView.loadUrl("javascript:$jsMethod(${params.joinToString(",")})")
            }
            8 -> {
                val intent = second as Intent
                val callback = third as CompletionSource
                // The finally block completes the callback with null even when handleIntent
                // throws, and that exception still propagates out of run.
                try {
                    (first as IntentHandlerService).handleIntent(intent)
                } finally {
                    callback.setResult(null)
                }
            }
            9 -> {
                // The token is saved synchronously with commit under key token before the remote
                // call, so it stays stored even if the transaction fails.
                val tokenCallback = third as PermissionTokenCallback
                (first as HealthDataService).context
                    .getSharedPreferences("PermissionTokenManager.healthdata", 0).edit()
                    .putString("token", second as String).commit()
                // A RemoteException is only logged and is not rethrown.
                try {
                    val parcel = Parcel.obtain()
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.ISetPermissionTokenCallback")
                        // One-way call: no reply parcel is expected.
                        tokenCallback.remote.transact(1, parcel, null, 1)
                    } finally {
                        // The parcel is recycled whether or not transact throws.
                        parcel.recycle()
                    }
                } catch (e: RemoteException) {
                    Log.e("b", "HealthDataSdkService#setPermissionToken failed: " + e.message)
                }
            }
            10 -> {
                val diskWriteProtectionResult = (first as g).c
                val c = diskWriteProtectionResult as o<*>
                // When c.b.q0() is true, the value in third is not delivered and l receives an
                // IOException with message Canceled instead. Otherwise y receives c and the value
                // in third.
                if (c.b.q0()) {
                    (second as f_2).l(c, IOException("Canceled"))
                } else {
                    (second as f_2).y(c, third as P_2<*>)
                }
            }
            // The Throwable in third is passed to l together with the same c object used by kind
            // 10.
            11 -> {
                (second as f_2).l((first as g).c as o<*>, third as Throwable)
            }
            else -> {
                // Every kind other than 0 through 11, negatives included, lands here and is
                // handled like kind 2, but with event data instead of an error.
                val dispatcher = first as EventDispatcher
                val position = dispatcher.windowIndex
                val listener = second as EventListener
                val data = third as EventData
                listener.onEvent(position, dispatcher.periodId, data)
            }
        }
    }
}
