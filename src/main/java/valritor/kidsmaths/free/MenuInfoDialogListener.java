/*
 * On click, swaps tvInfo to a congratulation line and hides flAdvert. After a delay it lets
 * MenuInfoDelayRunnable share and then restore the screen.
 */
package valritor.kidsmaths.free;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.TextView;

class MenuInfoDialogListener implements OnClickListener {
    final MenuActivity activity;
    private final String shareMessage;

    MenuInfoDialogListener(MenuActivity menuActivity, String shareMessage) {
        this.activity = menuActivity;
        this.shareMessage = shareMessage;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((TextView) this.activity.findViewById(R.id.tvInfo)).setText(this.activity.playerName + " cleared Level " + this.activity.currentLevel + " in " + this.activity.appName + "(" + this.activity.getPackageName() + ") Congrats!");
        // The text set above joins playerName, "cleared Level", currentLevel, appName and the
        // package name in brackets; e.g. level 3 reads "... cleared Level 3 in ...". The advert
        // stays hidden while that text shows.
        this.activity.findViewById(R.id.flAdvert).setVisibility(View.INVISIBLE);
        // After 100 ms, MenuInfoDelayRunnable shares, then restores shareMessage and the advert.
        this.activity.handler.postDelayed(new MenuInfoDelayRunnable(this, this.shareMessage), 100);
    }
}
