package com.welriro.dev6.ShantiSudhapark;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric skips: it creates the manifest's content providers (Picasso's
 * provider gives Picasso.get() its context).
 */
public class TestApplication extends Application {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
