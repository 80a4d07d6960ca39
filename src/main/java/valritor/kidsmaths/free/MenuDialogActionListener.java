/*
 * Dialog button handler that opens the Plus store through MenuActivity.openPlusStore, whichever
 * button index arrives in which.
 */
package valritor.kidsmaths.free;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MenuDialogActionListener implements OnClickListener {
    final MenuActivity activity;

    MenuDialogActionListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.openPlusStore();
    }
}
