/*
 * Second half of the share flow, posted by MenuInfoDialogListener: it shares, then puts
 * shareMessage back into tvInfo and shows flAdvert again.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.widget.TextView;

class MenuInfoDelayRunnable implements Runnable {
    final MenuInfoDialogListener dialogListener;
    private final String shareMessage;

    MenuInfoDelayRunnable(MenuInfoDialogListener menuInfoDialogListener, String shareMessage) {
        this.dialogListener = menuInfoDialogListener;
        this.shareMessage = shareMessage;
    }

    public void run() {
        // The share runs before tvInfo is restored, while tvInfo still holds the congratulation
        // text set before the delay.
        this.dialogListener.activity.shareToFacebook();
        ((TextView) this.dialogListener.activity.findViewById(R.id.tvInfo)).setText(this.shareMessage);
        this.dialogListener.activity.findViewById(R.id.flAdvert).setVisibility(View.VISIBLE);
    }
}
