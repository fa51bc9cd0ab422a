/*
 * One-shot location via the system LocationManager. It checks permissions, picks the GPS or
 * network provider, and gives the result to the listener as a LocationBean. That happens at once
 * with the last known fix, or later on the main looper from a single update. setOnLocationListener
 * must be called before startLocation, since every reporting path dereferences the listener.
 */
package com.caltavan.component.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * 单次定位（系统 LocationManager）：先给最近一次位置，没有时请求一次新位置
 */
public class DirectLocation {
    /**
     * State codes in LocationBean: success comes with a Location, and no-permission comes with
     * null.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_NO_PERMISSION = -10000;
    private final Context context;
    private final boolean precise;
    private OnLocationListener listener;

    public DirectLocation(Context context, boolean precise) {
        this.context = context;
        this.precise = precise;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    /**
     * @return 没有定位权限或没有可用的定位来源时为 false
     */
    @SuppressLint("MissingPermission")
    public boolean startLocation() {
        // Either permission is enough to go on; with neither, the listener at once gets
        // STATE_NO_PERMISSION with a null location.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocation(new LocationBean(STATE_NO_PERMISSION, null));
            return true;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS 需要精确定位权限，只有大致定位权限时用网络定位
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // With fine permission, GPS is chosen when precise is set or GPS is switched on; otherwise
        // the network provider is used. So precise with GPS switched off picks GPS and returns
        // false at the next check, while non-precise falls back to the network provider.
        String provider = fine && (precise || manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            return false;
        }
        // The last known fix is passed on as it is, with no check of its age.
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            listener.onLocation(new LocationBean(STATE_SUCCESS, last));
        } else {
            // The update is delivered on the main looper whatever thread called startLocation.
            manager.requestSingleUpdate(provider, location -> listener.onLocation(new LocationBean(STATE_SUCCESS, location)), Looper.getMainLooper());
        }
        return true;
    }

    public interface OnLocationListener {
        void onLocation(LocationBean locationBean);
    }

    public static class LocationBean {
        private final int state;
        private final Location location;

        public LocationBean(int state, Location location) {
            this.state = state;
            this.location = location;
        }

        public int getState() {
            return state;
        }

        public Location getLocation() {
            return location;
        }
    }
}
