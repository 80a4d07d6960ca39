/*
 * When the sun animation ends, the intro continues by starting the UFO entry.
 */
package valritor.kidsmaths.free;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

class MainSunListener implements AnimationListener {
    final MainActivity activity;

    MainSunListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The sun image is swapped for the happy face only on a legacy device, as isLegacyDevice
        // reports, and only before the UFO entry begins.
        if (this.activity.isLegacyDevice()) {
            ((ImageView) this.activity.findViewById(R.id.ivSun)).setImageResource(R.drawable.sun_happy);
        }
        this.activity.startUfoEntry();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
