/*
 * Dialog button handler that calls MenuActivity.openFullVersionStore; the which argument is
 * ignored, so any button wired to it acts the same.
 */
package valritor.kidsmaths.free;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MenuDialogOkListener implements OnClickListener {
    final MenuActivity activity;

    MenuDialogOkListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.openFullVersionStore();
    }
}
