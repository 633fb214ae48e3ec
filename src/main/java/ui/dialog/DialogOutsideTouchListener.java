package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener that redispatches touch events occurring outside the dialog content.
 *
 * <p>The content bounds are offset by the left and top inset of the dialog background. Touches
 * inside them are left alone; touches outside are copied and forwarded to the dialog.
 *
 * <p>An {@link MotionEvent#ACTION_UP} is forwarded as {@link MotionEvent#ACTION_OUTSIDE}. Below
 * API 28 the forwarded event is turned into an {@link MotionEvent#ACTION_DOWN} placed beyond the
 * window touch slop.
 *
 * @see android.app.Dialog
 * @see MotionEvent
 */
public class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;

    public final int left;

    public final int top;

    public final int touchSlop;

    /**
     * Constructs a new {@code DialogOutsideTouchListener}.
     *
     * @param dialog         the dialog to dispatch outside touch events to
     * @param dialogInsets   the insets of the dialog background; only left and top are used
     */
    public DialogOutsideTouchListener(Dialog dialog, Rect dialogInsets) {
        this.dialog = dialog;
        this.left = dialogInsets.left;
        this.top = dialogInsets.top;
        // The scaled window touch slop places the synthetic down event below API 28, so it must be
        // read from the dialog's own context.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    /**
     * Handles a touch event on the container view.
     *
     * <p>Determines if the event occurred outside the bounds of the visible dialog content.
     * If so, a copy of the event is dispatched to the dialog.
     *
     * @param v     the container view
     * @param event the touch event
     * @return {@code false} for touches inside the content, otherwise the result of
     *     {@link Dialog#onTouchEvent(MotionEvent)}
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Content bounds are relative to the container and are read on every touch, so later
        // layout changes are picked up. Example: left inset 16, content left 0, width 300 gives an
        // inside range for x of 16 to 316.
        View content = v.findViewById(android.R.id.content);
        int contentLeft = left + content.getLeft();
        RectF rectF =
                new RectF(
                        contentLeft,
                        top + content.getTop(),
                        contentLeft + content.getWidth(),
                        top + content.getTop() + content.getHeight());
        // RectF.contains excludes the right and bottom edges, so a touch exactly on them counts as
        // outside.
        if (rectF.contains(event.getX(), event.getY())) {
            // The event was inside the consumed region, but touches aren't necessarily consumed in the
            // child View.
            return false;
        }
        // A copy is forwarded so the original event reaching the container stays unchanged.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // This branch overrides the ACTION_OUTSIDE set above, so below API 28 every forwarded
        // event is a down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28, send a down event just outside the touch slop so the dialog
            // sees a touch outside its window.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // Dialog treats a point as outside its window when it is beyond the slop, so -slop-1
            // is the nearest such point past the top-left corner.
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }
}
