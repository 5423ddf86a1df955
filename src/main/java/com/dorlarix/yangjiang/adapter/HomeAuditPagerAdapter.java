/*
 * Builds ViewPager pages, one card per VisaNoBean.ListBean, showing the job time relative to
 * today, draughts, ship length, a ship-type icon, names, a job-type badge and the start and end
 * points. addAllData swaps in a new list and notifies. Because getItemPosition returns
 * POSITION_NONE, every page is then destroyed and built again by instantiateItem, which inflates a
 * fresh layout, fills it and adds it to the container. Tapping the card or the visa text opens
 * ScheduleManagementHistoryActivity_ with the job's ids; the two taps differ only in the from
 * value.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementHistoryActivity_;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeAuditPagerAdapter extends PagerAdapter {
    private Activity context;
    public HomeAuditPagerAdapter.onItemChick onItemChick;
    private ImageView imgBoat;
    private TextView tv_visa;//签证单

    public HomeAuditPagerAdapter(Activity context, HomeAuditPagerAdapter.onItemChick onCheck) {
        this.context = context;
        this.onItemChick = onCheck;
    }

    /**
     * Parses each entry's job time string, which must read year-month-day then 24-hour
     * hours:minutes:seconds.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    DateFormat jobFormat = new SimpleDateFormat("HH:mm");
    /**
     * Entries shown as pages; getCount is its size. The click listeners read this field at tap
     * time, so they use whatever list it holds then.
     */
    private List<VisaNoBean.ListBean> dataBeanList = new ArrayList<VisaNoBean.ListBean>();
    private List<VisaNoBean.ListBean> List = new ArrayList<VisaNoBean.ListBean>();
    private LinearLayout lin_item;//布局
    private TextView tv_name;//船舶中文名
    private TextView engname;//船舶英文名
    private TextView start_point;//引航起点
    private TextView end_point;//引航终点
    private TextView visa_job_time;//作业时间
    private TextView job_type;//作业类型
    private TextView boatH;//尾吃水
    private TextView boatWaterH;//首吃水
    private TextView boatL;//船长
    /**
     * Lookup list passed to JobTypeSelectutils to turn an entry's job_type into a label; filled
     * from the SQLite cache inside instantiateItem.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * Clears before adding so the pager shows exactly the given list; notifying then rebuilds all
     * pages, as getItemPosition requires.
     */
    public void addAllData(List<VisaNoBean.ListBean> datalist) {
        dataBeanList.clear();
        dataBeanList.addAll(datalist);
        notifyDataSetChanged();
    }

    /**
     * Swaps both lists for new empty ones instead of clearing them, so getCount returns 0
     * afterwards.
     */
    public void clearData() {
        List = new ArrayList<VisaNoBean.ListBean>();
        dataBeanList = new ArrayList<VisaNoBean.ListBean>();
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so after
        // notifyDataSetChanged each page is rebuilt from current data.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position is reduced modulo the list size; for example, 3 entries and position 4 give
        // index 1. With an empty list the index stays 0.
        int data = 0;
        if (dataBeanList.size() > 0) {
            data = position % dataBeanList.size();
        }
        // The cache is read twice, once to test for null and once to copy, and the copy is
        // appended to jobTypeList each time a page is built.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType()) != null) {
            jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType()));
        }
        // Inflated without a parent, giving a new view for every page; it is attached to the
        // container further down.
        View render = View.inflate(context, R.layout.item_audit_viewpager, null);

        {
            {
                // These fields are reassigned for every page, so afterwards they point at the most
                // recently built page only. The click listeners below therefore capture the locals
                // finalData and shortName rather than reading these fields.
                lin_item = (LinearLayout) render.findViewById(R.id.lin_item);
                tv_name = (TextView) render.findViewById(R.id.tv_name);
                engname = (TextView) render.findViewById(R.id.tv_english_name);
                start_point = (TextView) render.findViewById(R.id.star_address);
                end_point = (TextView) render.findViewById(R.id.end_address);
                visa_job_time = (TextView) render.findViewById(R.id.visa_job_time);
                job_type = (TextView) render.findViewById(R.id.tv_jobtype);
                boatH = (TextView) render.findViewById(R.id.boatH);
                boatWaterH = (TextView) render.findViewById(R.id.boatWaterH);
                boatL = (TextView) render.findViewById(R.id.boatL);
                imgBoat = (ImageView) render.findViewById(R.id.imgBoat);
                tv_visa = (TextView) render.findViewById(R.id.tv_visa);
                // A job time that fails to parse, or any other exception here, is ignored, and the
                // time view keeps its layout text.
                try {
                    Date jobTime = fullFormat.parse(dataBeanList.get(data).getJobTime());
                    visa_job_time.setText(descriptiveData(jobTime));
                } catch (Exception e) {

                }
                // Draught and length strings are shown exactly as stored, with an m suffix.
                boatH.setText(dataBeanList.get(data).getBackDraughtStr() + "m");
                boatWaterH.setText(dataBeanList.get(data).getFrontDraughtStr() + "m");
                boatL.setText(dataBeanList.get(data).getShipLongStr() + "m");
                {
                    String boatType = dataBeanList.get(data).getShipType();
                    if (TextUtils.isEmpty(boatType)) {
                        imgBoat.setImageResource(R.drawable.icon_home_boat_type_unknow);
                    } else {
                        // The lookup takes two steps: the type name picks an index, then the index
                        // picks the drawable. A name not among the four listed keeps -1 and falls
                        // to the default unknown icon.
                        int imgRid = -1;
                        switch (boatType) {
                            case "散货船":
                                imgRid = 0;
                                break;
                            case "集装箱":
                                imgRid = 1;
                                break;
                            case "杂货":
                                imgRid = 2;
                                break;
                            case "油轮":
                                imgRid = 3;
                                break;
                        }
                        switch (imgRid) {
                            case 0:
                                imgBoat.setImageResource(R.drawable.icon_home_boat_type_bulk);
                                break;
                            case 1:
                                imgBoat.setImageResource(R.drawable.icon_home_boat_type_container);
                                break;
                            case 2:
                                imgBoat.setImageResource(R.drawable.icon_home_boat_type_cargo);
                                break;
                            case 3:
                                imgBoat.setImageResource(R.drawable.icon_home_boat_type_tanker);
                                break;
                            default:
                                imgBoat.setImageResource(R.drawable.icon_home_boat_type_unknow);
                                break;
                        }
                    }
                }

                String nametext = dataBeanList.get(data).getChn_name();
                // Keeps only the text before the first newline, so a two-line name gives its first
                // line; null or single-line names pass through unchanged. This value is also sent
                // as chnName on tap.
                final String shortName = (nametext != null && nametext.contains("\n")) ? nametext.substring(0, nametext.indexOf("\n")) : nametext;
                tv_name.setText(shortName);
                engname.setText(dataBeanList.get(data).getEng_name());
                // An empty label from the lookup hides the badge. Otherwise the lookup runs again
                // for the text, and the badge background is chosen from the job_type code.
                if (!TextUtils.isEmpty(JobTypeSelectutils.jobType(dataBeanList.get(data).getJob_type(), jobTypeList))) {
                    job_type.setText(JobTypeSelectutils.jobType(dataBeanList.get(data).getJob_type(), jobTypeList));
                    job_type.setBackground(context.getResources().getDrawable(JobTypeSelectutils.jobTypeDrawable(dataBeanList.get(data).getJob_type())));
                } else {
                    job_type.setVisibility(View.GONE);
                }
                start_point.setVisibility(View.VISIBLE);
                end_point.setVisibility(View.VISIBLE);
                // Points of 5 or more characters drop to text size 16 (sp, the setTextSize
                // default) and shorter ones use 18, so a 4-character point gets 18. The end point
                // follows the same rule.
                if (dataBeanList.get(data).getStart_point().length() >= 5) {
                    start_point.setTextSize(16);
                } else {
                    start_point.setTextSize(18);
                }
                start_point.setText(dataBeanList.get(data).getStart_point());
                if (dataBeanList.get(data).getEnd_point().length() >= 5) {
                    end_point.setTextSize(16);
                } else {
                    end_point.setTextSize(18);
                }
                end_point.setText(dataBeanList.get(data).getEnd_point());
                // Copies the index into a local that the lambda and the anonymous class can
                // capture, since data is reassigned and so not effectively final.
                int finalData = data;

                // Opens the history screen with jobId, predictionId, portId and the short name.
                // from is empty for the card, while the visa text below sends audit.
                lin_item.setOnClickListener(view -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("jobId", dataBeanList.get(finalData).getJob_id());
                    map.put("from", "");
                    map.put("predictionId", dataBeanList.get(finalData).getPredictionId());
                    map.put("portId", dataBeanList.get(finalData).getPortId());
                    map.put("chnName", shortName);
                    ActivityHelper.showActivity(context, ScheduleManagementHistoryActivity_.class, map);
                });

                tv_visa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("jobId", dataBeanList.get(finalData).getJob_id());
                        map.put("from", "audit");
                        map.put("predictionId", dataBeanList.get(finalData).getPredictionId());
                        map.put("portId", dataBeanList.get(finalData).getPortId());
                        map.put("chnName", shortName);
                        ActivityHelper.showActivity(context, ScheduleManagementHistoryActivity_.class, map);
                    }
                });
                // PagerAdapter expects the page to be attached here; the same view is returned as
                // the page's key object.
                container.addView(render);
            }
            return render;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so removing it detaches that page.
        container.removeView((View) object);
    }

    /**
     * 转换成几天内的时间
     */
    public static String descriptiveData(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = today.get(Calendar.YEAR);
        int jobYear = calendar.get(Calendar.YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);
        int jobDay = calendar.get(Calendar.DAY_OF_YEAR);
        String dayStr = null;
        String pattern = "HH:mm";
        // Within the same calendar year, a day-of-year difference of 0, 1 or -1 puts 今天, 昨天 or 明天
        // before HH:mm; for example, today day 100 and job day 99 give 昨天 14:30. Any other gap, or
        // any date in another year (even the adjacent day across a year boundary), shows month and
        // day.
        if (year == jobYear) {
            int diffDay = day - jobDay;
            if (diffDay == 0) {
                dayStr = "今天";
            } else if (diffDay == 1) {
                dayStr = "昨天";
            } else if (diffDay == -1) {
                dayStr = "明天";
            } else {
                //今年，但不是今天、昨天或明天
                pattern = "MM月dd日 HH:mm";
            }
        } else {
            pattern = "MM月dd日 HH:mm";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String data = format.format(calendar.getTime());
        // dayStr stays null unless a relative word was chosen, and only then is it prefixed with a
        // space.
        if (!TextUtils.isEmpty(dayStr)) {
            return dayStr + " " + data;
        }
        return data;
    }

    /**
     * Callback type for the onItemChick field, taking a type code and a page position.
     */
    public interface onItemChick {
        void onChick(int type, int position);
    }
}
