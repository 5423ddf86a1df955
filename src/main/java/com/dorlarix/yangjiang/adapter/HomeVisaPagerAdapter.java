/*
 * Builds the home screen's swipeable job cards, one page per VisaNoBean.ListBean entry held in
 * dataBeanList. instantiateItem inflates a fresh page and fills it from that entry. It then picks
 * one of three display states (waiting for upload, not started, in progress) and wires click
 * handlers that either report (page, action code) to the onItemChick callback or open other
 * screens. Because getItemPosition returns POSITION_NONE, any notifyDataSetChanged, including the
 * one in addAllData, makes the pager destroy and rebuild every page. The view fields are shared
 * and overwritten on each instantiateItem, so they only point at the most recently built page.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementHistoryActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaFormActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaFormQZActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.fragment.HomeFragment;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//签证单
public class HomeVisaPagerAdapter extends PagerAdapter {
    /**
     * Hosting Activity, used to inflate pages, read colors and drawables, and start the other
     * screens and the external app.
     */
    private Activity context;
    public onItemChick onItemChick;
    private int mChildCount = 0;
    private LottieAnimationView lottie_jobtype;
    /**
     * Reassigned on every instantiateItem call; the click handlers never read these fields, they
     * read dataBeanList through the captured page index instead.
     */
    private TextView name, engname, start_point, end_point, visa_job_time, job_type, tv_state, tv_startime, tv_endtime;
    private ImageView cancel;
    private LinearLayout ll_endtime;
    private RelativeLayout rl_startime;
    private LinearLayout ll_swopcar, ll_visa, lin_item, ll_lottie;
    /**
     * Parses the full timestamps from each entry; a string in another layout throws and is dropped
     * by the callers' empty catch blocks.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Cuts start and end times down to hours and minutes for tv_startime and tv_endtime.
     */
    DateFormat jobFormat = new SimpleDateFormat("HH:mm");
    /**
     * Backing list for the pages; getCount is its size and every page and click handler reads its
     * entry here by index.
     */
    private List<VisaNoBean.ListBean> dataBeanList = new ArrayList<>();
    private List<VisaNoBean.ListBean> List = new ArrayList<>();

    /**
     * Job type list loaded from the SQLite cache in instantiateItem and passed to
     * JobTypeSelectutils.jobType to find the label for an entry's job type.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    private ImageView imgBoat;
    private TextView boatH;
    private TextView boatWaterH;
    private TextView boatL;

    public HomeVisaPagerAdapter(Activity context, onItemChick onItemChick) {
        this.context = context;
        this.onItemChick = onItemChick;
    }

    /**
     * Replaces the contents in place and rebuilds all pages; the argument must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void addAllData(List<VisaNoBean.ListBean> list) {
        dataBeanList.clear();
        dataBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in new empty lists instead of clearing, so getCount drops to zero and the rebuild that
     * follows removes every page.
     */
    public void clearData() {
        List = new ArrayList<>();
        dataBeanList = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * Action codes passed as j: 1 when the animation is tapped before the job starts, 3 when it is
     * tapped after, 2 when the start-time row is tapped on a started job not waiting for upload; i
     * is the page index.
     */
    public interface onItemChick {
        public void onChick(int i, int j);
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are filled only once at creation and never rebound, so reporting every page as
        // gone is what makes new data appear.
        return POSITION_NONE;//声明更新所有界面
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With getCount equal to the list size, position is already below the size and the modulo
        // leaves it unchanged, e.g. size 3 and position 2 give 2; the size check avoids dividing
        // by zero on an empty list.
        int pos = 0;
        if (dataBeanList.size() > 0) {
            pos = position % dataBeanList.size();
        }
        // The cached job types are appended to jobTypeList; when the cache returns null the list
        // is left as it is.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }

        // Inflated without a parent; it is attached to the container only at the end, after every
        // field and listener is set.
        View view = View.inflate(context, R.layout.item_visa_viewpager, null);
        ll_swopcar = view.findViewById(R.id.ll_swopcar);
        ll_visa = view.findViewById(R.id.ll_visa);
        lin_item = view.findViewById(R.id.lin_item);
        name = view.findViewById(R.id.tv_name);
        engname = view.findViewById(R.id.tv_english_name);
        start_point = view.findViewById(R.id.star_address);
        end_point = view.findViewById(R.id.end_address);
        visa_job_time = (TextView) view.findViewById(R.id.visa_job_time);
        job_type = (TextView) view.findViewById(R.id.tv_jobtype);
        lottie_jobtype = view.findViewById(R.id.lottie_jobtype);
        tv_state = view.findViewById(R.id.tv_state);
        rl_startime = view.findViewById(R.id.rl_startime);
        cancel = view.findViewById(R.id.cancel);
        tv_startime = view.findViewById(R.id.tv_startime);
        tv_endtime = view.findViewById(R.id.tv_endtime);
        ll_endtime = view.findViewById(R.id.ll_endtime);
        ll_lottie = view.findViewById(R.id.ll_lottie);
        boatH = view.findViewById(R.id.boatH);
        boatWaterH = view.findViewById(R.id.boatWaterH);
        boatL = view.findViewById(R.id.boatL);
        imgBoat = view.findViewById(R.id.imgBoat);

        // A null or badly formatted job time is swallowed here, leaving visa_job_time with its
        // layout text.
        try {
            Date date = fullFormat.parse(dataBeanList.get(pos).getJobTime());
            visa_job_time.setText(descriptiveData(date));
        } catch (Exception e) {
        }

        // Back draught goes to boatH, front draught to boatWaterH and ship length to boatL, each
        // as its string with a metre suffix.
        boatH.setText(dataBeanList.get(pos).getBackDraughtStr() + "m");
        boatWaterH.setText(dataBeanList.get(pos).getFrontDraughtStr() + "m");
        boatL.setText(dataBeanList.get(pos).getShipLongStr() + "m");

        // Switching on a null String would throw, so null or empty ship types become "" and fall
        // to the unknown-type icon, as does any type not listed.
        switch (TextUtils.isEmpty(dataBeanList.get(pos).getShipType()) ? "" : dataBeanList.get(pos).getShipType()) {
            case "散货船":
                imgBoat.setImageResource(R.drawable.icon_home_boat_type_bulk);
                break;
            case "集装箱":
                imgBoat.setImageResource(R.drawable.icon_home_boat_type_container);
                break;
            case "杂货":
                imgBoat.setImageResource(R.drawable.icon_home_boat_type_cargo);
                break;
            case "油轮":
                imgBoat.setImageResource(R.drawable.icon_home_boat_type_tanker);
                break;
            default:
                imgBoat.setImageResource(R.drawable.icon_home_boat_type_unknow);
                break;
        }

        String nametext = dataBeanList.get(pos).getChn_name();
        // Only the text before the first line break is shown, e.g. "A" followed by a line break
        // and "B" shows as "A"; shortName is final because the schedule history listener also
        // sends it.
        final String shortName = (nametext != null && nametext.contains("\n")) ? nametext.substring(0, nametext.indexOf("\n")) : nametext;
        name.setText(shortName);
        engname.setText(dataBeanList.get(pos).getEng_name());

        // An empty label hides the tag; otherwise the background drawable is chosen from the raw
        // job type, not from the label.
        if (!TextUtils.isEmpty(JobTypeSelectutils.jobType(dataBeanList.get(pos).getJob_type(), jobTypeList))) {
            job_type.setText(JobTypeSelectutils.jobType(dataBeanList.get(pos).getJob_type(), jobTypeList));
            job_type.setBackground(context.getResources().getDrawable(JobTypeSelectutils.jobTypeDrawable(dataBeanList.get(pos).getJob_type())));
        } else {
            job_type.setVisibility(View.GONE);
        }

        // Pending upload is checked first, so it wins over isStart: the card shows the upload
        // notice and both time rows but no animation, points or cancel button.
        if (dataBeanList.get(pos).isIsendJobNosubmit()) {

            tv_state.setTextColor(context.getResources().getColor(R.color.color_78AC3D));
            tv_state.setText("正在上传…");
            tv_state.setVisibility(View.VISIBLE);
            ll_lottie.setVisibility(View.GONE);
            start_point.setVisibility(View.GONE);
            end_point.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            rl_startime.setVisibility(View.VISIBLE);
            ll_endtime.setVisibility(View.VISIBLE);

        } else if (!dataBeanList.get(pos).isStart()) {
            // Not started: start animation and both points are shown, while the time rows and
            // state text are hidden.
            lottie_jobtype.setAnimation("start.json");
            ll_lottie.setVisibility(View.VISIBLE);
            start_point.setVisibility(View.VISIBLE);
            end_point.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            rl_startime.setVisibility(View.GONE);
            ll_endtime.setVisibility(View.GONE);
            tv_state.setVisibility(View.GONE);
        } else {
            // In progress: end animation, destination, cancel button and start time are shown; the
            // origin and end time row are hidden.
            tv_state.setTextColor(context.getResources().getColor(R.color.color_72A8FF));
            tv_state.setText("作业中");
            tv_state.setVisibility(View.VISIBLE);
            lottie_jobtype.setAnimation("end.json");
            ll_lottie.setVisibility(View.VISIBLE);
            start_point.setVisibility(View.GONE);
            end_point.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            rl_startime.setVisibility(View.VISIBLE);
            ll_endtime.setVisibility(View.GONE);
        }

        // An empty time skips parsing and an unparseable one leaves the view's layout text.
        if (!TextUtils.isEmpty(dataBeanList.get(pos).getStart_time_abbr())) {
            try {
                Date date = fullFormat.parse(dataBeanList.get(pos).getStart_time_abbr());
                tv_startime.setText(jobFormat.format(date));
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(dataBeanList.get(pos).getEnd_time_abbr())) {
            try {
                Date date = fullFormat.parse(dataBeanList.get(pos).getEnd_time_abbr());
                tv_endtime.setText(jobFormat.format(date));
            } catch (Exception e) {
            }
        }

        //起点不少于5个字时字号16，否则18
        if (dataBeanList.get(pos).getStart_point().length() >= 5) {
            start_point.setTextSize(16);
        } else {
            start_point.setTextSize(18);
        }
        start_point.setText(dataBeanList.get(pos).getStart_point());
        //终点不少于5个字时字号16，否则18
        if (dataBeanList.get(pos).getEnd_point().length() >= 5) {
            end_point.setTextSize(16);
        } else {
            end_point.setTextSize(18);
        }
        end_point.setText(dataBeanList.get(pos).getEnd_point());

        // Copies pos into a final local so the anonymous listeners can capture it.
        int finalPos = pos;
        //未开始作业回调1，否则回调3
        lottie_jobtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isStart is read at click time, so the code sent follows the entry's state at the
                // moment of the tap.
                if (!dataBeanList.get(finalPos).isStart()) {
                    onItemChick.onChick(finalPos, 1);
                } else {
                    onItemChick.onChick(finalPos, 3);
                }
            }
        });

        //已开始且不在等待上传时回调2
        rl_startime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the job waits for upload or has not started.
                if (!dataBeanList.get(finalPos).isIsendJobNosubmit() && dataBeanList.get(finalPos).isStart())
                    onItemChick.onChick(finalPos, 2);

            }
        });

        //跳转OurPilot应用
        ll_swopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the external app by its package name when HomeFragment.isAvilible reports
                // it installed; otherwise a long toast is shown.
                if (HomeFragment.isAvilible(context, "com.ournav.OurPilot")) {
                    Intent appIntent = context.getPackageManager().getLaunchIntentForPackage("com.ournav.OurPilot");
                    context.startActivity(appIntent);
                } else {
                    ToastUtils.showLongToastSafe("您还没有安装此应用，可联系引航站安装。");
                }
            }
        });

        //签证单
        ll_visa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A job waiting for upload only gets a toast; otherwise the visa form opens for
                // this jobId with fixed values type 2, isFlag false and change true.
                if (dataBeanList.get(finalPos).isIsendJobNosubmit()) {
                    ToastUtils.showShortToast("签证单已提交等待上传");
                } else {
                    Map<String, String> mMap = new HashMap<>();
                    mMap.put("jobId", dataBeanList.get(finalPos).getJob_id());
                    mMap.put("type", "2");
                    mMap.put("isFlag", "false");
                    mMap.put("change", "true");

                    StationParamBean.ResultBean mResultBean = null;
                    if (UserCacheManager.getStationParamBean() != null)
                        mResultBean = UserCacheManager.getStationParamBean().getResult();
                    // The QZ form is chosen only when cached station parameters exist and their
                    // short code equals QZ ignoring case; missing parameters fall back to the
                    // default form.
                    if (mResultBean != null && "QZ".equalsIgnoreCase(mResultBean.getStationShort()))
                        ActivityHelper.showActivity(context, VisaFormQZActivity_.class, mMap);
                    else
                        ActivityHelper.showActivity(context, VisaFormActivity_.class, mMap);
                }

            }
        });

        //调度历史
        lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the schedule history with the job, prediction and port ids, the trimmed
                // name and from set to 1.
                Map<String, String> mMap = new HashMap<>();
                mMap.put("jobId", dataBeanList.get(finalPos).getJob_id());
                mMap.put("from", "1");
                mMap.put("predictionId", dataBeanList.get(finalPos).getPredictionId());
                mMap.put("portId", dataBeanList.get(finalPos).getPortId());
                mMap.put("chnName", shortName);

                ActivityHelper.showActivity(context, ScheduleManagementHistoryActivity_.class, mMap);
            }
        });

        // The returned view is also the page key, which isViewFromObject matches by identity.
        container.addView(view); // 最后添加 view;
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        //记录当前条目数
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Labels a time relative to today: in the same calendar year a day-of-year difference of -1, 0
     * or 1 gives the tomorrow, today or yesterday prefix before HH:mm, anything else gives month,
     * day and time.
     */
    public static String descriptiveData(Date date) {
        String desData = "HH:mm";
        String datePattern = null;
        Calendar now = Calendar.getInstance();
        Calendar currentTaskDate = Calendar.getInstance();
        currentTaskDate.setTime(date);

        if (now.get(Calendar.YEAR) == currentTaskDate.get(Calendar.YEAR)) {
            //比较天数
            int day = now.get(Calendar.DAY_OF_YEAR) - currentTaskDate.get(Calendar.DAY_OF_YEAR);
            // Example: today is day 100 and the job is on day 101, so day is -1 and the result is
            // the tomorrow label plus a time such as 14:30.
            if (day == -1) {
                datePattern = "明天";
            } else if (day == 0) {
                datePattern = "今天";
            } else if (day == 1) {
                datePattern = "昨天";
            } else {
                desData = "MM月dd日 HH:mm";
            }
        } else {
            // Different years always use the full date, even for the last day of one year against
            // the first of the next, since only same-year days are compared.
            desData = "MM月dd日 HH:mm";
        }

        // A new formatter per call with the device locale, so the static method shares no
        // formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat(desData, Locale.getDefault());
        String timeDes = sdf.format(currentTaskDate.getTime());

        // datePattern stays null except in the three relative cases, so other dates get no prefix.
        if (!TextUtils.isEmpty(datePattern)) {
            timeDes = datePattern + " " + timeDes;
        }
        return timeDes;
    }
}
