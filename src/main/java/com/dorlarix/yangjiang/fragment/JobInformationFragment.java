/*
 * Shows one scheduled job's details and, when opened in editable mode (from == 0), lets the user
 * change the job time, the start and destination berths and the three draft values. setArg reads a
 * JobDetailBean from the arguments and fills the views. Each edit comes through onDateSet,
 * onActivityResult or a draft editor action and goes to submitJobInfo with an index that names the
 * changed field. A non-null reply commits the new value to the remembered fields; a null reply
 * writes the old value back. checkDraft searches the berth tree that getPorData loads into a
 * static list and clears any berth that cannot take the entered maximum draft.
 */
package com.dorlarix.yangjiang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementDetailsImpl;
import com.dorlarix.yangjiang.adapter.scheduling.JobDetailListAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.JobDetailBean;
import com.dorlarix.yangjiang.bean.JobExtendParamsBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.dialog.JobCancelDialog;
import com.dorlarix.yangjiang.dialog.SubmitJobInfoDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.ScheduleDetailsJobInfoRequest;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.MoneyInputFilter;
import com.dorlarix.yangjiang.utils.SoftInputUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.XDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as the click listener for the start, destination and time views, and as the time picker's
 * OnDateSetListener so the chosen time comes back to onDateSet.
 */
public class JobInformationFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {
    private LinearLayout work_info_extendParams, work_info_extendParams_left, work_info_extendParams_right;
    private RecyclerView job_info_rv;
    private TextView work_info_dataTime, work_info_type, port_start, port_destination, work_info_trade_type, work_info_need_plan, work_info_channel, work_info_side, work_info_cargo,
            work_info_cargoName, work_info_cargoWeight, work_info_outWorker, work_info_agent, work_info_remark, work_info_shipmaster, work_info_language, work_info_lastPort, work_info_aimPort,
            work_info_arrivalTime, work_info_side_txt, work_info_cargo_txt, work_info_domestic_empty;
    /**
     * The job being shown. It is null until setArg reads it, and it is updated in place when a
     * berth change is accepted or stored locally.
     */
    JobDetailBean bean;
    /**
     * portId selects which berth list getPorData loads and is handed to the berth picker. An empty
     * jobId makes every edit stop with a toast.
     */
    private String jobId, portId;
    /**
     * A value of 0 makes the time, berth and draft fields editable; any other value shows them
     * read-only.
     */
    private int from;
    private EditText work_info_front_draft, work_info_back_draft, work_info_max_draft;
    private ScrollView work_info_scroll;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * Holds only the image URLs, in list order. setArg appends to it and to map each time it runs.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ScheduleDetailsJobInfoRequest request;
    /**
     * The last berth returned by the picker. It is kept so the success branch of submitJobInfo for
     * index 1 or 2 can copy it into bean.
     */
    private AddressSelectBean addressbean;
    /**
     * Static, so every instance of the fragment shares it. getPorData replaces its contents and
     * the findSiteData methods read it.
     */
    private static List<PortApplyDialogBean> siteDataList = new ArrayList<>();
    /**
     * jobData and the three *Draft fields hold the last accepted values and are compared with new
     * input so unchanged values are not sent. dataTime holds the displayed time from before a
     * pick, for rollback. fDraft, bDraft and mDraft hold the field texts read at the latest draft
     * submit.
     */
    private String jobData, frontDraft, backDraft, maxDraft, dataTime, fDraft, bDraft, mDraft;

    public JobInformationFragment() {
    }

    /**
     * Stores the ids and starts loading the berth list for portId right away, before any view
     * exists. The result reaches siteDataList asynchronously.
     */
    public JobInformationFragment(String portId, String jobId, int from) {
        this.portId = portId;
        this.jobId = jobId;
        this.from = from;
        getPorData(portId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_information, container, false);
        initView(view);
        // One filter instance limiting input to two decimal places is shared by all three draft
        // fields.
        MoneyInputFilter inputFilter = new MoneyInputFilter();
        inputFilter.setDecimalLength(2);
        InputFilter[] filter = new InputFilter[]{inputFilter};
        work_info_front_draft.setFilters(filter);
        work_info_back_draft.setFilters(filter);
        work_info_max_draft.setFilters(filter);
        // Click listeners and IME send handling are attached only in editable mode. The indices 0,
        // 1 and 2 select the front, back and max draft branch in setDraftAction.
        if (from == 0) {
            port_start.setOnClickListener(this);
            port_destination.setOnClickListener(this);
            work_info_dataTime.setOnClickListener(this);
            setDraftAction(work_info_front_draft, 0);
            setDraftAction(work_info_back_draft, 1);
            setDraftAction(work_info_max_draft, 2);
        } else {
            // Read-only mode removes the field backgrounds and makes the draft fields unfocusable
            // so they cannot be typed into.
            work_info_dataTime.setBackground(null);
            port_start.setBackground(null);
            port_destination.setBackground(null);
            work_info_front_draft.setBackground(null);
            work_info_back_draft.setBackground(null);
            work_info_max_draft.setBackground(null);
            work_info_front_draft.setFocusable(false);
            work_info_front_draft.setFocusableInTouchMode(false);
            work_info_back_draft.setFocusable(false);
            work_info_back_draft.setFocusableInTouchMode(false);
            work_info_max_draft.setFocusable(false);
            work_info_max_draft.setFocusableInTouchMode(false);
        }
        return view;
    }

    private void initView(View view) {
        port_start = view.findViewById(R.id.port_start);
        port_destination = view.findViewById(R.id.port_destination);
        work_info_dataTime = view.findViewById(R.id.work_info_dataTime);
        work_info_type = view.findViewById(R.id.work_info_type);
        work_info_front_draft = view.findViewById(R.id.work_info_front_draft);
        work_info_max_draft = view.findViewById(R.id.work_info_max_draft);
        work_info_back_draft = view.findViewById(R.id.work_info_back_draft);
        work_info_trade_type = view.findViewById(R.id.work_info_trade_type);
        work_info_need_plan = view.findViewById(R.id.work_info_need_plan);
        work_info_channel = view.findViewById(R.id.work_info_channel);
        work_info_side = view.findViewById(R.id.work_info_side);
        work_info_cargoName = view.findViewById(R.id.work_info_cargoName);
        work_info_cargoWeight = view.findViewById(R.id.work_info_cargoWeight);
        work_info_outWorker = view.findViewById(R.id.work_info_outWorker);
        work_info_agent = view.findViewById(R.id.work_info_agent);
        work_info_domestic_empty = view.findViewById(R.id.work_info_domestic_empty);
        job_info_rv = view.findViewById(R.id.job_info_rv);
        work_info_extendParams = view.findViewById(R.id.work_info_extendParams);
        work_info_remark = view.findViewById(R.id.work_info_remark);
        work_info_shipmaster = view.findViewById(R.id.work_info_shipmaster);
        work_info_language = view.findViewById(R.id.work_info_language);
        work_info_lastPort = view.findViewById(R.id.work_info_lastPort);
        work_info_aimPort = view.findViewById(R.id.work_info_aimPort);
        work_info_arrivalTime = view.findViewById(R.id.work_info_arrivalTime);
        work_info_side_txt = view.findViewById(R.id.work_info_side_txt);
        work_info_cargo = view.findViewById(R.id.work_info_cargo);
        work_info_cargo_txt = view.findViewById(R.id.work_info_cargo_txt);
        work_info_extendParams_left = view.findViewById(R.id.work_info_extendParams_left);
        work_info_extendParams_right = view.findViewById(R.id.work_info_extendParams_right);
        work_info_scroll = view.findViewById(R.id.work_info_scroll);
        // The focus listener goes on the max draft field in both modes, so leaving that field runs
        // checkDraft whenever a bean is set. The listener's editor-action callback is not
        // registered here.
        DraftActionListener draftActionListener = new DraftActionListener();
        work_info_max_draft.setOnFocusChangeListener(draftActionListener);
    }

    /**
     * Call this only after onCreateView, because it writes straight into the views. It reads the
     * "arg" Parcelable, and each missing value is shown as the placeholder "无".
     */
    public void setArg() {
        bean = getArguments().getParcelable("arg");
        if (bean != null) {
            int type = bean.getType();
            // Types 1 and 3 show the cargo and side rows. Other types hide the cargo rows but
            // leave the side row's visibility unchanged.
            if (type == 1 || type == 3) {
                work_info_side_txt.setVisibility(View.VISIBLE);
                work_info_cargo.setVisibility(View.VISIBLE);
                work_info_cargo_txt.setVisibility(View.VISIBLE);
                work_info_cargoWeight.setVisibility(View.VISIBLE);
                work_info_cargoName.setVisibility(View.VISIBLE);
                work_info_side.setVisibility(View.VISIBLE);
            } else {
                work_info_cargo.setVisibility(View.GONE);
                work_info_cargo_txt.setVisibility(View.GONE);
                work_info_cargoWeight.setVisibility(View.GONE);
                work_info_cargoName.setVisibility(View.GONE);
            }
            jobData = bean.getJobTime();
            if (!TextUtils.isEmpty(jobData)) {
                // The displayed time keeps only month, day, hour and minute. jobData keeps the
                // full string for comparisons and for the picker.
                String data = timePares(jobData);
                work_info_dataTime.setText(data);
            } else {
                work_info_dataTime.setText("无");
            }
            String jobType = bean.getJobType();
            if (TextUtils.isEmpty(jobType)) {
                work_info_type.setText("无");
            } else {
                work_info_type.setText(jobType);
            }
            String s = bean.getStartSiteName();
            String e = bean.getAimSiteName();
            if (TextUtils.isEmpty(s)) {
                port_start.setText("无");
            } else {
                port_start.setText(s);
                // A name longer than six characters is shrunk to text size 16. A shorter name
                // keeps whatever size the view already has.
                if (s.length() > 6) {
                    port_start.setTextSize(16);
                }
            }
            if (TextUtils.isEmpty(e)) {
                port_destination.setText("无");
            } else {
                port_destination.setText(e);
                if (e.length() > 6) {
                    port_destination.setTextSize(16);
                }
            }
            // Each draft is turned into a string and formatted by BigDecimalUtils.BigFecimal. An
            // empty result shows the placeholder.
            String front = BigDecimalUtils.BigFecimal(String.valueOf(bean.getFrontDraft()));
            String back = BigDecimalUtils.BigFecimal(String.valueOf(bean.getBackDraft()));
            String max = BigDecimalUtils.BigFecimal(String.valueOf(bean.getMaxDraft()));
            if (TextUtils.isEmpty(front)) {
                work_info_front_draft.setText("无");
            } else {
                work_info_front_draft.setText(front);
            }
            if (TextUtils.isEmpty(back)) {
                work_info_back_draft.setText("无");
            } else {
                work_info_back_draft.setText(back);
            }
            if (TextUtils.isEmpty(max)) {
                work_info_max_draft.setText("无");
            } else {
                work_info_max_draft.setText(max);
            }
            // The displayed texts, placeholder included, become the baseline that setDraftAction
            // compares new input against, so an unchanged value is not sent again.
            frontDraft = work_info_front_draft.getText().toString().trim();
            backDraft = work_info_back_draft.getText().toString().trim();
            maxDraft = work_info_max_draft.getText().toString().trim();
            String trade = bean.getTradeType();
            if (TextUtils.isEmpty(trade)) {
                work_info_trade_type.setText("无");
            } else {
                work_info_trade_type.setText(trade);
            }
            String plan = bean.getNeedPlan();
            if (TextUtils.isEmpty(plan)) {
                work_info_need_plan.setText("无");
            } else {
                work_info_need_plan.setText(plan);
            }
            String channel = bean.getChannel();
            if (TextUtils.isEmpty(channel)) {
                // An empty channel shows "未选择" in the lighter colour; a set channel uses the
                // normal dialog text colour.
                work_info_channel.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                work_info_channel.setText("未选择");
            } else {
                work_info_channel.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
                work_info_channel.setText(channel);
            }
            String side = bean.getSide();
            if (TextUtils.isEmpty(side)) {
                work_info_side.setText("无");
            } else {
                work_info_side.setText(side);
            }
            String cargoName = bean.getCargoName();
            String cargoWeight = BigDecimalUtils.BigFecimal(String.valueOf(bean.getCargoWeight()));
            if (TextUtils.isEmpty(cargoName)) {
                work_info_cargoName.setText("无");
            } else {
                work_info_cargoName.setText(cargoName);
            }
            if (TextUtils.isEmpty(cargoWeight)) {
                work_info_cargoWeight.setText("无");
            } else {
                work_info_cargoWeight.setText(cargoWeight);
            }
            String outWorker = bean.getOutWorker();
            if (TextUtils.isEmpty(outWorker)) {
                work_info_outWorker.setText("无");
            } else {
                work_info_outWorker.setText(outWorker);
            }
            String agentName = bean.getAgentName();
            if (TextUtils.isEmpty(agentName)) {
                work_info_agent.setText("无");
            } else {
                work_info_agent.setText(agentName);
            }
            List<String> list = bean.getDomesticCertificate();
            if (list != null && list.size() > 0) {
                job_info_rv.setVisibility(View.VISIBLE);
                work_info_domestic_empty.setVisibility(View.GONE);
                // PDFs stay in the list handed to the adapter but get no entry in imgList or map,
                // so map only covers positions that hold images.
                for (int k = 0; k < list.size(); k++) {
                    String s1 = list.get(k);
                    if (!s1.endsWith(".pdf")) {
                        imgList.add(s1);
                        map.put(k, imgList.size() - 1);
                    }
                }
                // The adapter receives the full URL list together with map and imgList, which is
                // why both must be filled before this call.
                setShipParticularView(list);
            } else {
                work_info_domestic_empty.setVisibility(View.VISIBLE);
                job_info_rv.setVisibility(View.GONE);
            }
            List<JobExtendParamsBean> paramsBeans = bean.getExtendParams();
            if (paramsBeans != null && paramsBeans.size() > 0) {
                work_info_extendParams.setVisibility(View.VISIBLE);
                // Extra params are laid out in two columns: even indices go left and odd indices
                // go right. For five params, the left column gets 0, 2 and 4 and the right gets 1
                // and 3.
                int length = paramsBeans.size();
                for (int i = 0; i < length; i++) {
                    JobExtendParamsBean paramsBean = paramsBeans.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView title = new TextView(getActivity());
                    title.setText(paramsBean.getTitle());
                    title.setTextSize(14);
                    title.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    TextView result = new TextView(getActivity());
                    result.setLayoutParams(params1);
                    if (TextUtils.isEmpty(paramsBean.getDefaultValue())) {
                        result.setText("无");
                    } else {
                        result.setText(paramsBean.getDefaultValue());
                    }
                    result.setTextSize(18);
                    result.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
                    result.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if (i % 2 == 0) {
                        // The first title in each column (index 0 on the left, 1 on the right) has
                        // no top margin. Every later title gets layout_top_10 above it.
                        if (i == 0) {
                            title.setLayoutParams(params);
                        } else {
                            params.setMargins(0, (int) getResources().getDimension(R.dimen.layout_top_10), 0, 0);
                            title.setLayoutParams(params);
                        }
                        work_info_extendParams_left.addView(title);
                        work_info_extendParams_left.addView(result);
                    } else {
                        if (i == 1) {
                            title.setLayoutParams(params);
                        } else {
                            params.setMargins(0, (int) getResources().getDimension(R.dimen.layout_top_10), 0, 0);
                            title.setLayoutParams(params);
                        }
                        work_info_extendParams_right.addView(title);
                        work_info_extendParams_right.addView(result);
                    }
                }
            } else {
                work_info_extendParams.setVisibility(View.GONE);
            }
            String remark = bean.getRemark();
            if (TextUtils.isEmpty(remark)) {
                work_info_remark.setText("无");
            } else {
                work_info_remark.setText(remark);
            }
            String shipmaster = bean.getShipmaster();
            if (TextUtils.isEmpty(shipmaster)) {
                work_info_shipmaster.setText("无");
            } else {
                work_info_shipmaster.setText(shipmaster);
            }
            String language = bean.getLanguage();
            if (TextUtils.isEmpty(language)) {
                work_info_language.setText("无");
            } else {
                work_info_language.setText(language);
            }
            String lastPort = bean.getLastPort();
            if (TextUtils.isEmpty(lastPort)) {
                work_info_lastPort.setText("无");
            } else {
                work_info_lastPort.setText(lastPort);
            }
            String aimPort = bean.getAimPort();
            if (TextUtils.isEmpty(aimPort)) {
                work_info_aimPort.setText("无");
            } else {
                work_info_aimPort.setText(aimPort);
            }
            String arrivalTime = bean.getArrivalTime();
            if (!TextUtils.isEmpty(arrivalTime)) {
                arrivalTime = timePares(arrivalTime);
                work_info_arrivalTime.setText(arrivalTime);
            } else {
                work_info_arrivalTime.setText("无");
            }
        } else {
            // With no bean, every field shows the placeholder, the channel shows "未选择", and the
            // certificate list and extra params are hidden.
            work_info_dataTime.setText("无");
            work_info_type.setText("无");
            port_start.setText("无");
            port_destination.setText("无");
            work_info_front_draft.setText("无");
            work_info_back_draft.setText("无");
            work_info_max_draft.setText("无");
            work_info_trade_type.setText("无");
            work_info_need_plan.setText("无");
            work_info_channel.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            work_info_channel.setText("未选择");
            work_info_side.setText("无");
            work_info_cargoName.setText("无");
            work_info_cargoWeight.setText("无");
            work_info_outWorker.setText("无");
            work_info_agent.setText("无");
            work_info_domestic_empty.setVisibility(View.VISIBLE);
            job_info_rv.setVisibility(View.GONE);
            work_info_extendParams.setVisibility(View.GONE);
            work_info_remark.setText("无");
            work_info_shipmaster.setText("无");
            work_info_language.setText("无");
            work_info_lastPort.setText("无");
            work_info_aimPort.setText("无");
            work_info_arrivalTime.setText("无");
        }
    }

    public void setScrollTop() {
        // Does nothing if called before onCreateView has found the scroll view.
        if (work_info_scroll != null) {
            work_info_scroll.scrollTo(0, 0);
        }
    }

    /**
     * Parses the stored date string to milliseconds with XDateUtils and reformats it as "MM/dd
     * HH:mm", dropping the year and seconds.
     */
    private String timePares(String data) {
        long data_long = XDateUtils.string2Millis(data);
        String txt = TimeUtil.format(data_long, "MM/dd HH:mm");
        return txt;
    }

    /**
     * Shows the certificates in a horizontal list with a 20-pixel gap before every item but the
     * first.
     */
    private void setShipParticularView(List<String> urls) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        job_info_rv.setLayoutManager(manager);
        JobDetailListAdapter adapter = new JobDetailListAdapter(getActivity(), urls, map, imgList);
        job_info_rv.setAdapter(adapter);
        job_info_rv.addItemDecoration(new SpacesItemDecoration());
    }

    /**
     * Sets a left offset of 0 for adapter position 0 and 20 pixels for every later item.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = 20;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both berth cases open the picker with request code 126, which onActivityResult checks
        // for.
        switch (view.getId()) {
            case R.id.port_start:
                // For the start berth an empty portId does nothing at all; only the destination
                // branch shows a toast in that case.
                if (!TextUtils.isEmpty(portId)) {
                    if (TextUtils.isEmpty(jobId)) {
                        ToastUtils.showShortToast("作业信息为空");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), AddressSelectActivity_.class);
                    AddressSelectBean addressBean = new AddressSelectBean();
                    addressBean.setAimportId(portId);
                    // Type "0" marks the start berth and "1" the destination, and onActivityResult
                    // reads the returned type to decide which side changed. bean must already be
                    // set by setArg, because its path is read here. The current max draft text is
                    // sent as "draftMax".
                    addressBean.setType("0");
                    addressBean.setTitle(bean.getStartPath());
                    addressBean.setPoint(port_start.getText().toString());
                    intent.putExtra("draftMax", work_info_max_draft.getText().toString());
                    intent.putExtra("address", new Gson().toJson(addressBean));
                    startActivityForResult(intent, 126);
                }
                break;
            case R.id.port_destination:
                if (!TextUtils.isEmpty(portId)) {
                    if (TextUtils.isEmpty(jobId)) {
                        ToastUtils.showShortToast("作业信息为空");
                        return;
                    }
                    Intent intent1 = new Intent(getActivity(), AddressSelectActivity_.class);
                    AddressSelectBean addressBean1 = new AddressSelectBean();
                    addressBean1.setAimportId(portId);
                    addressBean1.setType("1");
                    addressBean1.setTitle(bean.getAimPath());
                    addressBean1.setPoint(port_destination.getText().toString());
                    intent1.putExtra("draftMax", work_info_max_draft.getText().toString());
                    intent1.putExtra("address", new Gson().toJson(addressBean1));
                    startActivityForResult(intent1, 126);
                } else {
                    ToastUtils.showLongToast("该港口没有泊位");
                }
                break;
            case R.id.work_info_dataTime:
                if (TextUtils.isEmpty(jobId)) {
                    ToastUtils.showShortToast("作业信息为空");
                    return;
                }
                showTimePicker2();
                break;
        }
    }

    /**
     * Opens the picker at the stored job time, or at the current time when none is known, with
     * every field shown (Type.ALL) on cyclic wheels.
     */
    private void showTimePicker2() {
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(jobData)) {
            time = XDateUtils.string2Millis(jobData);
        }
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(true)
                .setCurrentMillseconds(time)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        dialog.show(getFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millisecond) {
        String time = TimeUtil.format(millisecond, "MM/dd HH:mm");
        dataTime = work_info_dataTime.getText().toString().trim();
        String submitTxt = TimeUtil.format(millisecond, "yyyy-MM-dd HH:mm:ss");
        if (!submitTxt.equals(jobData)) {
            SubmitJobInfoDialog dialog = new SubmitJobInfoDialog(getActivity(), R.style.MyDialog);
            dialog.show();
            dialog.setYesOnclickListener(new JobCancelDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    ScheduleDetailsJobInfoRequest request = new ScheduleDetailsJobInfoRequest();
                    request.setJobTime(submitTxt);
                    // The view changes only after the user confirms and before the server answers.
                    // Index 0 in submitJobInfo either commits jobData or puts dataTime back.
                    work_info_dataTime.setText(time);
                    request.setJobId(jobId);
                    submitJobInfo(request, 0, dialog);
                }
            });
        }
    }

    //请求作业信息接口
    private void submitJobInfo(ScheduleDetailsJobInfoRequest request, int index, SubmitJobInfoDialog dialog) {
        ScheduleManagementDetailsImpl.submitJobInfo(request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> data) {
                // A non-null reply commits the new value into bean or the remembered fields, which
                // become the baseline for later comparisons.
                if (data != null) {
                    switch (index) {
                        case 0:
                            jobData = request.getJobTime();
                            break;
                        case 1:
                            // Copies the berth that onActivityResult stored in addressbean, so
                            // bean only gets the new start site once the server has accepted it.
                            bean.setStartSite(addressbean.getSiteId());
                            bean.setStartSiteName(addressbean.getPoint());
                            bean.setStartPath(addressbean.getTitle());
                            port_start.setText(addressbean.getPoint());
                            if (addressbean.getPoint().length() > 6) {
                                port_start.setTextSize(16);
                            }
                            break;
                        case 2:
                            bean.setAimSite(addressbean.getSiteId());
                            bean.setAimSiteName(addressbean.getPoint());
                            bean.setAimPath(addressbean.getTitle());
                            port_destination.setText(addressbean.getPoint());
                            if (addressbean.getPoint().length() > 6) {
                                port_destination.setTextSize(16);
                            }
                            break;
                        case 3:
                            frontDraft = fDraft;
                            // The accepted text from the last draft submit becomes the baseline
                            // and is shown again after formatting by BigDecimalUtils.
                            work_info_front_draft.setText(BigDecimalUtils.BigFecimal(frontDraft));
                            break;
                        case 4:
                            backDraft = bDraft;
                            work_info_back_draft.setText(BigDecimalUtils.BigFecimal(backDraft));
                            break;
                        case 5:
                            maxDraft = mDraft;
                            work_info_max_draft.setText(BigDecimalUtils.BigFecimal(maxDraft));
                            break;
                    }
                } else {
                    // A null reply writes the remembered value back into the view, discarding what
                    // the user typed or picked.
                    switch (index) {
                        case 0:
                            work_info_dataTime.setText(dataTime);
                            break;
                        case 1:
                            port_start.setText(bean.getStartSiteName());
                            if (bean.getStartSiteName().length() > 6) {
                                port_start.setTextSize(16);
                            }
                            break;
                        case 2:
                            port_destination.setText(bean.getAimSiteName());
                            if (bean.getAimSiteName().length() > 6) {
                                port_destination.setTextSize(16);
                            }
                            break;
                        case 3:
                            work_info_front_draft.setText(frontDraft);
                            break;
                        case 4:
                            work_info_back_draft.setText(backDraft);
                            break;
                        case 5:
                            work_info_max_draft.setText(maxDraft);
                            break;
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reacts only to IME_ACTION_SEND. It reads all three draft fields each time, and index decides
     * which one is compared and sent.
     */
    private void setDraftAction(EditText editText, int index) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(jobId)) {
                        ToastUtils.showShortToast("作业信息为空");
                    } else {
                        ScheduleDetailsJobInfoRequest request = new ScheduleDetailsJobInfoRequest();
                        fDraft = work_info_front_draft.getText().toString().trim();
                        bDraft = work_info_back_draft.getText().toString().trim();
                        mDraft = work_info_max_draft.getText().toString().trim();
                        switch (index) {
                            case 0:
                                // A value is sent only if it parses as a number and differs from
                                // the last accepted text. With frontDraft "5.5", sending "5.5"
                                // does nothing, while "6" sends 6.0 with index 3.
                                if (isDraftNumber(fDraft) && !fDraft.equals(frontDraft)) {
                                    request.setJobId(jobId);
                                    request.setFrontDraft(Double.valueOf(fDraft));
                                    submitJobInfo(request, 3, null);
                                }
                                break;
                            case 1:
                                if (isDraftNumber(bDraft) && !bDraft.equals(backDraft)) {
                                    request.setJobId(jobId);
                                    request.setBackDraft(Double.valueOf(bDraft));
                                    submitJobInfo(request, 4, null);
                                }
                                break;
                            case 2:
                                // For the max draft, the berth check runs first when a bean is
                                // set. If either berth fails, checkDraft has already cleared it
                                // and the draft is not sent.
                                if (bean != null && checkDraft()) {//水深不满足时
                                    ToastUtils.showLongToast("作业起始目的地不满足水深要求，请重新选择作业起始地或目的地！");
                                } else if (isDraftNumber(mDraft) && !mDraft.equals(maxDraft)) {
                                    request.setJobId(jobId);
                                    request.setMaxDraft(Double.valueOf(mDraft));
                                    submitJobInfo(request, 5, null);
                                }
                                break;
                        }
                    }
                    // The keyboard is hidden even when nothing was sent. Returning true consumes
                    // the action.
                    hideKeyboard(v);
                    return true;//决定键盘如何隐藏，弹出
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard for v, then asks port_start to take focus, pulling focus off the
     * draft field.
     */
    private void hideKeyboard(View v) {
        SoftInputUtil.hideSoftInput(Objects.requireNonNull(getActivity()), v);
        port_start.requestFocus();
    }

    /**
     * Accepts any text Double.valueOf parses. The placeholder "无" and empty text give false; "1e3"
     * and "NaN" give true.
     */
    private boolean isDraftNumber(String s) {
        if (s == null) {
            return false;
        }
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 126 is the request code used for both berth pickers in onClick.
        if (data != null && requestCode == 126) {//泊位回调
            addressbean = new Gson().fromJson(data.getStringExtra("address"), AddressSelectBean.class);
            if (addressbean != null) {
                ScheduleDetailsJobInfoRequest request = new ScheduleDetailsJobInfoRequest();
                request.setJobId(jobId);
                // For a new start berth with no destination known, the choice is only stored in
                // bean and shown, with no request. Otherwise the start and current destination are
                // sent together with any valid front and back drafts from the last draft submit.
                if ("0".equals(addressbean.getType())) {
                    request.setStartSite(addressbean.getSiteId());
                    if (TextUtils.isEmpty(bean.getAimSite())) {
                        bean.setStartSite(addressbean.getSiteId());
                        bean.setStartSiteName(addressbean.getPoint());
                        bean.setStartPath(addressbean.getTitle());
                        port_start.setText(addressbean.getPoint());
                    } else {
                        request.setAimSite(bean.getAimSite());
                        if (isDraftNumber(fDraft)) {
                            request.setFrontDraft(Double.valueOf(fDraft));
                        }
                        if (isDraftNumber(bDraft)) {
                            request.setBackDraft(Double.valueOf(bDraft));
                        }
                        // Index 1 makes the success branch copy addressbean into the start fields
                        // of bean and the view.
                        submitJobInfo(request, 1, null);
                    }
                } else {
                    // Mirrors the start case for the destination: it is stored locally while no
                    // start berth is known, and otherwise sent with index 2.
                    request.setAimSite(addressbean.getSiteId());
                    if (TextUtils.isEmpty(bean.getStartSite())) {
                        bean.setAimSite(addressbean.getSiteId());
                        bean.setAimSiteName(addressbean.getPoint());
                        bean.setAimPath(addressbean.getTitle());
                        port_destination.setText(addressbean.getPoint());
                    } else {
                        request.setStartSite(bean.getStartSite());
                        if (isDraftNumber(fDraft)) {
                            request.setFrontDraft(Double.valueOf(fDraft));
                        }
                        if (isDraftNumber(bDraft)) {
                            request.setBackDraft(Double.valueOf(bDraft));
                        }
                        submitJobInfo(request, 2, null);
                    }
                }
            }
        }
    }

    //判断作业起始地、目的地，剩余的水深是否满足最大吃水的要求
    private boolean checkDraft() {
        float draft = 0;
        try {
            draft = Float.parseFloat(work_info_max_draft.getText().toString());
        } catch (Exception e) {
            // an unparsable draft is treated as 0
        }
        boolean result = false;
        PortApplyDialogBean.ChildrenBean siteBean = findSiteData(bean.getStartSite());//泊位信息
        if (siteBean == null || !siteBean.canUseByDraft(draft)) {
            result = true;
            bean.setStartPath("");
            bean.setStartSite("");
            bean.setStartSiteName("");
            port_start.setText("");
        }
        siteBean = findSiteData(bean.getAimSite());
        if (siteBean == null || !siteBean.canUseByDraft(draft)) {
            result = true;
            bean.setAimPath("");
            bean.setAimSite("");
            bean.setAimSiteName("");
            port_destination.setText("");
        }
        return result;
    }

    //查询泊位
    private PortApplyDialogBean.ChildrenBean findSiteData(String parentCode) {
        PortApplyDialogBean.ChildrenBean result = null;
        for (PortApplyDialogBean secondBean : siteDataList) {
            if (secondBean.getChildren() != null) {
                result = findSiteData(secondBean.getChildren(), parentCode);
            }
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Checks a node's own value before descending into its children, so the first match in
     * pre-order wins.
     */
    private PortApplyDialogBean.ChildrenBean findSiteData(List<PortApplyDialogBean.ChildrenBean> bean, String parentCode) {
        PortApplyDialogBean.ChildrenBean result = null;
        for (PortApplyDialogBean.ChildrenBean firstBean : bean) {
            if (firstBean.getValue().equals(parentCode)) {
                result = firstBean;
            } else if (firstBean.getChildren() != null) {
                result = findSiteData(firstBean.getChildren(), parentCode);
            }
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Fetches the berth tree for the given port id with the cached token through Retrofit,
     * asynchronously. A successful reply with a body replaces siteDataList. An unsuccessful reply
     * leaves the old list with no message, and a network failure shows a toast.
     */
    public void getPorData(String portIdJson) {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        String token = UserCacheManager.getToken();
        service.getSiteList(portIdJson, token).enqueue(new Callback<List<PortApplyDialogBean>>() {
            @Override
            public void onResponse(Call<List<PortApplyDialogBean>> call, retrofit2.Response<List<PortApplyDialogBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        siteDataList.clear();
                        siteDataList.addAll(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PortApplyDialogBean>> call, Throwable t) {
                ToastUtils.showLongToast("获取数据失败");
            }
        });
    }

    /**
     * Only the focus callback is registered, in initView: losing focus runs checkDraft when a bean
     * is set. The editor callback would run checkDraft for the unspecified or send action and
     * always consume the event.
     */
    private class DraftActionListener implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b && bean != null) {
                checkDraft();
            }
        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_SEND) {
                checkDraft();
            }
            return true;
        }
    }
}
