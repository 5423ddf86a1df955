/*
 * Shared dialog factory used through one lazily created instance. It keeps a single progress
 * dialog in a field, so showProgressDialog and dismissProgressDialog pair up across callers and
 * activities. It also builds a confirm dialog with Cancel/OK buttons and configures
 * TimePickerDialog instances. Their selectable range is derived from the current time.
 */
package com.dorlarix.yangjiang.helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;

import java.lang.ref.WeakReference;

public class DialogHelper {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static DialogHelper sInstance;
    /**
     * At most one progress dialog is tracked; a second show while it is visible is ignored until
     * it is dismissed.
     */
    private MaterialDialog mProgressDialog;
    //10年 毫秒
    long tenYears = 1000L * 60 * 60 * 24 * 365 * 10;
    //70年 毫秒，用作时间选择器的最早可选范围
    long twoYears = 1000L * 60 * 60 * 24 * 365 * 70;
    public static DialogHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DialogHelper();
        }
        return sInstance;
    }
    /**
     * 显示加载动画弹框
     */
    final public void showProgressDialog(AppCompatActivity mActivity, String message) {

        WeakReference<Context> contextWeakReference =
                new WeakReference<Context>(mActivity);
        // Returns early while a dialog is visible, so the message passed on that call is not
        // displayed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        if (contextWeakReference.get() == null) {
            return;
        }
        // Indeterminate progress (max 0). The reference is kept so dismissProgressDialog can close
        // it.
        mProgressDialog = new MaterialDialog.Builder(contextWeakReference.get())
                .content(message)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    /**
     * 取消加载进度弹框
     */
    public void dismissProgressDialog() {
        // Does nothing if no dialog was created or it is already gone. The field is cleared so
        // the old dialog is not kept.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    final public void showConfirmDialog(AppCompatActivity mActivity, String content,
                                        String title,
                                        MaterialDialog.SingleButtonCallback onSelectedListener) {
        // onAny sends the click from both buttons to the same callback, so the callback must check
        // which action it received to tell OK from Cancel.
        new MaterialDialog.Builder(mActivity)
                .title(title)
                .content(content)
                .negativeText("取消")
                .positiveText("确定")
                .onAny(onSelectedListener).show();

    }
    /**
     * 创建时间选择器
     *
     * @param activity  上下文
     * @param type      类型
     * @param listener  回调
     * @return Time
     */
    public TimePickerDialog createTimeDialog(FragmentActivity activity, Type type, OnDateSetListener listener) {

        // Delegates with timeType 0, which allows dates up to ten years in the future.
        return createTimeDialog(activity, type, 0, listener);
    }
    public TimePickerDialog createTimeDialog(FragmentActivity activity, Type type, int timeType, OnDateSetListener listener) {

        // The earliest selectable time is now minus 70 years, that is 2,207,520,000,000 ms using
        // 365-day years. The wheels wrap around, and the dialog opens at the current time.
        TimePickerDialog.Builder mDialogAll =
                new TimePickerDialog.Builder()
                        .setCallBack(listener)
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("选择时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(true)//是否轮询
                        .setMinMillseconds(System.currentTimeMillis() - twoYears)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(ContextCompat.getColor(activity, R.color.colorTabSelected))
                        .setType(type)
                        .setWheelItemTextNormalColor(ContextCompat.getColor(activity, R.color.colorTextSecond))
                        .setWheelItemTextSelectorColor(ContextCompat.getColor(activity, R.color.colorTabSelected))
                        .setWheelItemTextSize(14);
        // timeType 0 sets the maximum to now plus 315,360,000,000 ms (ten 365-day years). timeType
        // 2 caps it at now, so no future time can be picked. Any other value, such as 1, sets no
        // maximum here.
        if (timeType == 0) {
            mDialogAll.setMaxMillseconds(System.currentTimeMillis() + tenYears);
        } else if (timeType == 2) {
            mDialogAll.setMaxMillseconds(System.currentTimeMillis());
        }
        return mDialogAll.build();
    }
}
