/*
 * Holds the WeChat open platform mobile app ID and app secret as string constants.
 */
package com.dorlarix.yangjiang.config;

public class WXAppConst {

    //微信开放平台移动应用 AppID
    public static final String AppID = "YOUR_WECHAT_APP_ID";

    //微信开放平台移动应用 AppSecret
    public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";
}
