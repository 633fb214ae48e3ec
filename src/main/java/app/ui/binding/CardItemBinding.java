/*
 * Holds typed references to every view of a large card-based layout: nine MaterialCardViews, ten
 * titles, six icons, three LinearLayout rows, four separator Views, nested ConstraintLayouts, a
 * FrameLayout and three ProgressGradientBinding objects for included sections. It has no inflate
 * or bind method, so an instance comes only from the constructor, which stores each argument
 * unchanged in the field of the same name. getRoot returns rootLayout, the view a host attaches to
 * its hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final MaterialCardView firstCard;

  public final AppCompatImageView firstIcon;

  public final MaterialTextView firstTitle;

  public final AppCompatImageView secondIcon;

  public final MaterialTextView secondTitle;

  public final MaterialCardView secondCard;

  public final ConstraintLayout contentLayout;

  /**
   * Plain View fields such as divider and the separators expose only the generic View API, so
   * without a cast callers can change properties like visibility or background, not text or
   * images.
   */
  public final View divider;

  public final FrameLayout frame;

  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout middleLayout;

  public final MaterialTextView thirdTitle;

  public final AppCompatImageView thirdIcon;

  public final MaterialTextView fourthTitle;

  public final MaterialTextView fifthTitle;

  public final MaterialTextView sixthTitle;

  public final MaterialCardView thirdCard;

  /**
   * This holds a nested binding object, not a view, so its widgets are reached through that object
   * rather than through this class.
   */
  public final ProgressGradientBinding firstSection;

  public final View firstSeparator;

  public final View secondSeparator;

  public final ConstraintLayout summaryLayout;

  public final MaterialCardView fourthCard;

  public final MaterialCardView fifthCard;

  public final AppCompatImageView fourthIcon;

  public final MaterialCardView sixthCard;

  public final MaterialCardView seventhCard;

  public final ProgressGradientBinding secondSection;

  /**
   * firstRow, secondRow and thirdRow are LinearLayout containers held only as references; this
   * class neither adds nor reads their children.
   */
  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final AppCompatImageView fifthIcon;

  public final MaterialTextView seventhTitle;

  public final LinearLayout thirdRow;

  public final MaterialCardView eighthCard;

  public final MaterialCardView ninthCard;

  public final ProgressGradientBinding thirdSection;

  public final AppCompatImageView sixthIcon;

  public final MaterialTextView eighthTitle;

  public final MaterialTextView ninthTitle;

  public final MaterialTextView tenthTitle;

  public final View bottomSeparator;

  /**
   * The constructor takes 41 arguments in the same order as the fields. Several neighbours share a
   * type, such as fourthTitle, fifthTitle and sixthTitle, or fourthCard and fifthCard, so swapping
   * two of them still compiles but binds the wrong view. Nothing here checks for null, so a null
   * argument leaves that field null.
   */
  public CardItemBinding(ConstraintLayout rootLayout, MaterialCardView firstCard, AppCompatImageView firstIcon, MaterialTextView firstTitle, AppCompatImageView secondIcon, MaterialTextView secondTitle, MaterialCardView secondCard, ConstraintLayout contentLayout, View divider, FrameLayout frame, ConstraintLayout bottomLayout, ConstraintLayout middleLayout, MaterialTextView thirdTitle, AppCompatImageView thirdIcon, MaterialTextView fourthTitle, MaterialTextView fifthTitle, MaterialTextView sixthTitle, MaterialCardView thirdCard, ProgressGradientBinding firstSection, View firstSeparator, View secondSeparator, ConstraintLayout summaryLayout, MaterialCardView fourthCard, MaterialCardView fifthCard, AppCompatImageView fourthIcon, MaterialCardView sixthCard, MaterialCardView seventhCard, ProgressGradientBinding secondSection, LinearLayout firstRow, LinearLayout secondRow, AppCompatImageView fifthIcon, MaterialTextView seventhTitle, LinearLayout thirdRow, MaterialCardView eighthCard, MaterialCardView ninthCard, ProgressGradientBinding thirdSection, AppCompatImageView sixthIcon, MaterialTextView eighthTitle, MaterialTextView ninthTitle, MaterialTextView tenthTitle, View bottomSeparator) {

    this.rootLayout = rootLayout;
    this.firstCard = firstCard;
    this.firstIcon = firstIcon;
    this.firstTitle = firstTitle;
    this.secondIcon = secondIcon;
    this.secondTitle = secondTitle;
    this.secondCard = secondCard;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.frame = frame;
    this.bottomLayout = bottomLayout;
    this.middleLayout = middleLayout;
    this.thirdTitle = thirdTitle;
    this.thirdIcon = thirdIcon;
    this.fourthTitle = fourthTitle;
    this.fifthTitle = fifthTitle;
    this.sixthTitle = sixthTitle;
    this.thirdCard = thirdCard;
    this.firstSection = firstSection;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.summaryLayout = summaryLayout;
    this.fourthCard = fourthCard;
    this.fifthCard = fifthCard;
    this.fourthIcon = fourthIcon;
    this.sixthCard = sixthCard;
    this.seventhCard = seventhCard;
    this.secondSection = secondSection;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.fifthIcon = fifthIcon;
    this.seventhTitle = seventhTitle;
    this.thirdRow = thirdRow;
    this.eighthCard = eighthCard;
    this.ninthCard = ninthCard;
    this.thirdSection = thirdSection;
    this.sixthIcon = sixthIcon;
    this.eighthTitle = eighthTitle;
    this.ninthTitle = ninthTitle;
    this.tenthTitle = tenthTitle;
    this.bottomSeparator = bottomSeparator;
  }

  /**
   * Returns the outermost layout, not any single card, so attaching or measuring the binding
   * covers all nested sections.
   */
  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
