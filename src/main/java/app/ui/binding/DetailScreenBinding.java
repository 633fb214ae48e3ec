/*
 * Gathers the views of one detail screen into public final fields, each set once by the
 * constructor and never reassigned. There is no bind or inflate method here, so the caller must
 * find every view and hand it in; the class only keeps the references. getRoot returns mainCard, a
 * MaterialCardView, not the field named rootLayout, so code that attaches or measures this screen
 * works with that card. Besides its text and image views, it keeps seven dividers typed as plain
 * View and two more MaterialCardView fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class DetailScreenBinding implements ViewBinding {

    /**
     * The view returned by getRoot, so whatever is passed here is what callers add to a parent.
     */
    @NonNull
    public final MaterialCardView mainCard;

    @NonNull
    public final MaterialButton primaryButton;

    /**
     * Despite its name, this is not the binding's root: getRoot ignores it and returns mainCard.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final MaterialTextView textOne;

    @NonNull
    public final MaterialTextView textTwo;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final AppCompatImageView iconThree;

    @NonNull
    public final MaterialTextView textThree;

    @NonNull
    public final MaterialTextView textFour;

    /**
     * Dividers are typed as plain View, so all seven fields accept any View subclass and give
     * callers only the View API.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    @NonNull
    public final View dividerSix;

    @NonNull
    public final View dividerSeven;

    @NonNull
    public final MaterialTextView textFive;

    @NonNull
    public final MaterialTextView textSix;

    @NonNull
    public final AppCompatImageView iconFour;

    @NonNull
    public final MaterialTextView textSeven;

    @NonNull
    public final MaterialTextView textEight;

    @NonNull
    public final AppCompatImageView iconFive;

    @NonNull
    public final MaterialTextView textNine;

    @NonNull
    public final AppCompatImageView iconSix;

    @NonNull
    public final MaterialTextView textTen;

    /**
     * One of three MaterialCardView fields; only mainCard acts as the root.
     */
    @NonNull
    public final MaterialCardView secondaryCard;

    /**
     * A second ConstraintLayout alongside rootLayout; getRoot returns neither of them.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final AppCompatImageView iconSeven;

    @NonNull
    public final MaterialTextView labelFour;

    @NonNull
    public final AppCompatImageView iconEight;

    @NonNull
    public final MaterialTextView labelFive;

    @NonNull
    public final AppCompatImageView iconNine;

    @NonNull
    public final MaterialTextView labelSix;

    @NonNull
    public final AppCompatImageView iconTen;

    @NonNull
    public final MaterialTextView labelSeven;

    @NonNull
    public final MaterialCardView tertiaryCard;

    @NonNull
    public final AppCompatImageView iconEleven;

    @NonNull
    public final MaterialTextView labelEight;

    @NonNull
    public final MaterialTextView labelNine;

    @NonNull
    public final MaterialTextView labelTen;

    @NonNull
    public final AppCompatImageView iconTwelve;

    @NonNull
    public final MaterialTextView labelEleven;

    @NonNull
    public final MaterialTextView labelTwelve;

    /**
     * Takes one argument per field, in the same order as the field declarations. Many neighbouring
     * parameters share a type, such as the runs of MaterialTextView and AppCompatImageView.
     * Passing two of them in swapped order still compiles and quietly puts views in the wrong
     * fields.
     */
    public DetailScreenBinding(@NonNull MaterialCardView mainCard,
            @NonNull MaterialButton primaryButton, @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView imageOne, @NonNull MaterialTextView textOne,
            @NonNull MaterialTextView textTwo, @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatImageView iconThree, @NonNull MaterialTextView textThree,
            @NonNull MaterialTextView textFour, @NonNull View dividerOne,
            @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour,
            @NonNull View dividerFive, @NonNull View dividerSix, @NonNull View dividerSeven,
            @NonNull MaterialTextView textFive, @NonNull MaterialTextView textSix,
            @NonNull AppCompatImageView iconFour, @NonNull MaterialTextView textSeven,
            @NonNull MaterialTextView textEight, @NonNull AppCompatImageView iconFive,
            @NonNull MaterialTextView textNine, @NonNull AppCompatImageView iconSix,
            @NonNull MaterialTextView textTen, @NonNull MaterialCardView secondaryCard,
            @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView labelOne,
            @NonNull MaterialTextView labelTwo, @NonNull MaterialTextView labelThree,
            @NonNull AppCompatImageView iconSeven, @NonNull MaterialTextView labelFour,
            @NonNull AppCompatImageView iconEight, @NonNull MaterialTextView labelFive,
            @NonNull AppCompatImageView iconNine, @NonNull MaterialTextView labelSix,
            @NonNull AppCompatImageView iconTen, @NonNull MaterialTextView labelSeven,
            @NonNull MaterialCardView tertiaryCard, @NonNull AppCompatImageView iconEleven,
            @NonNull MaterialTextView labelEight, @NonNull MaterialTextView labelNine,
            @NonNull MaterialTextView labelTen, @NonNull AppCompatImageView iconTwelve,
            @NonNull MaterialTextView labelEleven, @NonNull MaterialTextView labelTwelve) {
        // These are plain assignments with no null checks. The @NonNull annotations guide lint and
        // Kotlin callers but are not enforced at run time, so a null argument is stored and fails
        // only when that field is used.
        this.mainCard = mainCard;
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.textThree = textThree;
        this.textFour = textFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.dividerSeven = dividerSeven;
        this.textFive = textFive;
        this.textSix = textSix;
        this.iconFour = iconFour;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.iconFive = iconFive;
        this.textNine = textNine;
        this.iconSix = iconSix;
        this.textTen = textTen;
        this.secondaryCard = secondaryCard;
        this.contentLayout = contentLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.iconSeven = iconSeven;
        this.labelFour = labelFour;
        this.iconEight = iconEight;
        this.labelFive = labelFive;
        this.iconNine = iconNine;
        this.labelSix = labelSix;
        this.iconTen = iconTen;
        this.labelSeven = labelSeven;
        this.tertiaryCard = tertiaryCard;
        this.iconEleven = iconEleven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.iconTwelve = iconTwelve;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
    }

    /**
     * Always returns mainCard, the first constructor argument, with no variant switch.
     */
    @Override
    @NonNull
    public View getRoot() {
        return mainCard;
    }

}
