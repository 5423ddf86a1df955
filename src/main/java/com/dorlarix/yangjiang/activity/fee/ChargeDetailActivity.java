/*
 * Shows the fee breakdown of one bill: a header with ship name, net tonnage and total, one tab per
 * job entry, and a list of charge lines for the selected tab. begin reads the intent extras and
 * starts one of two Retrofit requests, both of which fill the same state: data, itemdataList,
 * chargedetailBean, visaId and visapic. Tab selection later reads that state to swap the job
 * total, title, charge lines and visa target, so it relies on a response having arrived first.
 * Tapping ll_visa opens the visa web screen with the current visa values.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.adapter.ChargeDetailAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ChargedetailBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_chargedetail)
public class ChargeDetailActivity extends BaseActivity {

    @ViewById
    TextView tv_title;

    @ViewById
    LinearLayout personaldata_back;

    @ViewById
    RecyclerView job_recycler, money_list;

    @ViewById
    TextView ship_name, ton_nomber, job_money, total_money, tv_info;

    @ViewById
    CommonTabLayout tablayout;

    private ChargeDetailAdapter detailAdapter;

    @ViewById
    LinearLayout ll_visa;

    /**
     * Only one id is used: type "1" picks invoiceId, and any other type, including a missing one,
     * picks chargingId.
     */
    String invoiceId, chargingId, type;

    /**
     * Job entries from the response in tab order; index i here, in chargedetailBean's list and in
     * the tab layout all refer to the same entry.
     */
    public List<ChargedetailBean.ResultBean.ListBeanXX> data = new ArrayList<>();
    /**
     * Backing list handed to detailAdapter; it is cleared and refilled on each tab change.
     */
    public List<ChargedetailBean.ResultBean.ListBeanXX.ListBeanX> itemdataList = new ArrayList<>();
    public ChargedetailBean chargedetailBean;

    /**
     * Job-type entries loaded from the SQLite cache in selectTitle and used to turn a job type
     * into its label.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * Visa values of the selected job entry, sent by visaWeb; they stay null until a response sets
     * them.
     */
    String visaId, visapic;

    @AfterViews
    void begin() {
        Intent intent = getIntent();
        invoiceId = intent.getStringExtra("invoiceId");
        chargingId = intent.getStringExtra("chargingId");
        type = intent.getStringExtra("type");

        tv_title.setText("费用明细");
        setBack();

        if ("1".equals(type)) {
            http_Invoice(invoiceId);
        } else {
            http_Chargedetail(chargingId);
        }

        // job_recycler scrolls horizontally, while money_list scrolls vertically and holds the
        // charge lines.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        job_recycler.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        money_list.setLayoutManager(linearLayoutManager1);
        // The adapter is attached after the request is enqueued; this works because Retrofit
        // delivers the callback on the main thread after begin has returned, so detailAdapter is
        // set before onResponse uses it.
        detailAdapter = new ChargeDetailAdapter(this);
        money_list.setAdapter(detailAdapter);

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every lookup uses the tab position as an index into the response list, e.g.
                // selecting tab 1 shows the second entry's total, job title, charge lines and visa
                // values.
                job_money.setText(chargedetailBean.getResult().getList().get(position).getTotalFeesStr());
                selectTitle(data.get(position).getJobType());
                // Cleared before the refill so the list shows only the selected tab's lines rather
                // than adding them to the previous tab's.
                itemdataList.clear();
                itemdataList.addAll(chargedetailBean.getResult().getList().get(position).getList());
                detailAdapter.allData(itemdataList);
                detailAdapter.notifyDataSetChanged();
                visaId = chargedetailBean.getResult().getList().get(position).getVisaId();
                visapic = chargedetailBean.getResult().getList().get(position).getShipCertificate();
            }

            @Override
            public void onTabReselect(int position) {


            }
        });

    }

    /**
     * Sends the visa values of the last selected tab, or of the first entry if no tab was picked
     * since loading.
     */
    @Click(R.id.ll_visa)
    void visaWeb() {
        HashMap<String, String> map = new HashMap<>();
        map.put("visaId", visaId);
        map.put("visapic", visapic);
        ActivityHelper.showActivity(this, VisaWebActivity_.class, map);

    }

    @Click(R.id.personaldata_back)
    void onBack() {
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * On a successful response with a body, selects the first job entry by default: its lines fill
     * the list, its job type sets the title, and its total and visa values are shown or stored,
     * while all entries become tabs through the raw ArrayList cast. The result list must hold at
     * least one entry, since index 0 is read. An unsuccessful response or a null body changes
     * nothing, and a network failure is only logged.
     */
    public void http_Invoice(String invoiceId) {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getInfoById(invoiceId, UserCacheManager.getToken())
                .enqueue(new Callback<ChargedetailBean>() {
                    @Override
                    public void onResponse(Call<ChargedetailBean> call, final Response<ChargedetailBean> response) {
                        if (response.isSuccessful()) {
                            chargedetailBean = response.body();
                            if (chargedetailBean != null) {
                                data.addAll(chargedetailBean.getResult().getList());
                                itemdataList.addAll(chargedetailBean.getResult().getList().get(0).getList());
                                selectTitle(data.get(0).getJobType());
                                tablayout.setTabData((ArrayList) chargedetailBean.getResult().getList());

                                ship_name.setText(chargedetailBean.getResult().getShipName());
                                ton_nomber.setText(BigDecimalUtils.BigFecimal(String.valueOf(chargedetailBean.getResult().getShipNet())));
                                total_money.setText(chargedetailBean.getResult().getTotalAmountStr());

                                job_money.setText(chargedetailBean.getResult().getList().get(0).getTotalFeesStr());
                                visaId = chargedetailBean.getResult().getList().get(0).getVisaId();
                                visapic = chargedetailBean.getResult().getList().get(0).getShipCertificate();

                                detailAdapter.allData(itemdataList);
                                detailAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChargedetailBean> call, Throwable t) {
                        Log.d("缴费明细", t.toString());
                    }
                });

    }

    /**
     * Same handling as http_Invoice; only the request differs, keyed by chargingId through
     * getInfoByChargingId.
     */
    public void http_Chargedetail(String chargingId) {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getInfoByChargingId(chargingId, UserCacheManager.getToken())
                .enqueue(new Callback<ChargedetailBean>() {
                    @Override
                    public void onResponse(Call<ChargedetailBean> call, final Response<ChargedetailBean> response) {
                        if (response.isSuccessful()) {
                            chargedetailBean = response.body();
                            if (chargedetailBean != null) {
                                data.addAll(chargedetailBean.getResult().getList());
                                itemdataList.addAll(chargedetailBean.getResult().getList().get(0).getList());
                                selectTitle(data.get(0).getJobType());
                                tablayout.setTabData((ArrayList) chargedetailBean.getResult().getList());

                                ship_name.setText(chargedetailBean.getResult().getShipName());
                                ton_nomber.setText(BigDecimalUtils.BigFecimal(String.valueOf(chargedetailBean.getResult().getShipNet())));
                                total_money.setText(chargedetailBean.getResult().getTotalAmountStr());

                                job_money.setText(chargedetailBean.getResult().getList().get(0).getTotalFeesStr());
                                visaId = chargedetailBean.getResult().getList().get(0).getVisaId();
                                visapic = chargedetailBean.getResult().getList().get(0).getShipCertificate();

                                detailAdapter.allData(itemdataList);
                                detailAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChargedetailBean> call, Throwable t) {
                        Log.d("缴费明细", t.toString());
                    }
                });

    }

    /**
     * Reads the cached job-type list stored under cache key 15 and, if present, appends it to
     * jobTypeList before resolving jobType to a label; tv_info then shows that label followed by a
     * fixed suffix.
     */
    public void selectTitle(int jobType) {

        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }
        tv_info.setText(JobTypeSelectutils.jobType(jobType, jobTypeList) + "作业费用");

    }
}
