/*
 * Event carrying the signature and seal images as strings, converted by ImageUtil.bitmap2String,
 * plus whether the seal was changed.
 */
package com.dorlarix.yangjiang.eventbus;

import android.graphics.Bitmap;

import com.dorlarix.yangjiang.utils.ImageUtil;

public class VisaAddEventBus {
    public boolean changeShipSeal;  //用于判断是否更换图章

    public String isRefresh; //签名图片字符串
    public String shipSeal; //图章图片字符串




    /**
     * A null bitmap skips conversion and leaves its string field null; changeShipSeal is stored as
     * given.
     */
    public VisaAddEventBus(Bitmap isRefresh, Bitmap shipSeal,boolean changeShipSeal) {
        if (isRefresh != null){
            this.isRefresh = ImageUtil.bitmap2String(isRefresh);
        }

        if (shipSeal != null){
            this.shipSeal = ImageUtil.bitmap2String(shipSeal);
        }
        this.changeShipSeal = changeShipSeal;
    }

    public static VisaAddEventBus setRefresh(Bitmap isRefresh, Bitmap shipSeal,boolean changeShipSeal) {
        return new VisaAddEventBus(isRefresh,shipSeal,changeShipSeal);
    }
}
