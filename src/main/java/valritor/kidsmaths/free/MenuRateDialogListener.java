/*
 * On click, opens the rating link in initMessageLink1 through ACTION_VIEW and falls back to
 * initMessageLink2. Both links are filled by MenuSettingsCallback from the settings object.
 */
package valritor.kidsmaths.free;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

class MenuRateDialogListener implements OnClickListener {
    final MenuActivity activity;

    MenuRateDialogListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty link1 means nothing opens. If no app handles link1, link2 is tried; if none
        // handles link2 either, nothing opens.
        if (this.activity.initMessageLink1.length() != 0) {
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.initMessageLink1)));
            } catch (ActivityNotFoundException e) {
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.initMessageLink2)));
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
