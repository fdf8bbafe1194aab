/*
 * Sleeps one millisecond on whatever thread runs it, then, even if the sleep is interrupted, posts
 * a SplashUiTask to the splash screen's UI thread.
 */
package in.driveby.offroad;

class SplashDelayTask implements Runnable {

    final SplashScreen splash;

    SplashDelayTask(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        try {
          Thread.sleep(1L);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          splash.runOnUiThread(new SplashUiTask(this));
        }
    }
}
