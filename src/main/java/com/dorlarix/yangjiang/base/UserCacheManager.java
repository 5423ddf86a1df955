/*
 * Holds the logged-in user's session values in static fields and mirrors most of them into
 * UserPreferences under fixed keys, so they survive a process restart. Every persisting setter
 * writes the field and the preference together. Getters follow one of three patterns: some re-read
 * the preference on every call, some read it once and then keep returning the field, and a few
 * values live only in memory. HttpUrl calls getServer and getUser here on each URL lookup, so the
 * saved environment and user decide which server the app addresses.
 */
package com.dorlarix.yangjiang.base;

import com.amap.api.location.AMapLocation;
import com.dorlarix.yangjiang.bean.StationParam;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.User;

import java.util.HashMap;
import java.util.Map;

public class UserCacheManager {
    private static String server;
    private static String userId;
    private static String token;
    private static String imToken;
    private static String pushFlag;
    private static String cardView;
    private static String userDistrict;
    private static String lastPhone;
    private static String userLocation;
    private static String userAddress;
    private static String rongToken;
    private static String menuList;
    private static String visaListOne;
    private static String visaListTwo;
    private static String shipList;
    private static String piloshipList;
    /**
     * Memory-only and public, so it can be set directly as well as through the setter. Like
     * userDistrict and idCard, it is back to null after the process restarts.
     */
    public static AMapLocation userAMapLocation;
    private static String messageCount;
    private static String idCard;
    private static String portName;
    private static String portId;
    private static String portlocation;
    private static String visaFormUrl;

    private static User user;

    private static String tip;


    /**
     * Lazy pattern: the preference is read only while the field is null, after which the field is
     * returned. Because the default is "", the field is non-null after the first read, and storage
     * is not consulted again while it stays so. setTip keeps the field and the preference in step.
     */
    public static String getTip() {
        if (tip == null) {
            tip = UserPreferences.getStringNormal("tip", "");
        }
        return tip;
    }

    public static void setTip(String tip) {
        UserCacheManager.tip = tip;
        UserPreferences.saveStringNormal("tip", tip);
    }


    /**
     * Re-reads the preference on every call and overwrites the field, so a value written to
     * storage is seen immediately.
     */
    public static String getPortName() {
        portName = UserPreferences.getStringNormal("portName", "");
        return portName;
    }

    public static void setPortName(String portName) {
        UserCacheManager.portName = portName;
        UserPreferences.saveStringNormal("portName", portName);
    }

    public static String getPortId() {
        portId = UserPreferences.getStringNormal("portId", "");
        return portId;
    }

    public static void setPortId(String portId) {
        UserCacheManager.portId = portId;
        UserPreferences.saveStringNormal("portId", portId);
    }

    public static String getMessageCount() {
        if (messageCount == null) {
            messageCount = UserPreferences.getStringNormal("messageCount", "");
        }
        return messageCount;
    }

    /**
     * The field is assigned before saving, so saving the field stores the messageNum argument.
     */
    public static void setMessageCount(String messageNum) {
        UserCacheManager.messageCount = messageNum;
        UserPreferences.saveStringNormal("messageCount", messageCount);
    }

    public static void setServer(String server) {
        UserCacheManager.server = server;
        UserPreferences.saveStringNormal("server", server);
    }

    /**
     * Re-read on each call. With nothing saved it returns "", which HttpUrl treats as neither
     * "TEST" nor "dev" and so maps to the production addresses.
     */
    public static String getServer() {
        server = UserPreferences.getStringNormal("server", "");
        return server;
    }

    public static void setUserId(String userId) {
        UserCacheManager.userId = userId;
        UserPreferences.saveStringNormal("user_id", userId);
    }

    public static String getUserId() {
        userId = UserPreferences.getStringNormal("user_id", "");
        return userId;
    }

    /**
     * Persisted under the key "setToken", which getToken must read too, so renaming one key breaks
     * the other.
     */
    public static void setToken(String token) {
        UserCacheManager.token = token;
        UserPreferences.saveStringNormal("setToken", token);
    }

    public static String getToken() {
        token = UserPreferences.getStringNormal("setToken", "");
        return token;
    }

    public static void setImToken(String imToken) {
        UserCacheManager.imToken = imToken;
        UserPreferences.saveStringNormal("imToken", imToken);
    }

    public static String getImToken() {
        imToken = UserPreferences.getStringNormal("imToken", "");
        return imToken;
    }

    /**
     * Replaces only the in-memory token field with a fixed string and writes nothing to
     * preferences. The next getToken re-reads storage and overwrites the field again.
     */
    public static String getDevToken() {
        token = "YOUR_DEV_TOKEN";
        return token;
    }

    public static void setPushFlag(String pushFlag) {
        UserCacheManager.pushFlag = pushFlag;
        UserPreferences.saveStringNormal("pushFlag", pushFlag);
    }

    /**
     * Unlike the other lazy getters, the default when nothing is stored is "1", not empty.
     */
    public static String getPushFlag() {
        if (pushFlag == null) {
            pushFlag = UserPreferences.getStringNormal("pushFlag", "1");
        }
        return pushFlag;
    }

    /**
     * Reads the stored User on every call. When nothing is stored it returns a new empty User,
     * which is kept in the field but not saved. Callers therefore never receive null, but changes
     * to that object persist only through setUser.
     */
    public static User getUser() {
        user = (User) UserPreferences.getObject("user");
        if (user == null)
            user = new User();
        return user;
    }

    /**
     * The field is replaced, but getUser reads storage rather than this field, so the saved value
     * is what later calls see.
     */
    public static void setUser(User temp) {
        user = temp;
        UserPreferences.saveObject("user", temp);
    }

    public static void setCardView(String cardView) {
        UserCacheManager.cardView = cardView;
        UserPreferences.saveStringNormal("cardView", cardView);
    }

    public static String getCardView() {
        if (cardView == null) {
            cardView = UserPreferences.getStringNormal("cardView", "");
        }
        return cardView;
    }

    public static void setLastPhone(String lastPhone) {
        UserCacheManager.lastPhone = lastPhone;
        UserPreferences.saveStringNormal("lastPhone", lastPhone);
    }

    public static String getLastPhone() {
        if (lastPhone == null) {
            lastPhone = UserPreferences.getStringNormal("lastPhone", "");
        }
        return lastPhone;
    }


    public static void setUserLocation(String userLocation) {
        UserCacheManager.userLocation = userLocation;
        UserPreferences.saveStringNormal("userLocation", userLocation);
    }

    public static String getUserLocation() {
        if (userLocation == null) {
            userLocation = UserPreferences.getStringNormal("userLocation", "");
        }
        return userLocation;
    }
    public static void setUserAddress(String address) {
        UserCacheManager.userAddress = address;
        UserPreferences.saveStringNormal("userAddress", userAddress);
    }

    public static String getUserAddress() {
        if (userAddress == null) {
            userAddress = UserPreferences.getStringNormal("userAddress", "");
        }
        return userAddress;
    }

    public static void setRongToken(String rongToken) {
        UserCacheManager.rongToken = rongToken;
        UserPreferences.saveStringNormal("rongToken", rongToken);
    }

    public static String getRongToken() {
        if (rongToken == null) {
            rongToken = UserPreferences.getStringNormal("rongToken", "");
        }
        return rongToken;
    }


    public static String getMenuList() {
        if (menuList == null) {
            menuList = UserPreferences.getStringNormal("menuList", "");
        }
        return menuList;
    }

    public static void setMenuList(String menuList) {
        UserCacheManager.menuList = menuList;
        UserPreferences.saveStringNormal("menuList", menuList);
    }

    public static String getVisaListOne() {
        if (visaListOne == null) {
            visaListOne = UserPreferences.getStringNormal("visaListOne", "");
        }
        return visaListOne;
    }

    public static void setVisaListOne(String visaListOne) {
        UserCacheManager.visaListOne = visaListOne;
        UserPreferences.saveStringNormal("visaListOne", visaListOne);
    }

    public static String getVisaListTwo() {
        if (visaListTwo == null) {
            visaListTwo = UserPreferences.getStringNormal("visaListTwo", "");
        }
        return visaListTwo;
    }

    public static void setVisaListTwo(String visaListTwo) {
        UserCacheManager.visaListTwo = visaListTwo;
        UserPreferences.saveStringNormal("visaListTwo", visaListTwo);
    }

    public static String getShipList() {
        if (shipList == null) {
            shipList = UserPreferences.getStringNormal("shipList", "");
        }
        return shipList;
    }

    public static void setShipList(String shipList) {
        UserCacheManager.shipList = shipList;
        UserPreferences.saveStringNormal("shipList", shipList);
    }
    public static String getPiloshipList() {
        if (piloshipList == null) {
            piloshipList = UserPreferences.getStringNormal("piloshipList", "");
        }
        return piloshipList;
    }

    public static void setPiloshipList(String piloshipList) {
        UserCacheManager.piloshipList = piloshipList;
        UserPreferences.saveStringNormal("piloshipList", piloshipList);
    }
    public static AMapLocation getUserAMapLocation() {
        return userAMapLocation;
    }

    public static void setUserAMapLocation(AMapLocation userAMapLocation) {
        UserCacheManager.userAMapLocation = userAMapLocation;
    }

    /**
     * Memory-only with no preference backing: null until set in the current process.
     */
    public static String getUserDistrict() {
        return userDistrict;
    }

    public static void setUserDistrict(String userDistrict) {
        UserCacheManager.userDistrict = userDistrict;
    }

    /**
     * Also memory-only, so it is null again after a restart.
     */
    public static String getIdCard() {
        return idCard;
    }

    public static void setIdCard(String idCard) {
        UserCacheManager.idCard = idCard;
    }

    public static String getPortlocation() {
        if (portlocation == null) {
            portlocation = UserPreferences.getStringNormal("portlocation", "");
        }
        return portlocation;
    }

    public static void setPortlocation(String portlocation) {
        UserCacheManager.portlocation = portlocation;
        UserPreferences.saveStringNormal("portlocation", portlocation);
    }

    public static String getVisaFormUrl() {
        if (visaFormUrl == null) {
            visaFormUrl = UserPreferences.getStringNormal("visaFormUrl", "");
        }
        return visaFormUrl;
    }

    public static void setVisaFormUrl(String visaFormUrl) {
        UserCacheManager.visaFormUrl = visaFormUrl;
        UserPreferences.saveStringNormal("visaFormUrl", visaFormUrl);
    }

    private static StationParamBean stationParamBean;

    /**
     * Only the result map of the saved StationParam is kept in memory, while the whole
     * StationParam object is what gets persisted.
     */
    private static Map<String, String> stationParam;

    /**
     * Two-step fallback: load from storage while the field is null, then create an empty
     * StationParamBean if nothing was stored. The empty bean is cached but not persisted, so later
     * calls return that same instance until setStationParamBean replaces it.
     */
    public static StationParamBean getStationParamBean() {
        if (stationParamBean == null) {
            stationParamBean = (StationParamBean) UserPreferences.getObject("stationParamBean");
        }
        if (stationParamBean == null) {
            stationParamBean = new StationParamBean();
        }
        return stationParamBean;
    }

    public static void setStationParamBean(StationParamBean stationParamBean) {
        UserCacheManager.stationParamBean = stationParamBean;
        UserPreferences.saveObject("stationParamBean", stationParamBean);
    }

    /**
     * Caches getResult() and saves the whole object. A null argument throws before anything is
     * written. A null result leaves the field null, so getStationParam will try storage again.
     */
    public static void setStationParam(StationParam stationParamBean) {
        UserCacheManager.stationParam = stationParamBean.getResult();
        UserPreferences.saveObject("stationParam", stationParamBean);
    }

    /**
     * Loads lazily from storage and unwraps the saved StationParam into its result map. Any
     * exception while reading is swallowed, so callers still get a non-null map.
     */
    public static Map<String, String> getStationParam() {
        if (stationParam == null) {
            try {

                Object saved = UserPreferences.getObject("stationParam");
                // instanceof is false for null or for a value of another type, which leaves the
                // field null for the fallback below.
                if (saved instanceof StationParam) {
                    stationParam = ((StationParam) saved).getResult();
                }
            } catch (Exception e) {
                // stored value unreadable; fall back to an empty map below
            }
        }
        // The empty HashMap is cached, so after a failed or empty load storage is not re-read
        // until setStationParam runs, and every caller shares this one mutable map.
        if (stationParam == null) {
            stationParam = new HashMap<>();
        }
        return stationParam;
    }

}
