/*
 * Stand-in for TedPermission (com.gun0912.tedpermission), whose core the registry does not serve: check() asks
 * Android for the current grant of each permission and answers the listener, with no dialog of its own.
 */
package com.gun0912.tedpermission.normal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private PermissionListener listener;
    private String[] permissions = new String[0];

    public static TedPermission create() {
        return new TedPermission();
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        Context context = currentApplication();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Nothing is requested, so a permission not yet granted is always reported denied; the
            // library first asks the user for it.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        if (denied.isEmpty()) listener.onPermissionGranted();
        else listener.onPermissionDenied(denied);
    }

    /** The library takes no context from its caller, so it asks the process for its application. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
