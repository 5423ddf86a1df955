package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.HttpUrl;

import java.math.BigDecimal;

/**
 * Small shared helpers: the FeeInterfaceService on the business base URL, the tug advice, number
 * and thumbnail formatting, the screen width, and the notification and click sounds.
 */
public class Tool {

    /**
     * FeeInterfaceService on HttpUrl.getBaseUrl() (the user's domain when set); its paths start
     * with "biz/", "config/" and so on below that base.
     */
    public static FeeInterfaceService getInterface() {
        return HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
    }

    /**
     * Suggested number of tugs for a ship of the given length (m) and load (t); the same table as
     * the port application form. Lengths of 325 m and more give 0.
     */
    public static int calculateShipAdvice(double shipLong, double loadTon) {
        if (shipLong <= 80 && loadTon <= 0) {
            return 0;
        } else if (shipLong < 80 && loadTon > 0) {
            return 1;
        } else if (shipLong >= 80 && shipLong < 100) {
            return loadTon < 1 ? 0 : 1;
        } else if (shipLong >= 100 && shipLong < 120) {
            return 1;
        } else if (shipLong >= 120 && shipLong < 150) {
            return loadTon < 1 ? 1 : 2;
        } else if (shipLong >= 150 && shipLong < 220) {
            return 2;
        } else if (shipLong >= 220 && shipLong <= 260) {
            return loadTon < 1 ? 2 : 3;
        } else if (shipLong > 260 && shipLong <= 275) {
            return 3;
        } else if (shipLong > 275 && shipLong < 300) {
            return loadTon < 1 ? 3 : 4;
        } else if (shipLong >= 300 && shipLong < 325) {
            return 4;
        }
        return 0;
    }

    /**
     * The number without trailing zeros or exponent, e.g. 120.0 gives "120" and 12.50 gives "12.5".
     */
    public static String getNumber(Double number) {
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }

    public static Bitmap getImageThumb(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    public static Bitmap getImageThumb(String path, int width, int height) {
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), width, height);
    }

    /**
     * Screen width in dp.
     */
    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * Plays the default notification sound.
     */
    public static void play(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Plays the system key-click sound.
     */
    public static void showSystemSound(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
