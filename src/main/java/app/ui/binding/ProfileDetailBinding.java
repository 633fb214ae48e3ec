/*
 * Holds 44 view references for a profile detail layout rooted at a ConstraintLayout: 18 circular
 * avatars; header, footer and action layouts; a badge image; and numbered sets of labels, values,
 * captions, notes, rows and groups. It has no inflate or bind method, so the caller finds every
 * view and passes it to the single constructor. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileDetailBinding implements ViewBinding {
    /**
     * Fields are declared in text order (avatar1, then avatar10 to avatar18, then avatar2 onward).
     * The constructor, by contrast, takes avatar1 to avatar9 early and avatar10 to avatar18 after
     * actionLayout, and assigns each by its number, not by declaration order.
     */
    public final CircleImageView avatar1;
    public final CircleImageView avatar10;
    public final CircleImageView avatar11;
    public final CircleImageView avatar12;
    public final CircleImageView avatar13;
    public final CircleImageView avatar14;
    public final CircleImageView avatar15;
    public final CircleImageView avatar16;
    public final CircleImageView avatar17;
    public final CircleImageView avatar18;
    public final CircleImageView avatar2;
    public final CircleImageView avatar3;
    public final CircleImageView avatar4;
    public final CircleImageView avatar5;
    public final CircleImageView avatar6;
    public final CircleImageView avatar7;
    public final CircleImageView avatar8;
    public final CircleImageView avatar9;
    public final ConstraintLayout actionLayout;
    public final MaterialTextView caption1;
    public final MaterialTextView caption2;
    public final MaterialTextView caption3;
    public final MaterialTextView caption4;
    public final AppCompatImageView badgeImage;
    public final LinearLayout group1;
    public final LinearLayout group2;
    public final LinearLayout group3;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;
    public final MaterialTextView label4;
    public final MaterialTextView note1;
    public final MaterialTextView note2;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView value1;
    public final MaterialTextView value2;
    public final MaterialTextView value3;
    public final MaterialTextView value4;

    /**
     * All 44 parameters are positional and many share a type. Swapping two of the same type, such
     * as value3 and value4 or two avatars, still compiles but binds the wrong view. The order to
     * follow is root, title, header, avatar1 to avatar9, label1 to label4, row1 to row3, value1,
     * value2, badge, value3, footer, value4, action, avatar10 to avatar18, caption1 to caption4,
     * group1 to group3, note1 and note2.
     */
    public ProfileDetailBinding(ConstraintLayout rootLayout, MaterialTextView titleText, ConstraintLayout headerLayout, CircleImageView avatar1, CircleImageView avatar2, CircleImageView avatar3, CircleImageView avatar4, CircleImageView avatar5, CircleImageView avatar6, CircleImageView avatar7, CircleImageView avatar8, CircleImageView avatar9, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3, MaterialTextView label4, LinearLayout row1, LinearLayout row2, LinearLayout row3, MaterialTextView value1, MaterialTextView value2, AppCompatImageView badgeImage, MaterialTextView value3, ConstraintLayout footerLayout, MaterialTextView value4, ConstraintLayout actionLayout, CircleImageView avatar10, CircleImageView avatar11, CircleImageView avatar12, CircleImageView avatar13, CircleImageView avatar14, CircleImageView avatar15, CircleImageView avatar16, CircleImageView avatar17, CircleImageView avatar18, MaterialTextView caption1, MaterialTextView caption2, MaterialTextView caption3, MaterialTextView caption4, LinearLayout group1, LinearLayout group2, LinearLayout group3, MaterialTextView note1, MaterialTextView note2) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.avatar7 = avatar7;
        this.avatar8 = avatar8;
        this.avatar9 = avatar9;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.value1 = value1;
        this.value2 = value2;
        this.badgeImage = badgeImage;
        this.value3 = value3;
        this.footerLayout = footerLayout;
        this.value4 = value4;
        this.actionLayout = actionLayout;
        this.avatar10 = avatar10;
        this.avatar11 = avatar11;
        this.avatar12 = avatar12;
        this.avatar13 = avatar13;
        this.avatar14 = avatar14;
        this.avatar15 = avatar15;
        this.avatar16 = avatar16;
        this.avatar17 = avatar17;
        this.avatar18 = avatar18;
        this.caption1 = caption1;
        this.caption2 = caption2;
        this.caption3 = caption3;
        this.caption4 = caption4;
        this.group1 = group1;
        this.group2 = group2;
        this.group3 = group3;
        this.note1 = note1;
        this.note2 = note2;
    }

    /**
     * Returns rootLayout. The other 43 fields are reached directly, and nothing here checks that
     * they sit inside it.
     */
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
