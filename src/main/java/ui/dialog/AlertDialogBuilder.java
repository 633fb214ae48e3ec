/*
 * Resolves the dialog theme before the superclass constructor runs, then reads the background
 * insets, surface colour and backgroundTint from the MaterialAlertDialog style into the insets
 * Rect and the background MaterialShapeDrawable. Those two fields are consumed in create(), which
 * gives the drawable the decor view's elevation, sets it inside an InsetDrawable as the window
 * background, and attaches a DialogOutsideTouchListener with the same insets. The overridden
 * setters cast the superclass result, which is this builder, while positiveButton and
 * negativeButton keep the subclass type for chaining.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Builder for creating alert dialogs.
 *
 * <p>The dialog's window background is a shape drawable inset by the dialog background insets.
 * On API 28 and above its corners follow the theme's {@code dialogCornerRadius}. Touches outside
 * the inset content are forwarded to the dialog by a {@link DialogOutsideTouchListener}.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Resolves materialAlertDialogTheme against the caller's context before wrapping it. It then
     * applies the alertDialogStyle overlay, with the app's MaterialAlertDialog style as the
     * default, and stacks the resolved theme on top when it is nonzero; an unresolved attribute
     * leaves only the style overlay.
     */
    private static Context wrapContext(Context context) {
        TypedValue materialAlertDialogTheme =
                MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        int materialAlertDialogThemeOverlay =
                materialAlertDialogTheme == null ? 0 : materialAlertDialogTheme.data;
        context =
                MaterialThemeOverlay.wrap(
                        context, null, R.attr.alertDialogStyle, com.belvovia.belvovia.R.style.Widget_BelvoVia_MaterialAlertDialog);
        if (materialAlertDialogThemeOverlay != 0) {
            context = new ContextThemeWrapper(context, materialAlertDialogThemeOverlay);
        }
        return context;
    }

    /**
     * An explicit overlay id wins. A value of 0 falls back to materialAlertDialogTheme from the
     * context, and to 0 again if that attribute is unresolved: themeOrDefault(ctx, 0) with no such
     * attribute returns 0.
     */
    private static int themeOrDefault(Context context, int themeOverlay) {
        int resTheme = themeOverlay;
        if (resTheme == 0) {
            TypedValue materialAlertDialogTheme =
                    MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
            resTheme = materialAlertDialogTheme == null ? 0 : materialAlertDialogTheme.data;
        }
        return resTheme;
    }

    public final MaterialShapeDrawable background;
    public final Rect insets;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int overlayThemeResId) {
        // Both helpers receive the caller's unwrapped context because nothing can run before the
        // super call.
        super(wrapContext(context), themeOrDefault(context, overlayThemeResId));
        // From here on every attribute is read through the wrapped context held by the superclass,
        // so the overlays above apply.
        context = getContext();
        Resources.Theme theme = context.getTheme();

        int surfaceColor;
        int insetStart;
        int insetTop;
        int insetEnd;
        int insetBottom;

        int[] attributeSet = R.styleable.MaterialAlertDialog;
        int defStyleAttr = R.attr.alertDialogStyle;
        int defStyleRes = com.belvovia.belvovia.R.style.Widget_BelvoVia_MaterialAlertDialog;

        int[] attrIds = new int[0];
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(context, null, attributeSet, defStyleAttr, defStyleRes, attrIds);

        // Each inset uses the style value when present and otherwise the matching
        // alert_dialog_inset dimen.
        insetStart =
                a.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context
                                .getResources()
                                .getDimensionPixelSize(com.belvovia.belvovia.R.dimen.alert_dialog_inset_start));
        insetTop =
                a.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context
                                .getResources()
                                .getDimensionPixelSize(com.belvovia.belvovia.R.dimen.alert_dialog_inset_top));
        insetEnd =
                a.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context
                                .getResources()
                                .getDimensionPixelSize(com.belvovia.belvovia.R.dimen.alert_dialog_inset_end));
        insetBottom =
                a.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context
                                .getResources()
                                .getDimensionPixelSize(com.belvovia.belvovia.R.dimen.alert_dialog_inset_bottom));

        // Recycled only after all four insets are read; the array must not be used afterwards.
        a.recycle();

        // The Rect holds absolute sides, so under RTL start and end trade places. For example,
        // start 24 and end 16 become left 16 and right 24, keeping 24 px on the start side, which
        // is the right edge.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // Swap insets for RTL display.
            int newStart = insetEnd;
            insetEnd = insetStart;
            insetStart = newStart;
        }

        // Shared by create() for the InsetDrawable and for the touch listener, which reads only
        // left and top.
        insets = new Rect(insetStart, insetTop, insetEnd, insetBottom);

        // The default background color is either a color resource or an inline color.
        TypedValue colorSurfaceAttr =
                MaterialAttributes.resolveTypedValueOrThrow(
                        context,
                        R.attr.colorSurface,
                        getClass().getCanonicalName());
        int resourceId = colorSurfaceAttr.resourceId;
        // A nonzero resourceId means a colour resource, read through ContextCompat; otherwise data
        // already holds the packed ARGB value.
        surfaceColor = resourceId != 0 ? ContextCompat.getColor(context, resourceId) : colorSurfaceAttr.data;

        TypedArray colors = context.obtainStyledAttributes(null, attributeSet, defStyleAttr, defStyleRes);
        // backgroundTint overrides the theme color when set.
        int backgroundColor = colors.getColor(R.styleable.MaterialAlertDialog_backgroundTint, surfaceColor);
        colors.recycle();

        MaterialShapeDrawable backgroundDrawable =
                new MaterialShapeDrawable(context, null, defStyleAttr, defStyleRes);
        backgroundDrawable.initializeElevationOverlay(context);

        backgroundDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));

        // dialogCornerRadius exists only from API 28, so older devices keep the corners given by
        // the drawable's style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue dialogCornerRadiusAttr = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadiusAttr, true);
            float dialogCornerRadius =
                    dialogCornerRadiusAttr.getDimension(getContext().getResources().getDisplayMetrics());

            // The dimension is computed before the type check, but it is applied only when the
            // attribute really is a dimension and not negative; otherwise the style's corners
            // stay.
            if (dialogCornerRadiusAttr.type == TypedValue.TYPE_DIMENSION && dialogCornerRadius >= 0) {
                backgroundDrawable.setShapeAppearanceModel(
                        backgroundDrawable.getShapeAppearanceModel().withCornerSize(dialogCornerRadius));
            }
        }

        this.background = backgroundDrawable;
    }

    /**
     * Sets the title of the created dialog.
     */
    @Override
    public final AlertDialog.Builder setTitle(CharSequence title) {
        return (AlertDialogBuilder) super.setTitle(title);
    }

    /**
     * The casts succeed because the superclass setters return this builder. The declared type
     * stays AlertDialog.Builder, so chained calls lose the subclass type.
     */
    @Override
    public final AlertDialog.Builder setPositiveButton(
            int textId, final DialogInterface.OnClickListener listener) {
        return (AlertDialogBuilder) super.setPositiveButton(textId, listener);
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(
            int textId, final DialogInterface.OnClickListener listener) {
        return (AlertDialogBuilder) super.setNegativeButton(textId, listener);
    }

    @Override
    public final AlertDialog.Builder setView(View view) {
        return (AlertDialogBuilder) super.setView(view);
    }

    @Override
    public final AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View dialogViewContainer = window.getDecorView();
        MaterialShapeDrawable backgroundDrawable = background;
        if (backgroundDrawable != null) {
            // The background takes the elevation of the decor view.
            backgroundDrawable.setElevation(ViewCompat.getElevation(dialogViewContainer));
        }

        // The inset area draws nothing, leaving an undrawn margin around the shaped background.
        // The same drawable is reused by every dialog this builder creates, so the latest create()
        // sets its elevation.
        Drawable insetDrawable =
                new InsetDrawable(
                        backgroundDrawable, insets.left, insets.top, insets.right, insets.bottom);
        window.setBackgroundDrawable(insetDrawable);

        // Touches landing in that margin are forwarded to the dialog by the listener, which uses
        // the same insets to locate the content.
        dialogViewContainer.setOnTouchListener(new DialogOutsideTouchListener(dialog, insets));

        return dialog;
    }

    /**
     * Returns the subclass type so calls can keep chaining on AlertDialogBuilder; calling the
     * superclass setter directly has the same effect as setPositiveButton here.
     */
    public final AlertDialogBuilder positiveButton(
            int buttonTextId, DialogInterface.OnClickListener listener) {
        return (AlertDialogBuilder) super.setPositiveButton(buttonTextId, listener);
    }

    public final AlertDialogBuilder negativeButton(
            int buttonTextId, DialogInterface.OnClickListener listener) {
        return (AlertDialogBuilder) super.setNegativeButton(buttonTextId, listener);
    }
}
