/*
 * Shared extensions for screens: null-to-default helpers, dialogs and keyboard handling, number,
 * distance and duration formatting, sharing through the system chooser, and passing results
 * between navigation destinations. setPreviousEntryResult, getSavedStateEntry and
 * clearSavedStateValue work on back stack saved-state handles under a common key. One screen
 * writes into the entry below it, that entry observes the same key as LiveData once it is current
 * again, and it can then remove the key. Some helpers need a particular moment in the caller's
 * lifecycle: registerResultLauncher must run during fragment creation, and the keyboard and flow
 * helpers need a live lifecycle owner.
 */
package com.belvovia.core.extensions

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.belvovia.belvovia.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hbb20.CountryCodePicker

import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * The function and property forms give the same result, with null becoming 0; the Boolean and
 * Float pairs below follow the same pattern with false and 0F.
 */
fun Int?.intOrZero(): Int = this ?: 0

val Int?.intOrZero: Int get() = this ?: 0

/**
 * The number as text, or an empty string for null.
 */
fun Int?.toDisplayString(): String = this?.toString().orEmpty()

fun Boolean?.booleanOrFalse(): Boolean = this ?: false

val Boolean?.booleanOrFalse: Boolean get() = this ?: false

fun Float?.floatOrZero(): Float = this ?: 0F

val Float?.floatOrZero: Float get() = this ?: 0F

/**
 * Opens a date dialog preset to today. The chosen date goes to DatePickerThenTimeListener together
 * with the current hour and minute and onTimeSelected.
 */
fun Context.showDatePicker(
	onTimeSelected: (Calendar) -> Unit
) {
	val calendar = Calendar.getInstance()
	val year = calendar.get(Calendar.YEAR)
	// Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the value is
	// passed through unchanged.
	val month = calendar.get(Calendar.MONTH)
	val day = calendar.get(Calendar.DAY_OF_MONTH)

	val hour = calendar.get(Calendar.HOUR_OF_DAY)
	val minute = calendar.get(Calendar.MINUTE)

	val dialog = DatePickerDialog(
		this,
		R.style.DialogTheme,
		DatePickerThenTimeListener(
			this,
			hour,
			minute,
			onTimeSelected
		),
		year,
		month,
		day
	)

	// maxDate is the moment the dialog was built, so no future day can be picked.
	dialog.datePicker.maxDate = calendar.timeInMillis
	dialog.show()
}


/**
 * Does nothing when there is no current back stack entry. Otherwise the key is removed, so a later
 * getSavedStateEntry observer under that key no longer sees the old result.
 */
fun Fragment.clearSavedStateValue(key: String) {
	findNavController().currentBackStackEntry?.let { lastAddedEntry ->
		lastAddedEntry.savedStateHandle?.remove<Any?>(key)
	}
}

/**
 * Each call builds its own scope and returns nothing, so once launched the delayed action runs
 * whatever happens to the caller's lifecycle.
 */
inline fun runDelayed(delayMs: Long, crossinline action: () -> Unit) {
	// On the thread named "main", which is Android's UI thread, the action runs on
	// Dispatchers.Main. From any other thread it runs on Dispatchers.IO.
	val dispatcher = if (Thread.currentThread().name == "main") Dispatchers.Main else Dispatchers.IO
	val scope = CoroutineScope(dispatcher)
	scope.launch {
		delay(delayMs)
		withContext(dispatcher) {
			action()
		}
	}
}

/**
 * Only Exception subclasses are caught and printed, and the call then returns normally. Errors
 * such as OutOfMemoryError still propagate.
 */
fun runSafely(block: () -> Unit) {
	try {
		block()
	} catch (e: Exception) {
		e.printStackTrace()
	}
}

fun FragmentActivity.bindKeyboardResizeListener(
	parentLifecycleOwner: LifecycleOwner,
	block: (Boolean) -> Unit
) {
	// Throws if the window uses SOFT_INPUT_ADJUST_NOTHING; unregisters itself when the owner is destroyed
	KeyboardVisibilityEvent.setEventListener(
		this,
		parentLifecycleOwner,
		object : KeyboardVisibilityEventListener {
			override fun onVisibilityChanged(isOpen: Boolean) {
				block(isOpen)
			}
		}
	)
}

/**
 * Writes into the entry below the current one, so after popping back, that screen reads the value
 * through getSavedStateEntry under the same key. Without a previous entry nothing is stored.
 */
fun Fragment.setPreviousEntryResult(result: Any?, key: String) {
	val navController = findNavController()
	navController.previousBackStackEntry?.let { previousEntry ->
		val savedState = previousEntry.savedStateHandle
		savedState?.set(key, result)
	}
}

/**
 * Writes the bitmap as a PNG into the cache's images folder, turns it into a FileProvider content
 * URI and offers it with tournamentName as text through the system chooser. Any failure along the
 * way shows the exception message as a toast and shares nothing.
 */
inline fun Context.shareBitmap(bitmap: Bitmap, tournamentName: String) {
	val mImageFolder = File(this.cacheDir, "images")
	var uriToImage: Uri? = null
	try {
		mImageFolder.also { folder ->
			folder.mkdirs()
			val sdf = SimpleDateFormat("")
			val currentDate = sdf.format(Date())
			val myImageFile = File(folder, "${"upload_image_"}${currentDate}${".png"}")
			FileOutputStream(myImageFile).use { outputStream ->
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
				outputStream.flush()
			}

			// getUriForFile throws IllegalArgumentException when the provider's configured paths
			// do not cover the file, and that exception lands in the catch below.
			uriToImage = FileProvider.getUriForFile(
				this, "com.belvovia.belvovia.provider",
				myImageFile
			)
		}
	} catch (e: Exception) {
		Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
		uriToImage = null
	}

	// Nothing is shared when the bitmap could not be written.
	if (uriToImage == null) return

	val shareIntent = Intent().apply {
		action = Intent.ACTION_SEND
		putExtra(Intent.EXTRA_TEXT, tournamentName)
		putExtra(Intent.EXTRA_TITLE, "Subject Here")
		putExtra(Intent.EXTRA_STREAM, uriToImage)
		setDataAndType(uriToImage, "image/*")
		// The read grant lets the receiving app open the content URI, which it could not read
		// otherwise.
		flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
	}

	this.startActivity(Intent.createChooser(shareIntent, "Share Via"), null)
}

/**
 * A null id shares nothing. Otherwise the link is built from the id and sent as plain text through
 * createShareIntent, with the invite string as its title.
 */
fun Context.shareTrackingLink(trackingId: Int?) {
	if (trackingId != null) {
		val link = "https://app-host.example/track/$trackingId"
		val shareBody = getString(R.string.dialog_share_invite_link)
		val shareTrackingLinkIntent = createShareIntent(this, link, shareBody)
		startActivity(shareTrackingLinkIntent, null)
	}
}

fun View.showOrHide(isVisible: Boolean) {
	if (isVisible) {
		show()
	} else {
		hide()
	}
}

inline fun FragmentActivity.showKeyboard() {
	val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	inputMethodManager.showSoftInput(
		this.currentFocus, 0
	)
}

fun Context.showOkDialog(message: String, onOkClicked: () -> Unit) {
	MaterialAlertDialogBuilder(this).apply {
		// Non-cancelable, so back presses and outside taps do not dismiss it and only the button
		// closes it; the two dialogs below behave the same.
		setCancelable(false)
		setMessage(message)
		setPositiveButton(R.string.dialog_ok) { _, _ -> onOkClicked() }
	}.show()
}

fun Context.showConfirmDialog(onOkClicked: () -> Unit) {
	MaterialAlertDialogBuilder(this).apply {
		setCancelable(false)
		setMessage(R.string.dialog_confirm)
		setPositiveButton(R.string.dialog_ok) { _, _ -> onOkClicked() }
	}.show()
}

fun Context.showTwoButtonDialog(
	message: String,
	negativeBtnText: String,
	onNegativeClick: () -> Unit,
	onOkClick: () -> Unit
) {
	MaterialAlertDialogBuilder(this).apply {
		setCancelable(false)
		setMessage(message)
		setNegativeButton(negativeBtnText) { _, _ -> onNegativeClick() }
		setPositiveButton(R.string.dialog_ok) { _, _ -> onOkClick() }
	}.show()
}

/**
 * Formats with US rules but a space as the grouping separator, so 1234567 gives "1 234 567". Null
 * gives an empty string.
 */
fun Int?.formatWithSpaces(): String {
	val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
	val symbols: DecimalFormatSymbols = formatter.decimalFormatSymbols
	symbols.setGroupingSeparator(' ')
	formatter.decimalFormatSymbols = symbols
	return this?.let { formatter.format(it) } ?: ""
}

/**
 * A comma is read as the decimal point before parsing, so "1234,5" becomes 1234.5 and then "1
 * 234.5". A value that already has a comma as a thousands separator, such as "1,234.5", becomes
 * "1.234.5", fails to parse and gives an empty string. US formatting keeps at most three fraction
 * digits.
 */
fun String?.formatThousandsString(): String {
	if (isNullOrBlank()) return ""

	return try {
		val normalized = this.replace(",", ".")

		val doubleValue = normalized.toDoubleOrNull() ?: run {
			Log.e("splitThousands", "Invalid number format: $this")
			return ""
		}

		val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
		val symbols = formatter.decimalFormatSymbols
		symbols.groupingSeparator = ' '
		formatter.decimalFormatSymbols = symbols

		val formatted = formatter.format(doubleValue)
		// The result of this replacement is not used; the formatted value keeps its decimal point
		this.replace(".", ",")
		formatted
	} catch (e: IllegalArgumentException) {
		Log.e("splitThousands", "Error formatting number: $this", e)
		""
	}
}

/**
 * The branch is chosen at 1000: smaller counts use visitor_count_label, and from 1000 up the count
 * divided by 1000 and truncated to an Int goes to visitor_count_label_k.
 */
fun Float.formatCountShort(context: Context): String {
	return if (this < 1000) {
		context.getString(R.string.visitor_count_label, String.format("", this.toInt()))
	} else {
		context.getString(R.string.visitor_count_label_k, String.format("", (this / 1000).toInt()))
	}
}

/**
 * From 1000 up the value is handed to formatThousandsK instead of the prize fund label.
 */
fun Float.formatCountOrK(context: Context): String {
	return if (this < 1000) {
		context.getString(R.string.tournaments_prize_fund_label, String.format("", this))
	} else {
		formatThousandsK(
			context
		)
	}
}


/**
 * "12" and "-3" parse, while "1.5", blank text and null all give 0.
 */
fun String?.parseIntOrZero(): Int = this?.toIntOrNull() ?: 0

val String?.parseIntOrZero: Int get() = this?.toIntOrNull() ?: 0

fun Float.formatThousandsK(context: Context): String {
	return context.getString(R.string.visitor_count_label_k, String.format("", this / 1000))
}

/**
 * Only more than an hour uses the hours-and-minutes form, so exactly 3600 shows as 60 minutes. For
 * example, 3725 gives 1 hour and 2 minutes, and leftover seconds are dropped.
 */
fun formatMinutesDuration(context: Context, seconds: Int): String {
	return if (seconds > 3600) {
		val hours = (seconds / 3600)
		val minutes = (seconds % 3600 / 60)
		context.getString(R.string.duration_format_1, hours.toString()) + " " + context.getString(
			R.string.duration_format_2,
			minutes.toString()
		)
	} else {
		context.getString(R.string.duration_format_2, (seconds / 60).toString())
	}
}

/**
 * Below 1000 the plain digits are returned, so 999 gives "999".
 */
fun formatCompactCount(context: Context, value: Int): String {
	return when {
		value < 1000 -> value.toString()
		else -> context.getString(R.string.compact_count_label, String.format("", value / 1000f))
	}
}

/**
 * Anything above 86 400 000 ms (24 hours) returns "> 24". UTC keeps the device's time zone offset
 * out of the formatted value.
 */
fun Long.formatTimeOfDay(): String {
	if (this > 86_400_000L)
		return "> 24"

	val pattern = ""
	val formatter: DateFormat = SimpleDateFormat(pattern, Locale.US)
	formatter.timeZone = TimeZone.getTimeZone("UTC")

	return formatter.format(Date(this))
}

/**
 * The pattern is picked by whether the value is under one hour (3 600 000 ms). UTC keeps the value
 * from shifting by the device's offset.
 */
fun Long.formatTimeUtc(): String {
	val pattern = if (this < 3600000) {
		""
	} else {
		""
	}

	val formatter: DateFormat = SimpleDateFormat(pattern, Locale.US)
	formatter.timeZone = TimeZone.getTimeZone("UTC")

	return formatter.format(Date(this))
}

/**
 * setValue must run on the main thread, so this helper must be called there as well. The lambda
 * receives the current value, which may be null.
 */
inline fun <T> MutableLiveData<T>.updateValue(crossinline update: (T?) -> T?) {
	value = update(value)
}

/**
 * An empty array gives true. requireContext throws if the fragment is not attached.
 */
fun Fragment.hasPermissions(permissions: Array<String>): Boolean = permissions.all {
	ContextCompat.checkSelfPermission(
		this.requireContext(),
		it
	) == PackageManager.PERMISSION_GRANTED
}

/**
 * Only direct children that are MaterialCardView are unchecked; cards nested deeper are left as
 * they are.
 */
inline fun LinearLayoutCompat.uncheckAllCards() {
	for (view in this.children) {
		if (view is MaterialCardView) {
			view.isChecked = false
		}
	}
}

/**
 * Collection runs only while the fragment is at least STARTED and restarts on each start, and the
 * StateFlow hands over its current value again each time. collectLatest cancels an unfinished
 * onNewValue when a newer value arrives.
 */
fun <T> Fragment.collectLatestFlow(
	flow: StateFlow<T>,
	onNewValue: suspend (T) -> Unit
) {
	lifecycleScope.launch {
		repeatOnLifecycle(Lifecycle.State.STARTED) {
			flow.collectLatest(onNewValue)
		}
	}
}

/**
 * Typing "a", "ab" and "abc" within 500 ms delivers only "abc", once, on the main thread. A change
 * that leaves the text equal to the last seen one starts no wait, and this includes an empty text
 * before any other change.
 */
fun AppCompatEditText.addDebouncedTextListener(
	onDebounced: (String) -> Unit
) {
	var job: Job? = null
	var lastText = ""
	val debounceMs = 500L

	val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)

	this.addTextChangedListener(
		object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				val newText = s?.toString().orEmpty()
				if (newText == lastText) return
				lastText = newText
				// Restart the wait on every change so only the last text is delivered
				job?.cancel()
				job = coroutineScope.launch {
					delay(debounceMs)
					onDebounced(newText)
				}
			}
		}
	)
}

/**
 * Whole metres, e.g. 152.7 gives "152 m".
 */
fun Float.formatAltitude(context: Context): String {
	// toInt truncates toward zero, so -3.7 gives -3.
	return context.getString(R.string.tracker_height_meters, this.toInt().toString())
}

/**
 * Takes metres and shows kilometres with at most two decimals and no trailing zeros, so 1500 gives
 * "1.5" and 2000 gives "2". The decimal separator follows the default locale.
 */
fun Float.formatKilometers(): String {
	return DecimalFormat("#.##").format(this / 1000.0)
}

fun Int.formatKilometersInt(): String {
	return DecimalFormat("#.##").format(this.toFloat() / 1000.0)
}

/**
 * The input is seconds, and any remainder under a minute is dropped. For example, 5400 gives 1
 * hour and 30 minutes, and 59 gives 0 minutes. The short form uses plain hour and minute strings.
 * The long form uses plural strings: hours only when the minutes are 0, both when both are
 * non-zero, and minutes alone below an hour.
 */
fun Float?.formatDuration(context: Context, isShort: Boolean): String {
	var str: String? = null
	val value = this.floatOrZero().toInt() / 60
	val hours = value / 60
	val minutes = value % 60

	val hoursStr = context.resources.getQuantityString(
		R.plurals.event_plurals_hours,
		hours,
		hours
	)

	val minutesStr = context.resources.getQuantityString(
		R.plurals.event_plurals_minutes,
		minutes,
		minutes
	)

	str = hoursStr
	if (isShort) {
		if (hours > 0) {
			str = context.getString(
				R.string.event_duration_hours,
				hours.toString()
			) + " " + context.getString(R.string.event_duration_minutes, minutes.toString())
		} else {
			str = context.getString(R.string.event_duration_minutes_only, minutes.toString())
		}
	} else if (hours > 0) {
		if (minutes > 0) {
			str = "$hoursStr $minutesStr"
		}
	} else {
		str = minutesStr
	}

	return str
}

/**
 * The layout params are a 32dp square. With addMargin set, a -12dp left margin pulls the icon left
 * into the previous view; at density 2.0 that is 64px and -24px.
 */
fun Resources.createIconMarginParams(addMargin: Boolean): ViewGroup.MarginLayoutParams {
	val params = ViewGroup.MarginLayoutParams(
		(32F * displayMetrics.density).roundToInt(),
		(32F * displayMetrics.density).roundToInt()
	)
	if (addMargin) {
		params.setMargins(
			(-12 * displayMetrics.density).roundToInt(),
			0,
			0,
			0
		)
	}
	return params
}

/**
 * The null theme means theme-dependent colour state lists resolve without theme attributes.
 */
inline fun Context.getColorCompat(colorResId: Int): Int {
	return ResourcesCompat.getColor(resources, colorResId, null)
}

inline fun Context.getDrawableCompat(drawableResId: Int): Drawable? {
	return ContextCompat.getDrawable(this, drawableResId)
}

inline fun Fragment.getFragmentDrawable(drawableResId: Int): Drawable? {
	return ContextCompat.getDrawable(requireContext(), drawableResId)
}

/**
 * Each call creates a temporary picker view only to read its flag drawable for the code. A null
 * code is passed on as an empty one.
 */
fun Context.loadCountryFlag(countryCode: String?): Drawable {
	val picker = CountryCodePicker(this)
	picker.setCountryForNameCode(countryCode ?: "")
	return picker.imageViewFlag.drawable
}

/**
 * Formats in the default locale, so month and day names follow the device language.
 */
fun Calendar.formatCalendar(format: String): String {
	val formatter = SimpleDateFormat(format, Locale.getDefault())
	return formatter.format(time)
}

inline fun Calendar.formatCalendarUtc(): String {
	val formatter =
		SimpleDateFormat("", Locale.getDefault())
			.apply {
				timeZone = TimeZone.getTimeZone("UTC")
			}
	return formatter.format(time)
}

/**
 * The configuration is copied, so the app's own resources keep their locale while the returned
 * ones resolve strings for the given locale.
 */
fun Context.localizedResources(locale: Locale): Resources {
	val configuration = Configuration(this.resources.configuration)
	configuration.setLocale(locale)
	val localizedContext = this.createConfigurationContext(configuration)
	return localizedContext.resources
}

/**
 * Returns the current entry's LiveData for the key, which is where setPreviousEntryResult from the
 * screen above delivers its result. Returns null when there is no current entry.
 */
fun <T> Fragment.getSavedStateEntry(key: String): MutableLiveData<T>? {
	findNavController().currentBackStackEntry?.let { lastAddedEntry ->
		lastAddedEntry.savedStateHandle?.run {
			return getLiveData<T>(key)
		}
	}
	return null
}

/**
 * This must be registered while the fragment is being created, since registerForActivityResult
 * rejects later calls.
 */
fun Fragment.registerResultLauncher(onNotAllPermissionsGranted: (Array<String>) -> Unit): ActivityResultLauncher<Array<String>> =
	registerForActivityResult(
		RequestMultiplePermissions()
	) { result ->
		// Only the refused permissions are handed on, and only when there are any.
		val refused = result.filterValues { !it }.keys.toTypedArray()
		if (refused.isNotEmpty()) onNotAllPermissionsGranted(refused)
	}

/**
 * Splits the seconds into 30-day months, days, hours, minutes and seconds, pads the last three to
 * two digits, and picks a label by which of month and day are non-zero and by their plural form.
 * For example, 90061 gives 0 months and 1 day, so day_period_1 is used with "01:01:01". Zero gives
 * "00:00:00". Days never exceed 29, since whole 30-day blocks go to months.
 */
fun Context.formatTimeLeft(seconds: Int): String {
	val month = seconds / 60 / 60 / 24 / 30
	val day = (seconds - 60 * 60 * 24 * 30 * month) / 60 / 60 / 24
	val hour = (seconds - 60 * 60 * 24 * day - 60 * 60 * 24 * 30 * month) / 60 / 60
	val minute =
		(seconds - 60 * 60 * hour - 60 * 60 * 24 * day - 60 * 60 * 24 * 30 * month) / 60
	val sec =
		seconds - 60 * minute - 60 * 60 * hour - 60 * 60 * 24 * day - 60 * 60 * 24 * 30 * month

	var monthString: String
	var dayString: String
	var hourString = hour.toString()
	var minuteString = minute.toString()
	var secString = sec.toString()

	monthString = month.toString()
	dayString = day.toString()

	if (hour == 0) hourString = "00"
	else if (hour in 1..9) hourString = "0${hour}"

	if (minute == 0) minuteString = "00"
	else if (minute in 1..9) minuteString = "0${minute}"

	if (sec == 0) secString = "00"
	else if (sec in 1..9) secString = "0${sec}"

	if (month == 0 && day == 0) {
		return "$hourString:$minuteString:$secString"
	} else if (month == 0 && day != 0) {
		// 5 to 19, such as 11, takes form 3. Other numbers take form 1 when they end in 1 (21),
		// form 2 when they end in 2 to 4 (23) and form 3 otherwise (25).
		if (day in 5..19) {
			return getString(
				R.string.label_time_left_day_period_3,
				dayString,
				"$hourString:$minuteString:$secString"
			)
		} else if (dayString.last() == '1') {
			return getString(
				R.string.label_time_left_day_period_1,
				dayString,
				"$hourString:$minuteString:$secString"
			)
		} else if (dayString.last() == '2' || dayString.last() == '3' || dayString.last() == '4') {
			return getString(
				R.string.label_time_left_day_period_2,
				dayString,
				"$hourString:$minuteString:$secString"
			)
		} else {
			return getString(
				R.string.label_time_left_day_period_3,
				dayString,
				"$hourString:$minuteString:$secString"
			)
		}
	} else if (month != 0 && day == 0) {
		if (month in 5..19) {
			return getString(
				R.string.label_time_left_month_period_3,
				monthString,
				"$hourString:$minuteString:$secString"
			)
		} else if (monthString.last() == '1') {
			return getString(
				R.string.label_time_left_month_period_1,
				monthString,
				"$hourString:$minuteString:$secString"
			)
		} else if (monthString.last() == '2' || monthString.last() == '3' || monthString.last() == '4') {
			return getString(
				R.string.label_time_left_month_period_2,
				monthString,
				"$hourString:$minuteString:$secString"
			)
		} else {
			return getString(
				R.string.label_time_left_month_period_3,
				monthString,
				"$hourString:$minuteString:$secString"
			)
		}
	} else {
		// Plural form index: 1 for a last digit of 1, 2 for 2..4, 5 otherwise and for 5..19
		val monthIndex = if (month in 5..19) {
			5
		} else {
			monthString.last().let { last ->
				when {
					last == '1' -> 1
					last == '2' || last == '3' || last == '4' -> 2
					else -> 5
				}
			}
		}

		val dayIndex = if (day in 5..19) {
			5
		} else {
			dayString.last().let { last ->
				when {
					last == '1' -> 1
					last == '2' || last == '3' || last == '4' -> 2
					else -> 5
				}
			}
		}
		when {
			// Each pair of plural indices maps to its own string. For example, 2 months and 3 days
			// gives indices 2 and 2, which selects label_time_left_day_month_4.
			monthIndex == 1 && dayIndex == 1 -> {
				return getString(
					R.string.label_time_left_day_month,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 1 && dayIndex == 2 -> {
				return getString(
					R.string.label_time_left_day_month_1,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 1 && dayIndex == 5 -> {
				return getString(
					R.string.label_time_left_day_month_2,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 2 && dayIndex == 1 -> {
				return getString(
					R.string.label_time_left_day_month_3,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 2 && dayIndex == 2 -> {
				return getString(
					R.string.label_time_left_day_month_4,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 2 && dayIndex == 5 -> {
				return getString(
					R.string.label_time_left_day_month_5,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 5 && dayIndex == 1 -> {
				return getString(
					R.string.label_time_left_day_month_6,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 5 && dayIndex == 2 -> {
				return getString(
					R.string.label_time_left_day_month_7,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}

			monthIndex == 5 && dayIndex == 5 -> {
				return getString(
					R.string.label_time_left_day_month_8,
					monthString,
					dayString,
					"$hourString:$minuteString:$secString"
				)
			}
		}
		return ""
	}
}

/**
 * Builds a plain-text send intent with shareTitle as EXTRA_TITLE and wraps it in a chooser titled
 * from resources; the caller starts the returned intent.
 */
fun createShareIntent(
	context: Context,
	shareText: String,
	shareTitle: String,
): Intent {
	val shareIntent = Intent().apply {
		action = Intent.ACTION_SEND
		type = "text/plain"
		putExtra(Intent.EXTRA_TEXT, shareText)
		putExtra(Intent.EXTRA_TITLE, shareTitle)
		flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
	}
	val title = context.getString(R.string.bottom_sheet_share_dialog_title)
	return Intent.createChooser(shareIntent, title)
}

/**
 * Uses the window token of the given view, which must be attached to a window; the view does not
 * have to hold focus.
 */
fun Context.hideKeyboard(view: View) {
	val inputMethodManager =
		this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.focusClearAndHideKeyboard() {
	clearFocus()
	context.hideKeyboard(this)
}

/**
 * Before the fragment has a view, or once it has lost its activity, nothing happens.
 */
fun Fragment.hideFragmentKeyboard() {
	view?.let {
		activity?.hideKeyboard(it)
	}
}

/**
 * Checks only the first locale in the configuration and reports whether it has no language code.
 */
fun Resources.isLocaleEmpty(): Boolean {
	val currentLocale = this.configuration.locales.get(0)
	return currentLocale.language == ""
}

fun ActivityResultLauncher<PickVisualMediaRequest>.launchImagePicker() {
	this.launch(
		PickVisualMediaRequest(PickVisualMedia.ImageOnly)
	)
}

/**
 * A null uri opens nothing.
 */
fun openUri(context: Context, uri: Uri?) {
	uri?.let {
		val openLink = Intent(Intent.ACTION_VIEW, uri)
		context.startActivity(openLink, null)
	}
}
