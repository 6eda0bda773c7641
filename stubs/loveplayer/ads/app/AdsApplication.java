package loveplayer.ads.app;

import android.app.Application;

/**
 * Stand-in for an ad service's Application class, which can't be had here: a plain Application that
 * shows no ads.
 */
public class AdsApplication extends Application {
}
