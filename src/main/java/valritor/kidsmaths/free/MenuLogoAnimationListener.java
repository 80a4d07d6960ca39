/*
 * When the intro animation ends, reveals the logo and the share controls. ivLogo is shown, enabled
 * and faded in over one second. ivShare and tvShare appear, and ivShare starts
 * shareReminderAnimation.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MenuLogoAnimationListener implements AnimationListener {
    final MenuActivity activity;

    MenuLogoAnimationListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.ivLogo).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.ivLogo).setEnabled(true);
        this.activity.findViewById(R.id.ivShare).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.ivShare).startAnimation(this.activity.shareReminderAnimation);
        // A new AlphaAnimation is built on each call, with no fill-after, so once the fade ends
        // ivLogo shows at its own alpha.
        AlphaAnimation logoShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        logoShowAnimation.setDuration(1000);
        this.activity.findViewById(R.id.ivLogo).startAnimation(logoShowAnimation);
        // logoShown is set last, after every view is shown and every animation has started.
        this.activity.logoShown = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
