package app.pelmelix.ionic;

import android.app.Application;

import app.pelmelix.ionic.util.RemoteConfigUtil;

/**
 * Starts Remote Config once per process, so the screens' switches read the defaults until a fetch
 * is activated.
 */
public class SharkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RemoteConfigUtil.init();
    }
}
