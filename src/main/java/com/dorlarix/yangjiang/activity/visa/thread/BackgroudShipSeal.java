/*
 * Uploads a ship seal bitmap as a PNG file. When the upload reports success, it saves the file's
 * URL for the ship through AgentServiceImpl.updateShipSeal. All of this runs in doInBackground,
 * and a null bitmap does nothing.
 */
package com.dorlarix.yangjiang.activity.visa.thread;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.httpinterface.agent.AgentServiceImpl;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class BackgroudShipSeal extends AsyncTask<Void,Void,Void> {
    private String shipId;
    private String token;
    private Bitmap bitmap;
    public BackgroudShipSeal(String shipId,String token,Bitmap bitmap){
        this.bitmap = bitmap;
        this.shipId = shipId;
        this.token = token;
    }
    @Override
    protected Void doInBackground(Void... voids) {
        if(this.bitmap != null) {
            Log.i("VisaAddActivity", "upload ship seal to qiniu");

            // The key is "image/ship_seal/" + shipId + ".png", so every upload for the same ship
            // uses the same key.
            final String url = "image/ship_seal/" + shipId + ".png";
            Log.i("VisaAddActivity", "upload ship seal to " + url);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();

            MyApplication.uploadManager.put(data, url, token,new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject resp) {
                    // On success it builds the file URL from the key and passes a null callback to
                    // the service; on failure it only logs the error text and status code.
                    if(info.isOK()) {
                        String urll = "http://files.example/" + url;
                        Log.i("VisaAddActivity", "update ship seal " + urll);
                        AgentServiceImpl.updateShipSeal(shipId,urll,null);
                    }else{
                        Log.i("VisaAddActivity","upload ship seal file failed " + info.error + "," + info.statusCode);
                    }
                }
            },null);
        }
        return null;
    }
}
