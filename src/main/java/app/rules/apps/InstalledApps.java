/*
 * Builds the app picker's list by asking the package manager for every activity that answers the
 * launcher intent, turning each into a name, icon and package entry, and sorting the entries by
 * name; the list is rebuilt on every call.
 */
package app.rules.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The installed apps that have a launcher entry, sorted by name.
 */
public class InstalledApps {

    public static class AppInfo {
        public final String name;
        public final Drawable icon;
        public final String packageName;

        public AppInfo(String name, Drawable icon, String packageName) {
            this.name = name;
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    public static ArrayList<AppInfo> list(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        // There is one entry per launcher activity, so an app with two launcher activities appears
        // twice with the same package name.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            apps.add(new AppInfo(info.loadLabel(packageManager).toString(), info.loadIcon(packageManager),
                    info.activityInfo.packageName));
        }
        // Case is ignored, so "apple" sorts before "Banana"; equal names keep their query order
        // because the sort is stable.
        Collections.sort(apps, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return apps;
    }
}
