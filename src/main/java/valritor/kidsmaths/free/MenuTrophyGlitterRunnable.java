package valritor.kidsmaths.free;

import android.view.animation.AlphaAnimation;

class MenuTrophyGlitterRunnable implements Runnable {
    final MenuActivity activity;

    MenuTrophyGlitterRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.findViewById(R.id.ivBigTrophyGlitter2).setVisibility(0);
        // Blinks from clear to full opacity every 500 ms and reverses forever (mode 2, count -1);
        // fill-after holds the last frame.
        AlphaAnimation glitterBlink = new AlphaAnimation(0.0f, 1.0f);
        glitterBlink.setDuration(500);
        glitterBlink.setRepeatMode(2);
        glitterBlink.setRepeatCount(-1);
        glitterBlink.setFillAfter(true);
        this.activity.findViewById(R.id.ivBigTrophyGlitter2).startAnimation(glitterBlink);
    }
}
