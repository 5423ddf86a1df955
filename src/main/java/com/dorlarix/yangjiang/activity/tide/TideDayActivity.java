/*
 * Shows today's tide for the port passed in the "port" extra. begin() stamps today's date as
 * yyyy-MM-dd, fills the port and date labels, and posts the port and date to the tide service. The
 * response callback passes the parsed body to setData. setData writes the four tide times and
 * heights from the first summary entry and plots the hourly curve of the list entry dated today.
 * The today field links the request, the date label and that date match, so begin() must set it
 * before getTideByPost runs.
 */
package com.dorlarix.yangjiang.activity.tide;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.TideByPostBean;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.CustomMPLineChartMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Today's tide of one port (extra "port"): the hourly heights as a curve and the day's four tide
 * times with their heights.
 */
@EActivity(R.layout.activity_tide_day)
public class TideDayActivity extends BaseActivity {
    @ViewById
    TextView tv_port, tv_date;
    @ViewById
    LineChart line_chart;
    @ViewById
    TextView tv_tide_time_1, tv_tide_time_2, tv_tide_time_3, tv_tide_time_4;
    @ViewById
    TextView tv_tide_height_1, tv_tide_height_2, tv_tide_height_3, tv_tide_height_4;
    /**
     * Date string shared by the request body, the date label and setData's match. It is set only
     * in begin().
     */
    private String today;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("潮汐");
        // SimpleDateFormat uses the device's default time zone, so this is the device's local
        // date.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_date.setText(today);
        // Filled from the extra right away so the label is not empty while loading. setData may
        // replace it with the port name the server returns.
        tv_port.setText(getIntent().getStringExtra("port"));
        getTideByPost();
    }

    void getTideByPost() {
        JsonObject body = new JsonObject();
        // The port is read from the extra again rather than from tv_port, so the request always
        // uses the caller's value.
        body.addProperty("port", getIntent().getStringExtra("port"));
        body.addProperty("start_time", today);
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        service.getTideByPost(body, UserCacheManager.getToken()).enqueue(new Callback<TideByPostBean>() {
            @Override
            public void onResponse(Call<TideByPostBean> call, Response<TideByPostBean> response) {
                // Retrofit calls onResponse for any HTTP reply. A null body, as on a non-2xx
                // status, is ignored with no message. Only transport failures reach onFailure and
                // show the toast.
                if (response.body() != null) {
                    setData(response.body());
                }
            }

            @Override
            public void onFailure(Call<TideByPostBean> call, Throwable t) {
                Log.d("查询潮汐数据失败", t.toString());
                ToastUtils.showShortToast("网络异常!");
            }
        });
    }

    void setData(TideByPostBean tide) {
        // Keeps the extra's port name unless the server returns a non-empty one.
        if (!TextUtils.isEmpty(tide.getPort())) {
            tv_port.setText(tide.getPort());
        }
        // Only the first summary entry is shown. A null or empty summary list leaves the four rows
        // as the layout sets them.
        if (tide.getSummaryList() != null && tide.getSummaryList().size() > 0) {
            TideByPostBean.SummaryListBean summary = tide.getSummaryList().get(0);
            tv_tide_time_1.setText(summary.getTide_time1());
            tv_tide_time_2.setText(summary.getTide_time2());
            tv_tide_time_3.setText(summary.getTide_time3());
            tv_tide_time_4.setText(summary.getTide_time4());
            tv_tide_height_1.setText(height(summary.getTide_height1()));
            tv_tide_height_2.setText(height(summary.getTide_height2()));
            tv_tide_height_3.setText(height(summary.getTide_height3()));
            tv_tide_height_4.setText(height(summary.getTide_height4()));
        }
        if (tide.getList() != null) {
            for (TideByPostBean.ListBean day : tide.getList()) {
                // Matches by prefix, so a date that carries a time after the day still counts, and
                // a null date is skipped. Every matching entry redraws the chart, so the last
                // match in the list is what stays shown.
                if (day.getTide_date() != null && day.getTide_date().startsWith(today)) {
                    showChart(day);
                }
            }
        }
    }

    /**
     * An empty height or "0" shows "---", any other value gets "cm".
     */
    String height(String value) {
        // For example, "123" gives "123cm", while null, "" and "0" give "---".
        return !TextUtils.isEmpty(value) && !"0".equals(value) ? value + "cm" : "---";
    }

    /**
     * Plots the 24 hourly heights at x = 1..24; label x - 1 is that hour.
     */
    void showChart(TideByPostBean.ListBean day) {
        float[] heights = {day.getTide_height00(), day.getTide_height01(), day.getTide_height02(), day.getTide_height03(),
                day.getTide_height04(), day.getTide_height05(), day.getTide_height06(), day.getTide_height07(),
                day.getTide_height08(), day.getTide_height09(), day.getTide_height10(), day.getTide_height11(),
                day.getTide_height12(), day.getTide_height13(), day.getTide_height14(), day.getTide_height15(),
                day.getTide_height16(), day.getTide_height17(), day.getTide_height18(), day.getTide_height19(),
                day.getTide_height20(), day.getTide_height21(), day.getTide_height22(), day.getTide_height23()};
        List<Entry> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Hour i goes to x = i + 1 with label i. For example, hour 0 is at x = 1 labelled "00:00",
        // and hour 23 is at x = 24 labelled "23:00".
        for (int i = 0; i < 24; i++) {
            values.add(new Entry(i + 1, heights[i]));
            labels.add(String.format("%02d:00", i));
        }
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#1A88FF"));
        set.setLineWidth(2f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        // Color 0 is fully transparent, so the highlight line on a tap is not visible while the
        // marker still shows.
        set.setHighLightColor(0);
        line_chart.setData(new LineData(set));
        line_chart.getDescription().setText("");
        line_chart.getLegend().setEnabled(false);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.setScaleEnabled(false);
        line_chart.setDragEnabled(false);

        // The marker gets the same hour labels list that the axis formatter reads.
        CustomMPLineChartMarkerView markerView = new CustomMPLineChartMarkerView(this, labels);
        markerView.setChartView(line_chart);
        line_chart.setMarker(markerView);

        XAxis xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Forcing the count puts exactly 7 evenly spaced labels across the x range. With the range
        // 1 to 24, the step is 23/6, about 3.83, giving values 1, 4.83, 8.67, 12.5, 16.33, 20.17
        // and 24.
        xAxis.setLabelCount(7, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates. For example, x = 4.83 becomes 4 and reads index 3, "03:00",
                // so the seven labels are 00, 03, 07, 11, 15, 19 and 23 o'clock. The axis must
                // stay within 1 to 24, or the index falls outside the list.
                return labels.get((int) value - 1);
            }
        });
        // Starts the height axis at zero, so the curve is drawn against zero rather than against
        // the day's lowest height.
        line_chart.getAxisLeft().setAxisMinimum(0f);
        // Redraws now that the data, marker and axes are all set.
        line_chart.invalidate();
    }
}
