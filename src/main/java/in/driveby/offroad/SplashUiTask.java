/*
 * Posted to the UI thread by SplashDelayTask; calls navigateToLaunch on that task's splash screen.
 */
package in.driveby.offroad;

class SplashUiTask implements Runnable {
    final SplashDelayTask parent;

    SplashUiTask(SplashDelayTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.splash.navigateToLaunch();
    }
}
