package com.dorlarix.yangjiang.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.eventbus.LocationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * One-shot AMap location. A successful fix stores the city as the user location and posts
 * LocationEvent(true) so the home screen shows it; a failed fix changes nothing.
 */
public class LocationUtil {

    private AMapLocationClient client;

    public LocationUtil(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
    }

    public void initLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                UserCacheManager.setUserLocation(location.getCity());
                EventBus.getDefault().post(LocationEvent.setRefresh(true));
            }
            client.onDestroy();
        });
        client.startLocation();
    }
}
