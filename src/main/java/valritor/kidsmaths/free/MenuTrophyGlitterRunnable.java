/*
 * Makes the second trophy glitter view visible and starts its endless blink, showing the view
 * first because the animation alone does not change visibility.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class MenuTrophyGlitterRunnable implements Runnable {
    final MenuActivity activity;

    MenuTrophyGlitterRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.findViewById(R.id.ivBigTrophyGlitter2).setVisibility(View.VISIBLE);
        // Blinks from clear to full opacity every 500 ms and reverses forever; fill-after holds
        // the last frame.
        AlphaAnimation glitterBlink = new AlphaAnimation(0.0f, 1.0f);
        glitterBlink.setDuration(500);
        glitterBlink.setRepeatMode(Animation.REVERSE);
        glitterBlink.setRepeatCount(Animation.INFINITE);
        glitterBlink.setFillAfter(true);
        this.activity.findViewById(R.id.ivBigTrophyGlitter2).startAnimation(glitterBlink);
    }
}
