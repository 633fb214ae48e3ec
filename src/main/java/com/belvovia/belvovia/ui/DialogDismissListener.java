/*
 * Dismisses a dialog when one of its buttons is clicked, with the behaviour chosen by the integer
 * type given at construction.
 */
package com.belvovia.belvovia.ui;

import android.content.DialogInterface;

public final class  DialogDismissListener implements DialogInterface.OnClickListener {
    // Selects which screen's dialog this listener handles
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Types 0, 2, 3 and any unlisted value all call dismiss, while type 1 returns without
        // touching the dialog; the which argument is ignored in every case.
        switch (this.type) {
            case 0:
                MainActivity.Companion companion = MainActivity.Companion;
                dialog.dismiss();
                return;
            case 1:
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
