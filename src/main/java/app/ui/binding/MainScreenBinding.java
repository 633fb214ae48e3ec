/*
 * Holds the views of a screen whose root, as returned by getRoot, is a CoordinatorLayout. The
 * fields cover an app bar, a bottom app bar, a navigation view, a blur view, cards, a title text,
 * a content frame and three fields typed as IncludedBinding instead of View. There is no bind
 * method here, so the caller must build all thirteen references, the IncludedBinding objects
 * included, and pass them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;
import com.belvovia.belvovia.databinding.IncludedBinding;

@SuppressWarnings("unused")
public final class MainScreenBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final BottomAppBar bottomBar;

    @NonNull
    public final BottomNavigationView navView;

    /**
     * Typed as IncludedBinding, not as a View. includeFooter and includeHeader share this type, so
     * the three can be passed in each other's slots without a compile error.
     */
    @NonNull
    public final IncludedBinding includeToolbar;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final IncludedBinding includeFooter;

    @NonNull
    public final IncludedBinding includeHeader;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final MaterialCardView fabCard;

    public MainScreenBinding(@NonNull CoordinatorLayout coordinator, @NonNull AppBarLayout appBar,
            @NonNull CircleImageView avatar, @NonNull BlurView blurView,
            @NonNull BottomAppBar bottomBar, @NonNull BottomNavigationView navView,
            @NonNull IncludedBinding includeToolbar, @NonNull MaterialCardView cardView,
            @NonNull IncludedBinding includeFooter, @NonNull IncludedBinding includeHeader,
            @NonNull MaterialTextView titleText, @NonNull FrameLayout contentFrame,
            @NonNull MaterialCardView fabCard) {
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.avatar = avatar;
        this.blurView = blurView;
        this.bottomBar = bottomBar;
        this.navView = navView;
        this.includeToolbar = includeToolbar;
        this.cardView = cardView;
        this.includeFooter = includeFooter;
        this.includeHeader = includeHeader;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.fabCard = fabCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return coordinator;
    }
}
