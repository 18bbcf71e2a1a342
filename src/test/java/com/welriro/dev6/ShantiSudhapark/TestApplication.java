package com.welriro.dev6.ShantiSudhapark;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The host's part that Robolectric skips: it creates the manifest's content providers (Picasso's
 * provider gives Picasso.get() its context), and keeps one external storage folder for the run as
 * a device does for its process (Robolectric would give each test its own, while FileProvider and
 * DashboardAdapter keep the path they read first).
 */
public class TestApplication extends Application {

    private static Path externalStorage;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        try {
            if (externalStorage == null) {
                externalStorage = Files.createTempDirectory("external-storage");
            }
            ShadowEnvironment.setExternalStorageDirectory(externalStorage);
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
