package valritor.kidsmaths.free;

import android.view.animation.AlphaAnimation;

class MenuPotGlitterRunnable implements Runnable {
    final MenuActivity activity;

    MenuPotGlitterRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.findViewById(R.id.ivPotBottomGlitter2).setVisibility(0);
        // Peak alpha is totalScore / 2000. For example, 1000 gives 0.5, 2000 gives full opacity
        // and 0 gives no visible glitter.
        AlphaAnimation potGlitterAnimation = new AlphaAnimation(0.0f, ((float) this.activity.totalScore) / 2000.0f);
        potGlitterAnimation.setDuration(500);
        // Repeat mode 2 is REVERSE and count -1 is INFINITE, so the glitter pulses back and forth
        // until cleared.
        potGlitterAnimation.setRepeatMode(2);
        potGlitterAnimation.setRepeatCount(-1);
        potGlitterAnimation.setFillAfter(true);
        this.activity.findViewById(R.id.ivPotBottomGlitter2).startAnimation(potGlitterAnimation);
    }
}
