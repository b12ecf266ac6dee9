package com.prinonex.learnlanguage;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, on Robolectric as the host: {@code mvn -B test -Dtest=StartApp}.
 * It does the host's part that Robolectric leaves out, installing the manifest's content
 * providers, starts the manifest's launcher activity and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    /** Installs the manifest's content providers, as Android does before any activity starts. */
    public static Context host() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric does not create the manifest's providers, so each is installed under its
        // authority. A missing class throws ClassNotFoundException.
        for (ProviderInfo p : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        return app;
    }

    /** Starts the manifest's launcher activity and lets its screen settle. */
    public static Activity launch() throws Exception {
        Context app = host();
        // Finds the MAIN/LAUNCHER activity. If there is none, this gives null and the next line
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs the posted fragment commits so the first screen is complete when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // Prints only visible, non-empty texts, walking children depth-first in their order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
