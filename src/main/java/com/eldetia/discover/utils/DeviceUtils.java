/*
 * Static helpers that take a Context or Activity; nothing is cached, so each call reads the
 * current display metrics or asks the location service again.
 */
package com.eldetia.discover.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.TypedValue;

/**
 * Screen sizes and the device's last known place.
 */
public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density and the cast drops the fraction: 10 dp
        // at density 2.75 is 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The newest last known fix of any provider, or null without the location permission or any fix.
     */
    public static Location getCurrLatLng(Activity activity) {
        // Either the fine or the coarse permission is enough to go on.
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return null;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest time wins; its age is not
        // checked, so an old fix can still be returned.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }
}
