/*
 * Top-level Android UI helpers: null defaults, keyboard control, a locale check, opening and
 * sharing links, time and distance formatting, a delayed action, lifecycle-aware flow collection,
 * HERE map objects, and passing values between navigation back stack entries. The functions are
 * independent, except that runDelayed builds on the private tickerFlow and on runSafely.
 */
package com.belvovia.belvovia.ui.util.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.belvovia.belvovia.R
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.GeoPolyline
import com.here.android.mpa.common.Image
import com.here.android.mpa.common.UnintializedMapEngineException
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.mapping.MapPolyline

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun Int?.orZero(): Int = this ?: 0
fun Boolean?.orFalse(): Boolean = this ?: false
fun Float?.orZeroFloat(): Float = this ?: 0F
/**
 * Any Exception thrown by action is caught and only printed, so the caller gets no failure signal.
 * Errors that are not Exceptions still propagate.
 */
fun runSafely(action: () -> Unit) {
    try {
        action.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

/**
 * Does nothing when the fragment has no view or no host activity.
 */
fun Fragment.hideFragmentKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

fun showKeyboard(activity: Activity) {
    val imm: InputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(activity.currentFocus, 0)
}

fun Resources.isRussianLocale(): Boolean {
    // API 24 added the locale list, and its first entry is the primary locale. Only the language
    // code is compared, so both ru-RU and ru-UA count.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.locales[0].language
    } else {
        configuration.locale.language
    } == "ru"
}

/**
 * Any exception from parsing turns into null instead of propagating.
 */
fun String?.parseUri(): Uri? = try {
    Uri.parse(this)
} catch (e: Exception) {
    null
}

fun Uri?.openUri(context: Context) {
    // A null receiver is a no-op, so a failed parseUri can be chained straight into this call.
    if (this == null) return
    Intent(Intent.ACTION_VIEW, this).apply {
        ContextCompat.startActivity(context, this, null)
    }
}

fun shareTrack(context: Context, trackId: Int?) {
    // A null trackId shares nothing. Otherwise a plain-text link with the id is offered through a
    // system chooser.
    trackId?.let { id ->
        val shareBody = "https://activity-share.example/track/${id}"
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareBody)
            putExtra(
                Intent.EXTRA_TITLE, context.getString(R.string.activity)
            )
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }.let { intent ->
            ContextCompat.startActivity(
                context,
                Intent.createChooser(intent, context.getString(R.string.share)),
                null
            )
        }
    }
}

fun View.setVisible(isVisible: Boolean) {
    // Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@SuppressLint("VisibleForTests")
fun ActivityResultLauncher<PickVisualMediaRequest>.launchPhotoPicker() {
    launch(PickVisualMediaRequest.Builder().setMediaType(ImageOnly).build())
}

/**
 * Uses the system display density, not a context's. For example, 10f at density 2.75 gives 27.5.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
/**
 * Multiplying by 18 and dividing by 5 equals multiplying by 3.6, so 10 m/s gives 36.00, formatted
 * with the default locale.
 */
fun Float.metersPerSecondToKmh(): String = String.format("%.2f", this * 18 / 5)
/**
 * The whole thing is not very good,
 * because it works only up to 24+ hours, but it is acceptable.
 */
fun Long.formatHourMinuteSecond(): String {
    if (this > 86400000L) {
        return "> 24"
    }
    val format = SimpleDateFormat("HH:mm:ss", Locale.US)
    // UTC keeps the millisecond duration from being shifted by the device time zone, so 3725000
    // gives 01:02:05.
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(this))
}

fun Long.formatElapsedTime(): String {
    if (this > 86400000L) {
        return "> 24"
    }
    // Under an hour the hours are dropped, so 125000 gives 02:05.
    val format = if (this < 3600000L) {
        SimpleDateFormat("mm:ss", Locale.US)
    } else {
        SimpleDateFormat("HH:mm:ss", Locale.US)
    }
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(this))
}

/**
 * Null or non-numeric text, such as "12a", yields 0.
 */
val String?.parseIntOrZero: Int
    get() = this?.toIntOrNull().orZero()

/**
 * Emits a tick every period (100 ms below one second, else one second)
 * until [timeInMillis] has passed.
 */
private fun tickerFlow(timeInMillis: Long): Flow<Long> = flow {
    // 350 ms uses 100 ms steps and integer division gives 3 ticks, finishing after about 300 ms.
    // 2500 ms gives 2 ticks, about 2000 ms. Below 100 ms there are no ticks, so the flow completes
    // at once.
    val period = if (timeInMillis < 1000L) 100L else 1000L
    for (tick in 0L until timeInMillis / period) {
        emit(tick)
        delay(period)
    }
}

/**
 * Runs [action] once [timeInMillis] has passed, then cancels its own scope.
 */
fun runDelayed(
    timeInMillis: Long,
    action: () -> Unit
) {
    // Calls made from the main thread get Dispatchers.Main, so action then runs on the UI thread.
    val isMainThread = Thread.currentThread().name == "main"
    val dispatcher: CoroutineDispatcher =
        if (isMainThread) Dispatchers.Main else Dispatchers.Default
    val scope = CoroutineScope(dispatcher)
    scope.launch {
        tickerFlow(timeInMillis)
            .onCompletion {
                runSafely {
                    action.invoke()
                    scope.coroutineContext.cancel()
                }
            }
            .flowOn(dispatcher)
            .collect()
    }
}

/**
 * Maps [this] linearly from 0..100 onto 20..26.
 */
fun Int.scaleToSize(): Float = (20..26).let { intRange ->
    this * (intRange.last - intRange.first).toFloat() / 100 + intRange.first
}

/**
 * Collects the latest values of [flow] while the fragment is at least started.
 * */
fun <T> Fragment.collectLatestLifecycleFlow(
    flow: Flow<T>,
    action: suspend (T) -> Unit
) {
    // repeatOnLifecycle restarts collection each time the fragment reaches STARTED and cancels it
    // on stop. collectLatest also cancels an unfinished action when a newer value arrives.
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest(action)
        }
    }
}

/**
 * Uses the default locale and the device time zone, unlike calendarUtcToFormatUtcDate.
 */
fun Calendar.formatCalendar(
    format: String
) = SimpleDateFormat(format, Locale.getDefault()).format(time)

fun Calendar.calendarUtcToFormatUtcDate(
    format: String ="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    // The time zone is set to UTC so that the literal Z in the default pattern is accurate.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(time)
}

/**
 * The pattern keeps at most two decimals and drops trailing zeros: 1500 gives 1.5, and 1234 gives
 * 1.23.
 */
fun Float.metersToKm(): String = DecimalFormat("#.##").format(this / 1000.0)

fun Int.metersToKm(): String = DecimalFormat("#.##").format(this.toFloat() / 1000.0)

fun GeoCoordinate.createMapMarker(
    res: Int,
) = MapMarker(this).apply {
    setIcon(Image().apply {
        setImageResource(res)
    })
    // A z-index of 10 draws markers above polylines, which use 0.
    setZIndex(10)
}

fun List<GeoCoordinate>.createMapPolyline(context: Context) =
    MapPolyline(GeoPolyline(this.toList())).apply {
        setLineColor(ContextCompat.getColor(context, R.color.red))
        // The coordinates are copied into a new list before the polyline is built, then drawn in
        // red with width 8.
        setLineWidth(8)
        setZIndex(0)
    }

/**
 * The result is a 32 dp square. With overlap, a -12 dp start margin pulls the view over its
 * neighbour, so density 2 gives 64 px with a -24 margin.
 */
fun Resources.withOverlap(overlap: Boolean): ViewGroup.MarginLayoutParams {
    val size = 32F
    val params = ViewGroup.MarginLayoutParams(
        (displayMetrics.density * size).roundToInt(),
        (size * displayMetrics.density).roundToInt()
    )
    if (overlap) {
        params.setMargins((-12 * displayMetrics.density).roundToInt(), 0, 0, 0)
    }
    return params
}

fun <T> Fragment.setSavedStateValue(value: T, key: String) {
    // Writes into the previous entry's handle so the fragment below can read the value through
    // getSavedStateLiveData. If there is no previous entry, nothing is stored.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/**
 * Reads from the current entry, which pairs with setSavedStateValue called from the fragment
 * above. Returns null when there is no current entry.
 */
fun <T> Fragment.getSavedStateLiveData(
    key: String
) = findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
