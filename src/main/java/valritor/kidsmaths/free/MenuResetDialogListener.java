/*
 * On click, resets progress and then refreshes the name texts, so updateNameTexts always runs
 * after the reset.
 */
package valritor.kidsmaths.free;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MenuResetDialogListener implements OnClickListener {
    final MenuActivity activity;

    MenuResetDialogListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.resetProgress();
        this.activity.updateNameTexts();
    }
}
