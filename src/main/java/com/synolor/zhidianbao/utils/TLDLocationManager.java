/*
 * Asks for location permissions if needed, then at once posts the newest last-known position from
 * all enabled providers and registers for updates on each of them; the first fresh fix is posted
 * and the listener is unregistered from every provider. Results travel over RxBus, so subscribers
 * to that tag receive them, not the caller.
 */
package com.synolor.zhidianbao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.hwangjr.rxbus.RxBus;
import com.synolor.zhidianbao.constant.Constant;

/**
 * 定位：最近一次的位置立即发出，之后的一次新定位也发出，都以 RxBus 的 TAG_LOCATION 发送 Location
 */
public class TLDLocationManager {

    /**
     * Set in getLocation before any listener registration, so the listener can use it to
     * unregister.
     */
    private LocationManager mLocationManager;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Removing this listener stops updates from all providers, so only the first new fix
            // is posted.
            mLocationManager.removeUpdates(this);
            post(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Without both location permissions they are asked for (request code 1) and nothing is posted;
     * the screen calls again once they are granted.
     */
    public void getLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                    .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constant.REQUEST_PERMISSIONS);
            return;
        }
        mLocationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return;
        }
        Location last = null;
        // Keeps the most recent fix by timestamp; e.g. gps at time 100 and network at 200 gives
        // the network one.
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            post(last);
        }
        for (String provider : mLocationManager.getProviders(true)) {
            // Zero time and distance ask for the next fix as soon as possible; callbacks run on
            // the main thread.
            mLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
        }
    }

    private void post(Location location) {
        RxBus.get().post(Constant.EventType.TAG_LOCATION, location);
    }
}
