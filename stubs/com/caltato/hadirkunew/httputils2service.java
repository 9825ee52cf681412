// Stand-in for the B4X HttpUtils2Service module: the service holding the shared okhttp3 client, with its cookie jar.
package com.caltato.hadirkunew;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.net.CookieManager;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public class httputils2service extends Service {
    public static OkHttpClientWrapper _httpclient = null;

    /** The client as the app reaches it: the okhttp3 client is the field {@code client}. */
    public static class OkHttpClientWrapper {
        public OkHttpClient client;

        public boolean IsInitialized() {
            return client != null;
        }
    }

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    public static String _process_globals() throws Exception {
        _httpclient = new OkHttpClientWrapper();
        _httpclient.client = new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(new CookieManager())).build();
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
