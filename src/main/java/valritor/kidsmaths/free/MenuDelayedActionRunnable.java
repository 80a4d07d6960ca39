/*
 * Runs MenuActivity.playSound with backgroundMusic, so a posted instance starts the menu music
 * whenever the handler reaches it.
 */
package valritor.kidsmaths.free;

class MenuDelayedActionRunnable implements Runnable {
    final MenuActivity activity;

    MenuDelayedActionRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.playSound(this.activity.backgroundMusic);
    }
}
