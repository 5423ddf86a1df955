package com.dorlarix.yangjiang.utils;

import android.content.Context;

import com.dorlarix.yangjiang.MyApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sharing for the web pages and the station's mini program: links to a chat or the
 * moments, mini-program cards to a chat, and opening a mini-program page.
 */
public class WRKShareUtil {

    /**
     * Original id of the station's mini program.
     */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    private IWXAPI api;

    public WRKShareUtil(String appId) {
        api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), appId, true);
        api.registerApp(appId);
    }

    public boolean isWeiXinAppInstall() {
        return api.isWXAppInstalled();
    }

    /**
     * scene 0 sends to a chat, 1 to the moments.
     */
    public void shareUrlToWx(String url, String title, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Sends a mini-program card for the page at path to a chat; url is the fallback web page.
     */
    public void shareAppletToWx(String url, String title, String path) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Opens the mini program at the page path in WeChat.
     */
    public void shareAppletToWx(String path, Context context) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
