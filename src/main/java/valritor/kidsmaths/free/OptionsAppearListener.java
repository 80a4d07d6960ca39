package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class OptionsAppearListener implements AnimationListener {
    final MainActivity activity;

    OptionsAppearListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
        // setupLevel and a wrong answer hide the options; they show again as they animate in.
        this.activity.findViewById(R.id.llOptions).setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
