package com.dorlarix.yangjiang.httpinterface;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlarix.yangjiang.dialog.HttpWaitDialog;
import com.dorlarix.yangjiang.utils.ActivityManager;

public class HttpDialogHelper {
    private static HttpDialogHelper instance;
    private static HttpWaitDialog dialog;
    public static HttpDialogHelper getInstance(){
        if(instance==null){
            instance=new HttpDialogHelper();
        }
        return instance;
    }
    /**
     * Runs on the main looper, so show and hide may be called from any thread. Their requests are
     * handled in the order they were sent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                if(msg.what==1){
                    if(dialog==null){
                        // The dialog is tied to whichever activity is current when it is created.
                        // It is reused until hide clears it.
                        dialog = new HttpWaitDialog(ActivityManager.getInstance().getCurrentActivity());
                    }
                    if(!dialog.isShowing()){
                        // Skips showing on an activity that is finishing.
                        if(!ActivityManager.getInstance().getCurrentActivity().isFinishing()){
                            dialog.show();
                        }
                    }
                }else if(msg.what==2){
                    if(dialog!=null){
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // Cleared even when it was not showing, so the next show builds a dialog
                        // on the activity that is then current.
                        dialog=null;
                    }
                }
            }catch (Exception e){
                // Any exception is only logged, so a show or hide can quietly have no effect.
                Log.e("dialoghelper",e.toString());
            }
        }
    };
    public void show(){
        mHandler.sendEmptyMessage(1);
    }
    public void hide(){
        mHandler.sendEmptyMessage(2);
    }

    private HttpDialogHelper(){}
}
