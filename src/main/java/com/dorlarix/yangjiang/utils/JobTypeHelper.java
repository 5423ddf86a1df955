/*
 * Shows a job-type code from "1" to "8" on a TextView by setting its Chinese label and a matching
 * background drawable. Codes 6, 7 and 8 reuse the background of code 1.
 */
package com.dorlarix.yangjiang.utils;

import android.widget.TextView;

import com.dorlarix.yangjiang.R;

/**
 * 任务状态帮助类
 */
public class JobTypeHelper {

    /**
     * 设置指定的TextView对应的type类型
     *
     * @param type
     * @param jobState
     */
    public static void setTypeState(String type, TextView jobState) {
        // A switch on a String throws NullPointerException when type is null. Codes outside
        // "1"–"8" match no case and leave the view as it was, so a reused view keeps its old text
        // and background.
        switch (type) {
            case "1":
                jobState.setText("靠泊");
                jobState.setBackgroundResource(R.drawable.bg_kaobo_type);
                break;
            case "2":
                jobState.setText("移泊");
                jobState.setBackgroundResource(R.drawable.bg_yibo_type);
                break;
            case "3":
                jobState.setText("离泊");
                jobState.setBackgroundResource(R.drawable.bg_libo_type);
                break;
            case "4":
                jobState.setText("锚泊");
                jobState.setBackgroundResource(R.drawable.bg_maobo_type);
                break;
            case "5":
                jobState.setText("过驳");
                jobState.setBackgroundResource(R.drawable.bg_guobo_type);
                break;
            case "6":
                jobState.setText("靠母船");
                jobState.setBackgroundResource(R.drawable.bg_kaobo_type);
                break;
            case "7":
                jobState.setText("离母船");
                jobState.setBackgroundResource(R.drawable.bg_kaobo_type);
                break;
            case "8":
                jobState.setText("海上引航");
                jobState.setBackgroundResource(R.drawable.bg_kaobo_type);
                break;
        }
    }
}
