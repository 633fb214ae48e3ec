/*
 * Base for plotted series: keeps an ordered point list, attached graphs, an attributes map and a
 * fixed line colour set by both constructors. It answers first and last point a values and the
 * lowest and highest b values, caching the b extremes in NaN-initialised fields. valuesBetween
 * hands draw either the plain list iterator or a range-limited SeriesRangeIterator. Subclasses
 * supply draw.
 */
package app.graph;

import android.graphics.Canvas;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;

import com.belvovia.belvovia.di.DiHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseSeries {
    public final HashMap attributes;
    public final int lineColor;
    /**
     * NaN means not yet computed; getMinY fills it lazily.
     */
    public double cachedMinY = Double.NaN;
    public final ArrayList points = new ArrayList();
    public final ArrayList attachedGraphs = new ArrayList();
    /**
     * NaN means not yet computed; getMaxY fills it lazily.
     */
    public double cachedMaxY = Double.NaN;

    public BaseSeries() {
        this.attributes = new HashMap();
        this.lineColor = -16746548;
    }

    public BaseSeries(PlotPoint[] initialPoints) {
        this.attributes = new HashMap();
        this.lineColor = -16746548;
        for (PlotPoint plotPoint : initialPoints) {
            this.points.add(plotPoint);
        }
    }

    public abstract void draw(GraphView graphView, Canvas canvas, boolean z);

    public final double getFirstX() {
        ArrayList list = this.points;
        // An empty series reports 0.0 rather than failing on get(0).
        if (list.isEmpty()) {
            return 0.0d;
        }
        return ((DataPoint) list.get(0)).a;
    }

    public final double getLastX() {
        ArrayList list = this.points;
        if (list.isEmpty()) {
            return 0.0d;
        }
        return ((DataPoint) DiHelpers.getFromEnd(1, list)).a;
    }

    public final double getMaxY() {
        ArrayList list = this.points;
        // Empty input returns 0.0 without touching the cache, so it stays NaN.
        if (list.isEmpty()) {
            return 0.0d;
        }
        // Once set, the cached value is returned without rescanning; appendData only ever widens
        // it.
        if (!Double.isNaN(this.cachedMaxY)) {
            return this.cachedMaxY;
        }
        // Linear scan seeded with the first point: b values 4, 9, 2 give 9.
        double maxY = ((DataPoint) list.get(0)).b;
        for (int i = 1; i < list.size(); i++) {
            double y = ((DataPoint) list.get(i)).b;
            if (maxY < y) {
                maxY = y;
            }
        }
        this.cachedMaxY = maxY;
        return maxY;
    }

    public final double getMinY() {
        ArrayList list = this.points;
        if (list.isEmpty()) {
            return 0.0d;
        }
        if (!Double.isNaN(this.cachedMinY)) {
            return this.cachedMinY;
        }
        // Same scan as getMaxY with the comparison reversed: b values 4, 9, 2 give 2.
        double minY = ((DataPoint) list.get(0)).b;
        for (int i = 1; i < list.size(); i++) {
            double y = ((DataPoint) list.get(i)).b;
            if (minY > y) {
                minY = y;
            }
        }
        this.cachedMinY = minY;
        return minY;
    }

    public final Iterator valuesBetween(double from, double to) {
        // When the requested range covers every point the whole list is iterated; otherwise the
        // range iterator is used, which casts this to LineGraphSeries, so only that subclass may
        // take that path. With points at 1 to 5, (0, 10) iterates all and (2, 4) narrows.
        return (from <= getFirstX() && to >= getLastX()) ? this.points.iterator() : new SeriesRangeIterator((LineGraphSeries) this, from, to);
    }
}
