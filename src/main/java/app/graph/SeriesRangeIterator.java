/*
 * Iterates a series' points limited to [minX, maxX] plus one neighbour on each side: the last
 * point before minX and the first point after maxX. current is the next point to return; pending
 * holds a point read ahead while the constructor searched for the start. With a values 1, 3, 5, 7,
 * 9 and range 4 to 6, it yields 3, 5, 7. If no point reaches minX, or the list is empty, it yields
 * nothing.
 */
package app.graph;

import com.jjoe64.graphview.series.DataPoint;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SeriesRangeIterator implements Iterator {
    public PlotPoint current;
    /**
     * Stays true until a point past maxX has been returned, which lets exactly one such point
     * through.
     */
    public boolean inRange = true;
    public final double maxX;
    public final double minX;
    public PlotPoint pending;
    public final Iterator source;

    public SeriesRangeIterator(LineGraphSeries lineGraphSeries, double from, double to) {
        this.minX = from;
        this.maxX = to;
        this.source = lineGraphSeries.points.iterator();
        this.current = null;
        this.pending = null;
        Iterator it = this.source;
        PlotPoint plotPoint = it.hasNext() ? (PlotPoint) it.next() : null;
        // If the first point already reaches from, iteration starts there with no earlier
        // neighbour.
        if (plotPoint == null || ((DataPoint) plotPoint).a >= from) {
            this.current = plotPoint;
            return;
        }
        // skip ahead to the first point inside the range, keeping the one before it
        while (it.hasNext()) {
            PlotPoint next = (PlotPoint) it.next();
            this.current = next;
            if (((DataPoint) next).a >= from) {
                // The point that reaches from is held back, so the one before it is returned
                // first.
                this.pending = next;
                this.current = plotPoint;
                return;
            }
            plotPoint = next;
        }
        // Every point lies before from, so nothing is returned.
        this.current = null;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        PlotPoint plotPoint = this.current;
        // A point past maxX counts only while inRange is still true.
        return plotPoint != null && (((DataPoint) plotPoint).a <= this.maxX || this.inRange);
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        PlotPoint plotPoint = this.current;
        if (((DataPoint) plotPoint).a > this.maxX) {
            this.inRange = false;
        }
        // The read-ahead point is served before the source iterator is read again.
        PlotPoint pendingPoint = this.pending;
        if (pendingPoint != null) {
            this.current = pendingPoint;
            this.pending = null;
        } else {
            Iterator it = this.source;
            if (it.hasNext()) {
                this.current = (PlotPoint) it.next();
            } else {
                this.current = null;
            }
        }
        return plotPoint;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
