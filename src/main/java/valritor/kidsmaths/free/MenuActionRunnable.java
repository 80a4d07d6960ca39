/*
 * When run, asks MenuActivity to load the high scores; it holds no state besides that activity.
 */
package valritor.kidsmaths.free;

class MenuActionRunnable implements Runnable {
    final MenuActivity activity;

    MenuActionRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.loadHighScores();
    }
}
