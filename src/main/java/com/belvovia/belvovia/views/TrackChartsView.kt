/*
 * Draws a track's altitude, speed, pace and heartbeat series as overlaid charts inside a padded
 * plot area, with a vertical cursor the user drags and a value tooltip on each plotted series.
 * onDraw saves its canvas in a field, lays out the grid, and calls plotSeries for altitude and for
 * whichever other series have data. plotSeries scales each series into screen points and draws it.
 * drawTooltip then marks the point nearest the cursor on each series. onTouchEvent moves the
 * cursor, maps its x back to a track index and reports that point through onPointSelected.
 */
package com.belvovia.belvovia.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.ui.TrackDataPoint
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.formatAltitude
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.parseIntOrZero
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates.notNull

class TrackChartsView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paceColor = context.getColorCompat(TrackAnalyzerView.Chart.PACE.color)
    private val heartbeatColor = context.getColorCompat(TrackAnalyzerView.Chart.HEARTBEAT.color)
    private val speedColor = context.getColorCompat(TrackAnalyzerView.Chart.SPEED.color)
    private val altitudeColor = context.getColorCompat(TrackAnalyzerView.Chart.ALTITUDE.color)
    private val gridColor = context.getColorCompat(R.color.gray)
    private val cursorColor = context.getColorCompat(R.color.brand_color)
    private val textColor = context.getColorCompat(R.color.white)
    private val tooltipBackgroundColor = context.getColorCompat(R.color.popup_background)
    /**
     * Insets the plot on every side; allowedWidth, allowedHeight and clampX are all derived from
     * it.
     */
    private val padding: Float = context.resources.getDimensionPixelSize(R.dimen.view_margin).toFloat()
    private val textPadding = context.resources.getDimensionPixelSize(R.dimen.view_padding).toFloat()

    private val tooltipBackgroundPaint = Paint().apply {
        color = tooltipBackgroundColor
        isAntiAlias = true
        setShadowLayer(8f, 0f, 0f, Color.GRAY)
    }

    private val cursorOuterPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        setShadowLayer(8f, 0f, 0f, Color.GRAY)
    }

    private val gridPaint = Paint().apply {
        color = gridColor
        isAntiAlias = true
        strokeWidth = 4f
    }

    private val dashedGridPaint = Paint().apply {
        color = gridColor
        isAntiAlias = true
        strokeWidth = 4f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 0f)
    }

    private val textPaint = Paint().apply {
        color = textColor
        isAntiAlias = true
        // 12sp converted with the system scaled density, so tooltip text follows the user's font
        // scale.
        textSize = 12f * Resources.getSystem().displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    /**
     * Horizontal gap between consecutive points. The notNull delegate throws if this is read
     * before onDraw assigns it, so plotSeries may only run after that assignment.
     */
    private var xStep by notNull<Float>()
    /**
     * Screen coordinates of each plotted series, rebuilt on every draw; drawTooltip searches them
     * for the point nearest the cursor.
     */
    private val altitudePoints = arrayListOf<Pair<Float, Float>>()
    private val speedPoints = arrayListOf<Pair<Float, Float>>()
    private val heartbeatPoints = arrayListOf<Pair<Float, Float>>()
    private val pacePoints = arrayListOf<Pair<Float, Float>>()

    /**
     * Canvas of the current onDraw call. plotSeries and drawTooltip draw through it, so they only
     * produce output when called from onDraw.
     */
    private var canvas: Canvas? = null
    /**
     * Difference between the view-local x and the screen x, captured on ACTION_DOWN and added to
     * rawX during moves.
     */
    private var dragOffset: Float = 0f
    /**
     * Cursor position in view coordinates, stored unclamped; clampX bounds it whenever it is drawn
     * or mapped to an index.
     */
    private var selectedX: Float = 0f
    private var selectedPoint: TrackDataPoint? = null

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    var trackData: List<TrackDataPoint> = listOf()
        set(value) {
            // Assigning data selects its first point and notifies the listener, so onPointSelected
            // must be set first to receive that initial selection. An empty list leaves the
            // previous selection and selectedX unchanged.
            field = value
            value.firstOrNull()?.let {
                selectedPoint = it
                onPointSelected?.invoke(it)
            }

            invalidate()
        }

    var onPointSelected: ((TrackDataPoint) -> Unit)? = null

    private fun plotSeries(
        series: List<Float>,
        color: Int,
        fillChart: Boolean,
        isHalfHeight: Boolean
    ): ArrayList<Pair<Float, Float>> {
        val points = ArrayList<Pair<Float, Float>>()

        // min() and max() throw on an empty list; onDraw returns early when there is no data, so
        // series is never empty here.
        val min = series.min()
        val max = series.max()
        val yRange = max - min

        val fraction = if (isHalfHeight) 0.5f else 1f

        var x = padding
        for (p in series) {
            // For height 400 and padding 20 (allowedHeight 360), value 150 in range 100..200 gives
            // 0.5*360+20 = 200, drawn at y 200; with isHalfHeight it gives 110, drawn at 290. A
            // flat series (yRange 0) lies on the baseline.
            val y = (if (yRange != 0f) (p - min) / yRange else 0f) * allowedHeight * fraction + padding
            points.add(Pair(x, measuredHeight - y))
            x += xStep
        }

        when (fillChart) {
            true -> {
                val fillChartPaint = Paint().apply {
                    this.color = color
                    strokeWidth = 3f
                    isAntiAlias = true
                    style = Paint.Style.FILL
                }

                // The path follows the curve, drops to the bottom-right corner, runs back along
                // the baseline and returns to the first point, so the whole area under the curve
                // is filled.
                val path = Path().apply {
                    moveTo(points.first().first, points.first().second)
                    points.forEach{
                        lineTo(it.first, it.second)
                    }
                    lineTo(measuredWidth - padding, measuredHeight - padding)
                    lineTo(padding, measuredHeight - padding)
                    lineTo(points.first().first, points.first().second)
                }
                canvas?.drawPath(path, fillChartPaint)
            }
            false -> {
                val paint = Paint().apply {
                    this.color = color
                    strokeWidth = 3f
                    isAntiAlias = true
                }
                // Each point is joined to the one before it; the first point only seeds
                // previousPoint.
                var previousPoint: Pair<Float, Float>? = null

                for (p in points) {
                    previousPoint?.let {
                        val (prevX, prevY) = previousPoint
                        val (currentX, currentY) = p
                        canvas?.drawLine(prevX, prevY, currentX, currentY, paint)
                    }
                    previousPoint = p
                }
            }
        }

        return points
    }

    private fun drawTooltip(x: Float, points: List<Pair<Float, Float>>, color: Int, text: String) {
        // Uses the sample whose x is closest to the clamped cursor, so the marker stays on the
        // curve when the cursor falls between samples.
        val closestPoint = points.minByOrNull { abs(it.first - clampX(selectedX)) }
        val y = closestPoint?.second.floatOrZero()
        val circlePaint = Paint().apply {
            this.color = color
            isAntiAlias = true
        }
        canvas?.drawCircle(x, y, 28f, cursorOuterPaint)
        canvas?.drawCircle(x, y, 22f, circlePaint)

        val boundsArray = Rect()
        val rect = Rect()
        textPaint.getTextBounds(text, 0, text.length, boundsArray)

        // rectHeight is a half-height: the box spans y - rectHeight to y + rectHeight, centring it
        // on the marker.
        val rectWidth = 2 * textPadding + boundsArray.width()
        val rectHeight = (textPadding + boundsArray.height()) / 2

        rect.bottom = (y + rectHeight).toInt()
        rect.top = (y - rectHeight).toInt()
        // The box sits right of the cursor unless it would cross the right plot edge; in that case
        // it is mirrored to the left.
        if (x + padding + rectWidth > measuredWidth - padding) {
            rect.right = (x - padding).toInt()
            rect.left = (x - padding - rectWidth).toInt()
        } else {
            rect.left = (x + padding).toInt()
            rect.right = (x + padding + rectWidth).toInt()
        }

        val rectF = RectF(rect)
        canvas?.drawRoundRect(rectF, 21f, 21f, tooltipBackgroundPaint)

        // Adding half the text height to the box centre places the baseline so the text is
        // vertically centred.
        canvas?.drawText(text, rect.exactCenterX(), rect.exactCenterY() + boundsArray.height() / 2, textPaint)
    }

    /**
     * Keeps an x inside the plot: with width 500 and padding 20, 5 becomes 20 and 490 becomes 480.
     */
    private fun clampX(x: Float): Float {
        return when {
            x < padding -> padding
            x > measuredWidth - padding -> measuredWidth - padding
            else -> x
        }
    }

    /**
     * Heartbeat counts as present if any point is nonzero, while pace and speed need a value on
     * every point.
     */
    fun hasHeartbeatData() = trackData.any { it.heartbeat != 0 }

    fun hasPaceText() = trackData.all { it.pace != null }

    fun hasSpeedData() = trackData.all { it.speed != null }

    private val allowedHeight: Float
        get() = measuredHeight - 2 * padding

    private val allowedWidth: Float
        get() = measuredWidth - 2 * padding

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        if (trackData.isEmpty()) return

        // One step per gap between points: 11 points across 460 px give a 46 px step, which puts
        // the last point on the right edge.
        xStep = allowedWidth / (trackData.lastIndex)

        altitudePoints.clear()
        // Altitude is filled first, so the grid and the line series drawn afterwards stay visible
        // on top of it.
        altitudePoints.addAll(plotSeries(trackData.map { it.altitude }, altitudeColor, true, true))

        canvas.drawLine(padding, 0f, padding, measuredHeight.toFloat(), gridPaint)
        canvas.drawLine(0f, measuredHeight - padding, measuredWidth - padding, measuredHeight - padding, gridPaint)
        canvas.drawLine(measuredWidth - padding, 0f, measuredWidth - padding, measuredHeight - padding, gridPaint)

        // Dashed lines at 0, 1/4, 1/2 and 3/4 of the distance down to the baseline; the solid
        // baseline completes the set.
        val verticalStep = (measuredHeight - padding) / 4
        for (i in 0..3) {
            canvas.drawLine(padding, i * verticalStep, measuredWidth - padding, i * verticalStep, dashedGridPaint)
        }

        val horizontalRows = 5
        // Five dashed verticals split the plot width into six equal columns.
        val horizontalStep = allowedWidth / (horizontalRows + 1)
        for (i in 1 .. horizontalRows) {
            val x = i * horizontalStep + padding
            canvas.drawLine(x, 0f, x, measuredHeight - padding, dashedGridPaint)
        }

        speedPoints.clear()
        if (hasSpeedData()) {
            speedPoints.addAll( plotSeries(trackData.map { it.speed.floatOrZero() }, speedColor, false, false))
        }

        pacePoints.clear()
        if (hasPaceText()) {
            // Pace is either a plain number or a "min:sec" text
            pacePoints.addAll(plotSeries(trackData.map {
                it.pace?.toFloatOrNull() ?: it.pace?.split(':')?.let { list ->
                    val min = list.getOrNull(0)
                    // "5:30" becomes 5*60+30 = 330; a text that lacks either part becomes 0.
                    val sec = list.getOrNull(1)
                    (if (min != null && sec != null) min.parseIntOrZero() * 60 + sec.parseIntOrZero() else 0).toFloat()
                }.floatOrZero()
            }, paceColor, false, false))
        }

        val hasHeartbeat = hasHeartbeatData()
        if (hasHeartbeat) {
            // The list is cleared only when heartbeat data exists; otherwise the old points
            // remain, but no heartbeat tooltip reads them.
            heartbeatPoints.clear()
            heartbeatPoints.addAll(plotSeries(trackData.map { it.heartbeat.toFloat() }, heartbeatColor, false, false))
        }

        // This local clamped copy shadows the field for the cursor line and tooltips; drawTooltip
        // still clamps the field itself.
        val selectedX = clampX(selectedX)

        val cursorPaint = Paint().apply {
            color = cursorColor
            strokeWidth = 4f
            isAntiAlias = true
        }
        canvas.drawLine(selectedX, 0f, selectedX, measuredHeight.toFloat(), cursorPaint)

        // Display altitude value
        val altitudeText = selectedPoint?.let { it.altitude.formatAltitude(context) }
        drawTooltip(selectedX, altitudePoints, cursorColor, altitudeText ?: "-")

        // Display speed value
        if (hasSpeedData()) {
            val text = selectedPoint?.let { data ->
                data.speed?.let { "%.2f".format(it * 18 / 5) }
            }
            val speed = context.getString(R.string.speed_kmh_format, text)
            drawTooltip(selectedX, speedPoints, speedColor, speed)
        }

        // Display pace value
        if (hasPaceText()) {
            val pace = context.getString(R.string.pace_min_km_format, selectedPoint?.pace.toString())
            drawTooltip(selectedX, pacePoints, paceColor, pace)
        }

        // Display heartbeat value
        if (hasHeartbeatData()) {
            val heartbeatText = context.getString(R.string.heart_bpm_format, selectedPoint?.heartbeat.toString())
            drawTooltip(selectedX, heartbeatPoints, heartbeatColor, heartbeatText)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action

        if (event != null && action == MotionEvent.ACTION_DOWN) {
            // Example: the view starts at screen x 100, and a touch at event.x 50 has rawX 150,
            // giving an offset of -100; a later rawX of 300 then puts the cursor at 200.
            dragOffset = event.x - event.rawX
            selectedX = event.x
            invalidate()
        } else if (event != null && action == MotionEvent.ACTION_MOVE) {
            selectedX = event.rawX + dragOffset
            invalidate()
        }

        // This reverses the xStep layout: with padding 20 and a 46 px section, cursor 200 gives
        // (200-20)/46 ≈ 3.91, which rounds to index 4. It runs on every event, so the listener may
        // receive the same point repeatedly.
        val sectionWidth = allowedWidth / (trackData.lastIndex)
        trackData.getOrNull(clampX(selectedX).minus(padding).div(sectionWidth).roundToInt())?.let { point ->
            selectedPoint = point
            onPointSelected?.invoke(point)
        }

        // Returning true keeps the view receiving the rest of the gesture.
        return true
    }
}
