package org.ralmera.speedlimit.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

/**
 * Plays Android's part in starting the app under Robolectric: it launches the manifest's launcher
 * activity from the launcher intent, follows it to the screen it opens, creates the service that
 * screen starts and binds (running its start command and handing its binder to the bind), and
 * answers the location permission request as a user who allows it.
 */
public final class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<Activity> main;
    public ServiceController<Service> service;
    private int startId;

    public static AppHost launch() throws Exception {
        AppHost host = new AppHost();
        host.start();
        return host;
    }

    @SuppressWarnings("unchecked")
    private void start() throws Exception {
        PackageManager packageManager = app.getPackageManager();
        Intent launcher = packageManager.getLaunchIntentForPackage(app.getPackageName());
        Activity intro = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();

        // The app's service, ready before the screen binds it, as Android would create it.
        ServiceInfo info = packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services[0];
        ComponentName component = new ComponentName(app, info.name);
        service = Robolectric.buildService((Class<Service>) Class.forName(info.name)).create();
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                service.get().onBind(new Intent().setComponent(component)));

        main = Robolectric.buildActivity(activityClass(next), next).create();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, ++startId);
        shadowOf(app).clearStartedServices(); // the rest is the bind, which Robolectric records as a start
        main.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        // Android's task list, with the main screen on top.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo taskInfo = new ActivityManager.RecentTaskInfo();
        taskInfo.topActivity = next.getComponent();
        shadowOf(task).setTaskInfo(taskInfo);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));

        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        if (request != null) {
            shadowOf(main.get()).getNextStartedActivity(); // the permission dialog, answered here
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // The battery's state, which Android broadcasts as it changes.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the service's start command for each start that the app asked for since the last call
     * (its own or a PendingIntent's), as Android does.
     */
    public void deliverServiceStarts() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Picks an item of the main screen's options menu, as a tap on it does. */
    public void select(int menuItemId) {
        main.get().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, menuItemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run what is due, and work in the background finish, for up to two seconds. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
