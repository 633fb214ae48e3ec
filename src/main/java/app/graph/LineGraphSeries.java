/*
 * Draws a series as straight line segments on a Canvas, mapping each point's a value across the
 * graph content width and its b value up the content height using the viewport bounds, or the
 * second scale's vertical bounds when draw's flag is set. Each segment is clipped to the content
 * rectangle before it is drawn. appendData keeps the points ordered by a, holds at most 60 of them
 * and widens the cached b extremes. Both constructors call initPaints, which draw depends on for
 * its paints, path and style.
 */
package app.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;

import com.belvovia.belvovia.di.DiHelpers;

import app.style.SeriesStyle;

import java.util.ArrayList;
import java.util.Iterator;

public class LineGraphSeries extends BaseSeries {
    public Paint fillPaint;
    public Path path;
    public Paint linePaint;
    public SeriesStyle style;

    public LineGraphSeries() {
        initPaints();
    }

    public final void initPaints() {
        SeriesStyle seriesStyle = new SeriesStyle();
        // The fill colour is semi-transparent (alpha 100 of 255).
        seriesStyle.color = Color.argb(100, 172, 218, 255);
        this.style = seriesStyle;
        this.linePaint = new Paint();
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        new Path();
        this.path = new Path();
        new AccelerateInterpolator(2.0f);
    }

    @Override // app.graph.BaseSeries
    public final void draw(GraphView graphView, Canvas canvas, boolean z) {
        // Attributes are rebuilt per draw, so nothing carries over between frames.
        this.attributes.clear();
        double maxX = graphView.getViewport().a(false);
        double minX = graphView.getViewport().b(false);
        double maxY;
        double minY;
        // The flag chooses where the vertical range comes from: the second scale when true,
        // otherwise the viewport.
        if (z) {
            maxY = graphView.getSecondScale().c.c;
            minY = graphView.getSecondScale().c.d;
        } else {
            maxY = graphView.getViewport().b.c;
            minY = graphView.getViewport().b.d;
        }
        // The range iterator also yields the last point before minX and the first past maxX, so
        // segments that cross the left or right edge still reach the clipping code.
        Iterator values = valuesBetween(minX, maxX);
        this.style.getClass();
        // The stroke width is fixed at 5 whatever the style holds.
        this.linePaint.setStrokeWidth(5);
        this.linePaint.setColor(this.lineColor);
        this.fillPaint.setColor(this.style.color);
        this.path.reset();
        this.style.getClass();
        // If diffY is 0, y becomes NaN or infinite; the NaN check before drawing drops such
        // segments.
        double diffY = maxY - minY;
        double diffX = maxX - minX;
        float graphContentHeight = graphView.getGraphContentHeight();
        float graphContentWidth = graphView.getGraphContentWidth();
        float graphContentLeft = graphView.getGraphContentLeft();
        float graphContentTop = graphView.getGraphContentTop();
        float lastDrawnX = 0.0f;
        int i = 0;
        double lastX = 0.0d;
        double lastY = 0.0d;
        while (values.hasNext()) {
            DataPoint dataPoint = (DataPoint) ((PlotPoint) values.next());
            double height = graphContentHeight;
            // Pixels above the content bottom: with minY 0, maxY 100 and height 200, b = 25 gives
            // y = 50.
            double y = (dataPoint.b - minY) / diffY * height;
            double endX = graphContentWidth;
            // Pixels from the content left: with minX 10, maxX 20 and width 300, a = 15 gives x =
            // 150.
            double x = (dataPoint.a - minX) / diffX * endX;
            // The first point only seeds lastX and lastY; segments start with the second point.
            if (i > 0) {
                // clip the segment from the previous point to this one against the content area
                double endY;
                boolean clipped;
                // endX starts at the right edge; if the point lies past it, y is interpolated
                // there. Previous (250, 40) and current (350, 80) with width 300 give endY = 40 +
                // 40 * 50 / 100 = 60.
                if (x > endX) {
                    endY = (y - lastY) * (endX - lastX) / (x - lastX) + lastY;
                    clipped = true;
                } else {
                    endX = x;
                    endY = y;
                    clipped = false;
                }
                boolean skip;
                // If both ends are below the bottom the segment is hidden; otherwise the end moves
                // to where the line crosses y = 0.
                if (endY < 0.0d) {
                    if (lastY < 0.0d) {
                        skip = true;
                    } else {
                        endX = (endX - lastX) * (0.0d - lastY) / (endY - lastY) + lastX;
                        skip = false;
                    }
                    endY = 0.0d;
                    clipped = true;
                } else {
                    skip = false;
                }
                // Mirror of the bottom case for the top edge; skip keeps any value already set.
                if (endY > height) {
                    if (lastY > height) {
                        skip = true;
                    } else {
                        endX = (endX - lastX) * (height - lastY) / (endY - lastY) + lastX;
                    }
                    endY = height;
                    clipped = true;
                }
                // A start left of the content is moved to x = 0: start (-50, 0) and end (50, 100)
                // give lastY = 100 - 100 * 50 / 100 = 50.
                if (lastX < 0.0d) {
                    lastY = endY - (endY - lastY) * (0.0d - endX) / (lastX - endX);
                    lastX = 0.0d;
                }
                // Screen x is shifted one pixel right of the content's left edge.
                float offsetX = graphContentLeft + 1.0f;
                // The start is clamped to the bottom; its x is only re-interpolated when the
                // segment is still visible.
                if (lastY < 0.0d) {
                    if (!skip) {
                        lastX = endX - (endX - lastX) * (0.0d - endY) / (lastY - endY);
                    }
                    lastY = 0.0d;
                }
                double startY;
                // Clamp to the top edge, giving startY instead of changing lastY.
                if (lastY > height) {
                    if (!skip) {
                        lastX = endX - (endX - lastX) * (height - endY) / (lastY - endY);
                    }
                    startY = height;
                } else {
                    startY = lastY;
                }
                float startScreenX = (float) lastX + offsetX;
                double top = graphContentTop;
                // Screen y grows downward, so plot height is flipped: top 10, height 200 and y 50
                // give 10 - 50 + 200 = 160.
                float startScreenY = (float) (top - startY) + graphContentHeight;
                float endScreenX = (float) endX + offsetX;
                float endScreenY = (float) (top - endY) + graphContentHeight;
                // A segment whose clipped end lies left of its start is not drawn.
                if (endScreenX < startScreenX) {
                    skip = true;
                }
                if (!skip && !Float.isNaN(startScreenY) && !Float.isNaN(endScreenY)) {
                    if (!clipped) {
                        this.style.getClass();
                    }
                    // Segments ending within 0.3 px of the last drawn end are dropped, thinning
                    // dense data; lastDrawnX starts at 0.
                    if (Math.abs(endScreenX - lastDrawnX) > 0.3f) {
                        canvas.drawLines(new float[]{startScreenX, startScreenY, endScreenX, endScreenY}, this.linePaint);
                        lastDrawnX = endScreenX;
                    }
                }
                this.style.getClass();
            } else {
                this.style.getClass();
            }
            i++;
            // The raw, unclipped coordinates are stored, because clipping above changed lastX and
            // lastY.
            lastX = x;
            lastY = y;
        }
        this.style.getClass();
    }

    public final void appendData(DataPoint dataPoint) {
        ArrayList list = this.points;
        // A new point whose a is below the last one's is rejected; equal values are accepted.
        if (list.size() > 1) {
            if (dataPoint.a < ((DataPoint) DiHelpers.getFromEnd(1, list)).a) {
                throw new IllegalArgumentException("new x-value must be greater then the last value. x-values has to be ordered in ASC.");
            }
        }
        if (!this.points.isEmpty() && dataPoint.a < ((DataPoint) DiHelpers.getFromEnd(1, this.points)).a) {
            throw new IllegalArgumentException("new x-value must be greater then the last value. x-values has to be ordered in ASC.");
        }
        // The list is changed under its own lock, and once it holds 60 points the oldest is
        // dropped first.
        synchronized (this.points) {
            if (this.points.size() < 60) {
                this.points.add(dataPoint);
            } else {
                this.points.remove(0);
                this.points.add(dataPoint);
            }
            double y = dataPoint.b;
            // Caches are widened only when already computed; a NaN cache stays NaN and is scanned
            // later.
            if (!Double.isNaN(this.cachedMaxY) && y > this.cachedMaxY) {
                this.cachedMaxY = y;
            }
            if (!Double.isNaN(this.cachedMinY) && y < this.cachedMinY) {
                this.cachedMinY = y;
            }
        }
        this.points.size();
        // One warning is logged for each attached graph on every append.
        Iterator it = this.attachedGraphs.iterator();
        while (it.hasNext()) {
            ((GraphView) it.next()).getViewport().getClass();
            Log.w("GraphView", "scrollToEnd works only with manual x axis bounds");
        }
    }

    /**
     * super copies the points before initPaints sets up paints and style.
     */
    public LineGraphSeries(PlotPoint[] initialPoints) {
        super(initialPoints);
        initPaints();
    }
}
