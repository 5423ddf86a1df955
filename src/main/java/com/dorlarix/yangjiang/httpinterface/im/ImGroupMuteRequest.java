/*
 * Request body for IMGroupServiceImpl.muteGroup, carrying one int mute value.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class ImGroupMuteRequest {
    // 群禁言设置
   private int mute;

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }
}
