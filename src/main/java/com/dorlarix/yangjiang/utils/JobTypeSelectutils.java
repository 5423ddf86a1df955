/*
 * Resolves integer job-type codes to display values taken from a JobTypeListBean list, and to
 * background drawables from a fixed table. The three list lookups scan every entry and keep the
 * last match, so with duplicate values the later entry wins; when nothing matches they return "".
 * Each entry's value is parsed with Integer.parseInt, so a non-numeric value throws
 * NumberFormatException. The two jobTypeDrawable overloads hold the same code-to-drawable table:
 * one returns the resource id, the other resolves it through a Context.
 */
package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTypeListBean;

import java.util.List;

public class JobTypeSelectutils {

    public static String jobType(int jobType,List<JobTypeListBean.DataBean.ListBean> jobNames){
        String type = "";
        // Code 0 or a null list returns "" without scanning the list.
        if(jobType != 0 && jobNames != null) {
            for (JobTypeListBean.DataBean.ListBean dataBean : jobNames) {
                if(jobType == Integer.parseInt(dataBean.getValue())){
                    type = dataBean.getLable();
                }
            }
        }
        return type;
    }
    public static String jobTypeShortName(int jobType,List<JobTypeListBean.DataBean.ListBean> jobNames){
        String typeShortName = "";
        if(jobType != 0 && jobNames != null) {
            for (JobTypeListBean.DataBean.ListBean dataBean : jobNames) {
                if(jobType == Integer.parseInt(dataBean.getValue())){
                    typeShortName = dataBean.getShort_name();
                }
            }
        }
        return typeShortName;
    }

    public static Drawable jobTypeDrawable(Context context, int jobType ){
        // Starts from the fallback background, so any code without a case, such as 0 or 12, keeps
        // the typeother drawable.
        Drawable drawable = context.getResources().getDrawable(R.drawable.im_job_item_typeother_bg);
        switch (jobType){

            case 1:  //靠泊
            case 6: //靠母船
            case 7: //离母船
            case 8: //海上引航
            // Codes 10 and 11 have no label comment but share backgrounds with codes 1 and 3; code
            // 9 maps to the type6 drawable.
            case 10:
                drawable = context.getResources().getDrawable(R.drawable.im_job_item_type1_bg);
                break;
            case 2: //移泊
                drawable = context.getResources().getDrawable(R.drawable.im_job_item_type2_bg);
                break;
            case 3: //离泊
            case 11:
                drawable = context.getResources().getDrawable(R.drawable.im_job_item_type3_bg);
                break;
            case 4: //锚泊
                drawable = context.getResources().getDrawable(R.drawable.im_job_item_type4_bg);
                break;
            case 5: //过驳
                drawable = context.getResources().getDrawable(R.drawable.im_job_item_type5_bg);

                break;
            case 9:
                drawable = context.getResources().getDrawable(R.drawable.im_job_item_type6_bg);

                break;
            default:

                break;
        }
        return drawable;
    }
    /**
     * 选择作业任务
     * @param jobType
     * @param jobNames
     * @return
     */
    public static String jobSelectJobType(int jobType,List<JobTypeListBean.DataBean.ListBean> jobNames){
        // Unlike jobType and jobTypeShortName, there is no guard here: a null list throws
        // NullPointerException, and code 0 is still compared against every entry.
        String type = "";
        for (int i = 0; i < jobNames.size(); i++) {
            if (jobType ==  Integer.parseInt(jobNames.get(i).getValue())) {
                type = jobNames.get(i).getType();
            }
        }
        return type;
    }


    /**
     * 作业类型背景颜色
     * @param jobType
     * @return
     */
    public static int jobTypeDrawable(int jobType){
        // This table must match the Context overload above entry for entry, or the same code would
        // show different backgrounds depending on which overload is called.
        int drawId = R.drawable.im_job_item_typeother_bg;
        switch (jobType){
            case 1:  //靠泊
            case 6: //靠母船
            case 7: //离母船
            case 8: //海上引航
            case 10:
                drawId = R.drawable.im_job_item_type1_bg;
                break;
            case 2: //移泊
                drawId = R.drawable.im_job_item_type2_bg;
                break;
            case 3: //离泊
            case 11:
                drawId = R.drawable.im_job_item_type3_bg;
                break;
            case 4: //锚泊
                drawId = R.drawable.im_job_item_type4_bg;
                break;
            case 5: //过驳
                drawId = R.drawable.im_job_item_type5_bg;

                break;
            case 9:
                drawId= R.drawable.im_job_item_type6_bg;
                break;
            default:

                break;
        }
        return drawId;
    }
}
