/*
 * Sends a Umeng analytics event tagged with the cached user's id, role name and the current local
 * time, plus any attributes the caller supplies.
 */
package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorlarix.yangjiang.base.UserCacheManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuriedpointUtils {
    /**
     * @param eventId 事件id
     */
    public void getBuriedpoint(Context context , String eventId){
        getBuriedpoint(context,eventId,null);
    }

    public void getBuriedpoint(Context context , String eventId, Map<String, Object> map){
        Date date = new Date();
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_s = dateFormat.format(date);
        Map<String, Object> m = new HashMap<>();
        // Without a cached user the three standard keys are still sent as empty strings, so every
        // event carries the same keys.
        if (UserCacheManager.getUser()!=null){
            if (!TextUtils.isEmpty( UserCacheManager.getUser().getUser_id())){//用户ID
                m.put("user_id", UserCacheManager.getUser().getUser_id());
            }else{
                m.put("user_id", "");
            }
            m.put("time_stamp", date_s);
            m.put("role_type", UserCacheManager.getUser().getType_name());
        }else{
            m.put("user_id", "");
            m.put("time_stamp", date_s);
            m.put("role_type", "");
        }
        // Caller entries are merged last, so a map containing user_id, time_stamp or role_type
        // overrides the default value.
        if (map!=null){
            m.putAll(map);
        }
        MobclickAgent.onEventObject(context, eventId, m);
    }

}
