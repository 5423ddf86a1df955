/*
 * Drives an editing screen for the rows attached to one prediction id taken from the launching
 * intent. Each row carries a ship, draughts, cargo, an anchorage, a channel, a remark and four
 * jobs of types 3, 7, 8 and 1, each with its own time, berth, pilots and tugs. begin() queues four
 * Retrofit requests: the rows, plus ships, anchorages and channels, which turn stored ids into
 * names; the rows reply then triggers a fifth request for the port site tree. The pickers and
 * dialogs write into lashList.get(position), the row chosen in the horizontal list, and
 * setViewData(position) copies that row back into the widgets. Typed draught, cargo, weight and
 * remark text reach the row only through keepTypedValues, and saving sends just the selected row.
 */
package com.dorlarix.yangjiang.activity.im;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.IMBoatAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ChannelListBean;
import com.dorlarix.yangjiang.bean.IMAnchorBean;
import com.dorlarix.yangjiang.bean.IMBoatBean;
import com.dorlarix.yangjiang.bean.IMlashBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.BoatSelectPilotDialog;
import com.dorlarix.yangjiang.dialog.CreateCargoDialog;
import com.dorlarix.yangjiang.dialog.JobTugDialogTwo;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.EditTextView;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.ymht.library.picker.address.AddressPicker;
import com.ymht.library.picker.address.OnAddressPickerListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_boat)
public class IMBoatActivity extends BaseActivity implements OnDateSetListener {
    @ViewById
    ImageView img_back;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView newbean;
    @ViewById
    RecyclerView boat_recycler;

    /**
     * et_csh holds the back draught and et_csq the front draught; keepTypedValues parses them into
     * the row, and setViewData shows a stored zero as empty text.
     */
    @ViewById
    EditTextView et_csh;
    @ViewById
    EditTextView et_csq;

    /**
     * Each pilot row opens the pilot dialog for one job type: ll_pilot_1 for type 3, ll_pilot_2
     * for 7, ll_pilot_3 for 8 and ll_pilot_4 for 1, matching tv_pilot_1 to tv_pilot_4 below.
     */
    @ViewById
    LinearLayout ll_pilot_1;
    @ViewById
    LinearLayout ll_pilot_2;
    @ViewById
    LinearLayout ll_pilot_3;
    @ViewById
    LinearLayout ll_pilot_4;

    /**
     * Shows the ship name, resolved from the row's shipId through boatList in setViewData or set
     * directly when a ship is picked in onSelectBoat.
     */
    @ViewById
    TextView tv_lash;
    @ViewById
    TextView tv_channel;
    @ViewById
    TextView tv_mothership_site;
    @ViewById
    TextView tv_arrive_weight;
    /**
     * Whatever text sits here is what keepTypedValues stores as cargoName, so a name placed here
     * by createCargo reaches the row only at the next save or row switch.
     */
    @ViewById
    TextView tv_cargo;
    @ViewById
    TextView tv_berthing;
    @ViewById
    TextView tv_unberthing;
    /**
     * tv_unberthing_time shows the type 3 job time, and tv_kao_m, tv_li_m and tv_kao_b show those
     * of types 7, 8 and 1, all without seconds; the jobs themselves hold the seconds form.
     */
    @ViewById
    TextView tv_unberthing_time;
    @ViewById
    TextView tv_kao_m;
    @ViewById
    TextView tv_li_m;

    /**
     * Each shows the comma-joined pilot names of one job type, in the same order as the pilot rows
     * above.
     */
    @ViewById
    TextView tv_pilot_1;
    @ViewById
    TextView tv_pilot_2;
    @ViewById
    TextView tv_pilot_3;
    @ViewById
    TextView tv_pilot_4;
    /**
     * tv_tug_1 shows the tugs of job type 3 and tv_tug_2 those of type 1; only these two job types
     * have tug pickers on this screen.
     */
    @ViewById
    TextView tv_tug_1;
    @ViewById
    TextView tv_tug_2;

    @ViewById
    LinearLayout ll_select_lash;
    @ViewById
    LinearLayout ll_channel;
    @ViewById
    LinearLayout ll_mothership_site;
    @ViewById
    LinearLayout ll_arrive_weight;
    @ViewById
    LinearLayout ll_cargo;
    @ViewById
    LinearLayout ll_berthing;
    @ViewById
    LinearLayout ll_unberthing;
    @ViewById
    LinearLayout ll_unberthing_time;
    @ViewById
    LinearLayout ll_kao_m;
    @ViewById
    LinearLayout ll_li_m;

    /**
     * The watchers set in begin() show each clear icon only while its time view has text
     * (tv_unberthing_time for the first, tv_kao_b for the second), and a click on it empties both
     * the view and the matching job time.
     */
    @ViewById
    ImageView iv_tv_unberthing_time1;
    @ViewById
    ImageView iv_tv_unberthing_time2;
    @ViewById
    TextView tv_kao_b;
    @ViewById
    LinearLayout ll_kao_b;

    @ViewById
    LinearLayout ll_tug_1;
    @ViewById
    LinearLayout ll_tug_2;
    @ViewById
    EditText remarks;//备注

    /**
     * After every change the adapter is handed lashList again and notified; the handlers keep the
     * select flag true only on the chosen row.
     */
    private IMBoatAdapter adapter;
    /**
     * Replaced by each ships reply body; only its list is read, and it is copied into boatList.
     */
    private IMBoatBean boatBean = new IMBoatBean();
    /**
     * Ships offered by onSelectBoat, and the table setViewData uses to turn a row's shipId into a
     * name.
     */
    private List<IMBoatBean.ListBean> boatList = new ArrayList<IMBoatBean.ListBean>();
    /**
     * The rows being edited and the data that is saved. Every picker writes into
     * lashList.get(position), so this list, not the widgets, is the record for everything except
     * the four typed inputs.
     */
    private List<IMlashBean.ResultBean.ListBean> lashList = new ArrayList<IMlashBean.ResultBean.ListBean>();
    /**
     * Channel and anchorage lookups, filled by their own requests and read by setViewData,
     * setLashData(IMBoatBean.ListBean) and the two site and channel sheets.
     */
    private List<ChannelListBean> channelListBeanList = new ArrayList<>();
    private List<IMAnchorBean.ListBean> anchorList = new ArrayList<>();
    /**
     * Site tree for both berth pickers: each entry has a label, a value used as the berth id and
     * children nested up to three more levels; getPorData swaps in the whole reply list.
     */
    private List<PortApplyDialogBean> portList = new ArrayList<>();//港名
    /**
     * Scratch list cleared and refilled from the selected row's pilots just before each pilot
     * dialog opens; all four pilot handlers share this one list.
     */
    private List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> portlashList = new ArrayList<>();//引水集合
    /**
     * Plays the same role for the two tug dialogs.
     */
    private List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tugList = new ArrayList<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean>();//来源拖轮
    /**
     * Cargo types from the latest onSelectCargo reply; createCargo checks new names against it for
     * exact duplicates.
     */
    private List<Pair> pairList = new ArrayList<>();//载货类型
    /**
     * Label buffer handed to addressPicker for the level being opened; listTwo does the same for
     * addressPickerTwo, so the two pickers never overwrite each other's labels.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> listTwo = new ArrayList<>();
    /**
     * Berth ids for the start and destination pickers. Each level that opens overwrites the id, so
     * the deepest level reached wins, and onEnsure then copies it into the job.
     */
    String startSiteId = "";
    String aimSiteId = "";
    /**
     * Read from the intent in begin() before getData sends it, and also stamped onto every new
     * row.
     */
    String predictionId = "";
    /**
     * Index of the selected row. It starts at 0, the row getData selects, and changes only in the
     * selection callback and newAddBean. It must stay inside lashList, because every handler calls
     * lashList.get(position).
     */
    private int position = 0;
    private AddressPicker addressPicker;
    /**
     * Holds the last non-empty berth path met by setViewData and is passed to both pickers when
     * they open.
     */
    private String berthPath;//锚地id串
    /**
     * fullFormat is the form job times are stored and parsed in, and displayFormat the shorter
     * form shown, so a stored time ending in 08:30:00 appears ending in 08:30.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Left empty: setup needs the injected views, so it runs in begin() instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * The four requests run at once and may answer in any order. Each lookup callback redraws only
     * once rows exist, and getData's callback renders row 0 itself, so names appear whichever
     * reply comes last. The adapter is created after the calls are queued, which works because
     * Retrofit delivers callbacks on the main thread after begin() returns.
     */
    @AfterViews
    void begin() {
        predictionId = getIntent().getStringExtra("predictionId");
        getAnchorList();
        getChannelList();
        getLashData();

        getData();

        // Each picker is built once; its listener is replaced every time its row is tapped.
        addressPicker = new AddressPicker(this);
        addressPickerTwo = new AddressPicker(this);

        // Lays the rows out in a single horizontal strip.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        boat_recycler.setLayoutManager(llm);
        // Selecting a row clears every select flag, marks the tapped row and reloads the form.
        // The typed values are first kept in the previous row. this.position is then updated
        // because every other handler reads the field, not the callback argument.
        adapter = new IMBoatAdapter(this, new IMBoatAdapter.selectCheck() {
            @Override
            public void selectCheck(int position) {
                keepTypedValues(IMBoatActivity.this.position);
                IMBoatActivity.this.position = position;
                for (int i = 0; i < lashList.size(); i++) {
                    lashList.get(i).setSelect(false);
                }
                lashList.get(position).setSelect(true);
                adapter.addData(lashList);
                adapter.notifyDataSetChanged();
                setViewData(position);
            }
        });
        boat_recycler.setAdapter(adapter);

        // The watcher also fires when setViewData sets or clears the text, so switching rows keeps
        // the clear icon in step with the new row's time.
        tv_unberthing_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_tv_unberthing_time1.setVisibility(View.GONE);
                } else {
                    iv_tv_unberthing_time1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rule for the type 1 time and the second clear icon.
        tv_kao_b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_tv_unberthing_time2.setVisibility(View.GONE);
                } else {
                    iv_tv_unberthing_time2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Click(R.id.img_back)
    void onBack() {
        finish();
    }

    //获取航道数据
    public void getChannelList() {
        // Channels come from the business base URL; the other requests on this screen use
        // getBaseUrl().
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class).getChannelList(UserCacheManager.getToken()).enqueue(new Callback<List<ChannelListBean>>() {
            @Override
            public void onResponse(Call<List<ChannelListBean>> call, Response<List<ChannelListBean>> response) {
                if (response.isSuccessful() && response != null) {
                    channelListBeanList.clear();
                    channelListBeanList.addAll(response.body());
                    // keepTypedValues runs before the redraw, so draught, cargo, weight and remark
                    // text typed before the reply survives setViewData; the redraw then turns the
                    // row's channel id into a name. The ship and anchorage callbacks repeat this
                    // step for their own lists.
                    if (lashList.size() > 0) {
                        keepTypedValues(position);
                        setViewData(position);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<ChannelListBean>> call, Throwable t) {
                Log.e("航道列表", t.toString());
            }
        });

    }

    //获取子船列表
    public void getLashData() {
        // Ships for onSelectBoat and for name lookup; a failed call is ignored, which leaves
        // boatList empty and the ship sheet without items.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getlashList(UserCacheManager.getToken()).enqueue(new Callback<IMBoatBean>() {
            @Override
            public void onResponse(Call<IMBoatBean> call, Response<IMBoatBean> response) {
                if (response.isSuccessful()) {
                    boatBean = response.body();
                    boatList.clear();
                    boatList.addAll(boatBean.getList());
                    if (lashList.size() > 0) {
                        keepTypedValues(position);
                        setViewData(position);
                    }

                }
            }

            @Override
            public void onFailure(Call<IMBoatBean> call, Throwable t) {

            }
        });
    }


    //获取母船锚地
    public void getAnchorList() {
        // Anchorages for the mother-ship site picker and for turning a row's site id into a name.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getAnchorList(UserCacheManager.getToken())
                .enqueue(new Callback<IMAnchorBean>() {
                    @Override
                    public void onResponse(Call<IMAnchorBean> call, Response<IMAnchorBean> response) {
                        if (response.isSuccessful()) {
                            anchorList.clear();
                            anchorList.addAll(response.body().getList());
                            if (lashList.size() > 0) {
                                keepTypedValues(position);
                                setViewData(position);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<IMAnchorBean> call, Throwable t) {

                    }
                });

    }

    /**
     * Loads the rows for predictionId. On success it starts the site tree request with the reply's
     * portId, appends the rows, lets addBean complete each row's jobs, selects row 0 and renders
     * it. On failure it logs, shows a load-failed toast and closes the screen.
     */
    public void getData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getlistByPredictionId(predictionId, UserCacheManager.getToken()).enqueue(new Callback<IMlashBean>() {
            @Override
            public void onResponse(Call<IMlashBean> call, Response<IMlashBean> response) {
                if (response != null&&response.isSuccessful()) {
                    // The site tree request waits for this reply because portId comes from it.
                    getPorData(response.body().getResult().getPortId());
                    lashList.addAll(response.body().getResult().getList());
                    addBean();
                    // Row 0 exists here even for an empty reply, because addBean then adds a blank
                    // row.
                    lashList.get(0).setSelect(true);
                    adapter.addData(lashList);
                    adapter.notifyDataSetChanged();
                    setViewData(0);
                }
            }

            @Override
            public void onFailure(Call<IMlashBean> call, Throwable t) {
                Log.e("IMBoatActivity", t.toString());
                ToastUtils.showLongToast("加载失败");
                finish();
            }
        });
    }

    //修改领航数据
    @Click(R.id.tv_right)
    public void setLashData() {
        if (!AppPrivilegeUtil.hasPrivilege("im页面,子船,修改子船")) {
            ToastUtils.showLongToast("暂无权限");
            return;
        }
        if (TextUtils.isEmpty(tv_kao_m.getText().toString()) || TextUtils.isEmpty(tv_li_m.getText().toString())) {
            ToastUtils.showLongToast("请选择离母/靠母船时间");
            return;
        }
        HttpDialogHelper.getInstance().show();
        // Draught, cargo and remark text are copied into the selected row here, at save time, and
        // into the previous row when another row is selected.
        // Pilot, tug, time, site, channel and berth edits were already written into the row by
        // their own handlers. Empty draught and weight fields are taken as zero.
        keepTypedValues(position);

        // Only lashList.get(position) is sent; edits made in other rows are not part of this
        // request.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).setLash(lashList.get(position), UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The screen is closed only on a 2xx response. Otherwise the progress
                        // dialog is hidden and a failure is shown.
                        if (response != null && response.isSuccessful()) {
                            // The progress dialog is hidden before finish() so it does not outlive
                            // the screen.
                            ToastUtils.showLongToast("成功");
                            HttpDialogHelper.getInstance().hide();
                            finish();
                        } else {
                            HttpDialogHelper.getInstance().hide();
                            ToastUtils.showLongToast("失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure logs and hides the progress dialog without a toast,
                        // and the screen stays open.
                        Log.e("IMBoatActivity", t.toString());
                        HttpDialogHelper.getInstance().hide();
                    }
                });

    }

    /**
     * Reads typed text as a number, with empty text taken as 0: "4.5" gives 4.5 and "" gives 0.
     * Text that is not a number makes Double.parseDouble throw NumberFormatException, which
     * propagates to the caller.
     */
    private double parseNumber(String text) {
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
    }

    /**
     * Copies the four typed inputs and the cargo name into row index. Callers pass the index whose
     * values are on screen: the selection callback passes the old position before changing it, and
     * the lookup callbacks and save pass the current one. Since setViewData shows 0 as empty and
     * parseNumber reads empty as 0, an untouched draught stays empty across row switches.
     */
    private void keepTypedValues(int index) {
        IMlashBean.ResultBean.ListBean row = lashList.get(index);
        row.setFrontDraught(parseNumber(et_csq.getText().toString()));
        row.setBackDraught(parseNumber(et_csh.getText().toString()));
        row.setCargoName(tv_cargo.getText().toString());
        row.setCargoWeight(parseNumber(tv_arrive_weight.getText().toString()));
        row.setRemark(remarks.getText().toString());
    }

    //获取港口
    public void getPorData(String portId) {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getSiteList(portId, UserCacheManager.getToken()).enqueue(new Callback<List<PortApplyDialogBean>>() {
            @Override
            public void onResponse(Call<List<PortApplyDialogBean>> call, Response<List<PortApplyDialogBean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    portList.clear();
                    portList = response.body();


                }

            }

            @Override
            public void onFailure(Call<List<PortApplyDialogBean>> call, Throwable t) {
                Log.d("erro", t.toString());

            }
        });


    }

    //选择引水员
    @Click(R.id.ll_pilot_1)
    public void selectPiloter() {
        portlashList.clear();
        for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
            if (3 == jb.getJobType()) {
                if (jb.getPilotList() != null && jb.getPilotList().size() > 0) {
                    portlashList.addAll(jb.getPilotList());
                }
            }
        }
        //选择引水员弹窗
        BoatSelectPilotDialog dialog = new BoatSelectPilotDialog(this, R.style.MyDialog, portlashList);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new BoatSelectPilotDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> portlist) {
                // Joins the names with commas and no leading comma, because the first name starts
                // the string: names A, B and C give "A,B,C".
                String allPilot = "";
                for (int i = 0; i < portlist.size(); i++) {
                    if (TextUtils.isEmpty(allPilot)) {
                        allPilot = portlist.get(i).getPilot_name();
                    } else {
                        allPilot += ("," + portlist.get(i).getPilot_name());
                    }
                }
                tv_pilot_1.setText(allPilot);
                // Every type 3 job in the row receives the same confirmed list instance.
                for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
                    if (3 == jb.getJobType()) {
                        jb.setPilotList(portlist);
                    }
                }
                dialog.dismiss();
            }
        });
        // Cancel only dismisses; the row and the label keep their values.
        dialog.setNoOnclickListener("取消", new BoatSelectPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Same as selectPiloter, for job type 7 and tv_pilot_2.
     */
    @Click(R.id.ll_pilot_2)
    public void selectPiloterT() {
        portlashList.clear();
        for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
            if (7 == jb.getJobType()) {
                if (jb.getPilotList() != null && jb.getPilotList().size() > 0) {
                    portlashList.addAll(jb.getPilotList());
                }
            }
        }
        //选择引水员弹窗
        BoatSelectPilotDialog dialog = new BoatSelectPilotDialog(this, R.style.MyDialog, portlashList);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new BoatSelectPilotDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> portlist) {
                String allPilot = "";
                for (int i = 0; i < portlist.size(); i++) {
                    if (TextUtils.isEmpty(allPilot)) {
                        allPilot = portlist.get(i).getPilot_name();
                    } else {
                        allPilot += ("," + portlist.get(i).getPilot_name());
                    }
                }
                tv_pilot_2.setText(allPilot);
                for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
                    if (7 == jb.getJobType()) {
                        jb.setPilotList(portlist);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new BoatSelectPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Same as selectPiloter, for job type 8 and tv_pilot_3.
     */
    @Click(R.id.ll_pilot_3)
    public void selectPiloterW() {
        portlashList.clear();
        for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
            if (8 == jb.getJobType()) {
                if (jb.getPilotList() != null && jb.getPilotList().size() > 0) {
                    portlashList.addAll(jb.getPilotList());
                }
            }
        }
        //选择引水员弹窗
        BoatSelectPilotDialog dialog = new BoatSelectPilotDialog(this, R.style.MyDialog, portlashList);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new BoatSelectPilotDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> portlist) {
                String allPilot = "";
                for (int i = 0; i < portlist.size(); i++) {
                    if (TextUtils.isEmpty(allPilot)) {
                        allPilot = portlist.get(i).getPilot_name();
                    } else {
                        allPilot += ("," + portlist.get(i).getPilot_name());
                    }
                }
                tv_pilot_3.setText(allPilot);
                for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
                    if (8 == jb.getJobType()) {
                        jb.setPilotList(portlist);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new BoatSelectPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Same as selectPiloter, for job type 1 and tv_pilot_4.
     */
    @Click(R.id.ll_pilot_4)
    public void selectPiloterA() {
        portlashList.clear();
        for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
            if (1 == jb.getJobType()) {
                if (jb.getPilotList() != null && jb.getPilotList().size() > 0) {
                    portlashList.addAll(jb.getPilotList());
                }
            }
        }
        //选择引水员弹窗
        BoatSelectPilotDialog dialog = new BoatSelectPilotDialog(this, R.style.MyDialog, portlashList);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new BoatSelectPilotDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> portlist) {

                String allPilot = "";
                for (int i = 0; i < portlist.size(); i++) {
                    if (TextUtils.isEmpty(allPilot)) {
                        allPilot = portlist.get(i).getPilot_name();
                    } else {
                        allPilot += ("," + portlist.get(i).getPilot_name());
                    }
                }
                tv_pilot_4.setText(allPilot);
                for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
                    if (1 == jb.getJobType()) {
                        jb.setPilotList(portlist);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new BoatSelectPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Lists the ships in boatList by name. Choosing one fills the form through
     * setLashData(IMBoatBean.ListBean), the overload that takes a ship rather than the save
     * handler, then stores the ship's id in the selected row. The sheet is empty until
     * getLashData's reply arrives.
     */
    @Click(R.id.ll_select_lash)
    public void onSelectBoat() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("选择子船").setCancelable(false).setCanceledOnTouchOutside(true);
        for (IMBoatBean.ListBean imBoatBean : boatList) {
            dialog.addSheetItem(imBoatBean.getShipName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    setLashData(imBoatBean);
                    // setLashData only displays the ship's draught, cargo and weight; those reach
                    // the row later through keepTypedValues, while shipId is written here at once.
                    lashList.get(position).setShipId(imBoatBean.getShipId());//获取选中的船的shipId,上传
                }
            });
        }
        dialog.show();
    }

    /**
     * Cargo types are fetched on every tap. A reply carrying an error message only shows it;
     * otherwise a sheet lists the types, and choosing one sets tv_cargo and the row's cargoName
     * and resets the weight text.
     */
    @Click(R.id.ll_cargo)
    public void onSelectCargo() {
        BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                } else {

                    pairList = response.getList();

                    // The right-hand button opens createCargo(1), so a newly created name lands in
                    // tv_cargo.
                    ActionSheetDialog dialog = new ActionSheetDialog(IMBoatActivity.this).builder().setTitle("请选择进港载货类型").setCancelable(false).setCanceledOnTouchOutside(true).setRight("新增", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createCargo(1);
                        }
                    });
                    for (Pair pair : pairList) {
                        dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tv_cargo.setText(pair.getName());
                                lashList.get(position).setCargoName(pair.getName());
                                // endsWith is called on the literal with the chosen name as
                                // argument, so it is true when the name equals the literal or is a
                                // trailing part of it. Then the weight becomes "0"; otherwise the
                                // weight is cleared so a new one is typed.
                                if ("空载".endsWith(pair.getName())) {
                                    tv_arrive_weight.setText("0");
                                } else {
                                    tv_arrive_weight.setText("");
                                }
                            }
                        });
                    }

                    dialog.show();
                }
            }
        });
    }

    /**
     * type decides where a created name goes: only 1, the value onSelectCargo passes, writes
     * tv_cargo, and 2 and 3 do nothing. An empty name keeps the dialog open with a toast. A name
     * already in pairList is not sent; with type 1 it is put into tv_cargo and the dialog closes.
     * Otherwise the create request runs, and on success the dialog closes and the name is shown.
     */
    private void createCargo(int type) {
        final CreateCargoDialog dialog = new CreateCargoDialog(this, R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new CreateCargoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                String cargoName = dialog.getName();
                if (TextUtils.isEmpty(cargoName)) {
                    ToastUtils.showLongToast("请输入要添加的载货类型");
                    return;
                }
                for (Pair pair : pairList) {
                    if (cargoName.equals(pair.getName())) {
                        ToastUtils.showLongToast("已有载货类型无需重复添加");
                        if (type == 1) {
                            tv_cargo.setText(cargoName);
                        }
                        dialog.dismiss();
                        return;
                    }
                }
                CreateCargoRequest createCargoRequest = new CreateCargoRequest();
                createCargoRequest.setCname(cargoName);
                // The Boolean in the reply is not read; reaching onSuccess is enough to close the
                // dialog and show the name.
                BasicDataServiceImpl.createCargo(createCargoRequest, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<Boolean> baseResponse) {
                        dialog.dismiss();
                        if (type == 1) {
                            tv_cargo.setText(cargoName);
                        } else if (type == 2) {

                        } else if (type == 3) {

                        }
                    }
                });
            }
        });
        dialog.setNoOnclickListener("取消", new CreateCargoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fills the form from the ship chosen in onSelectBoat. Draught, cargo and weight go only to
     * the widgets. Site and channel ids are copied into the selected row only when a matching
     * anchorage or channel exists, so with no match the row keeps its previous ids. getSite() and
     * getChannelId() are dereferenced directly, so the ship entry must carry both.
     */
    public void setLashData(IMBoatBean.ListBean listBean) {
        tv_lash.setText(listBean.getShipName());
        // String.valueOf on a double keeps the decimal point, so 5 shows as "5.0", and zero shows
        // as "0.0" rather than the empty text setViewData uses.
        et_csq.setText(String.valueOf(listBean.getFrontDraught()));
        et_csh.setText(String.valueOf(listBean.getBackDraught()));
        tv_cargo.setText(listBean.getCargoName());
        tv_arrive_weight.setText(String.valueOf(listBean.getCargoWeight()));
        for (IMAnchorBean.ListBean anchorBean : anchorList) {
            if (listBean.getSite().equals(anchorBean.getId())) {
                tv_mothership_site.setText(anchorBean.getName());
                lashList.get(position).setSite(anchorBean.getId());
            }
        }
        for (ChannelListBean i : channelListBeanList) {
            if (listBean.getChannelId().equals(i.getId())) {
                tv_channel.setText(i.getName());
                lashList.get(position).setChannelId(i.getId());
            }
        }

    }

    //选择母船锚地
    @Click(R.id.ll_mothership_site)
    void onSelectMothership() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(true);
        for (IMAnchorBean.ListBean bean : anchorList) {
            dialog.addSheetItem(bean.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_mothership_site.setText(bean.getName());
                    lashList.get(position).setSite(bean.getId());//设置锚地id
                }
            });
        }
        dialog.show();
    }

    //选择航道
    @Click(R.id.ll_channel)
    void onSelectChannel() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(true);
        for (ChannelListBean channelListBean : channelListBeanList) {
            dialog.addSheetItem(channelListBean.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_channel.setText(channelListBean.getName());
                    lashList.get(position).setChannelId(channelListBean.getId());//设置航道Id
                }
            });
        }
        dialog.show();
    }


    //选择拖轮作业（离泊）
    @Click(R.id.ll_tug_1)
    void onSelectTug() {
        tugList.clear();
        for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
            if (listBean.getJobType() == 3) {
                if (listBean.getTugList() != null && listBean.getTugList().size() > 0) {
                    tugList.addAll(listBean.getTugList());
                }
            }
        }
        JobTugDialogTwo dialogTwo;

        dialogTwo = new JobTugDialogTwo(this, R.style.MyDialog, tugList);
        dialogTwo.setYesOnclickListener("确定", new JobTugDialogTwo.onYesOnclickListener() {
            @Override
            public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tugListBeans) {
                String allDrag = "";
                for (IMlashBean.ResultBean.ListBean.JobsBean.TugListBean tug : tugListBeans) {
                    if (TextUtils.isEmpty(allDrag)) {
                        allDrag = tug.getTugName();
                    } else {
                        allDrag += ("," + tug.getTugName());
                    }
                }
                tv_tug_1.setText(allDrag);
                for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
                    if (3 == jb.getJobType()) {
                        jb.setTugList(tugListBeans);
                    }
                }
                dialogTwo.dismiss();
            }
        });
        dialogTwo.show();
    }

    @Click(R.id.ll_tug_2)
    void onSelectTugT() {
        tugList.clear();
        for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
            if (listBean.getJobType() == 1) {
                if (listBean.getTugList() != null && listBean.getTugList().size() > 0) {
                    tugList.addAll(listBean.getTugList());
                }
            }
        }
        JobTugDialogTwo dialogTwo;

        dialogTwo = new JobTugDialogTwo(this, R.style.MyDialog, tugList);
        dialogTwo.setYesOnclickListener("确定", new JobTugDialogTwo.onYesOnclickListener() {
            @Override
            public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tugListBeans) {
                String allDrag = "";
                for (IMlashBean.ResultBean.ListBean.JobsBean.TugListBean tug : tugListBeans) {
                    if (TextUtils.isEmpty(allDrag)) {
                        allDrag = tug.getTugName();
                    } else {
                        allDrag += ("," + tug.getTugName());
                    }
                }
                tv_tug_2.setText(allDrag);
                for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
                    if (1 == jb.getJobType()) {
                        jb.setTugList(tugListBeans);
                    }
                }
                dialogTwo.dismiss();
            }
        });
        dialogTwo.show();
    }

    //作业时间清除
    @Click(R.id.iv_tv_unberthing_time1)
    void deleteTime() {
        tv_unberthing_time.setText("");
        for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
            if (jb.getJobType() == 3) {
                jb.setJobTime("");
            }
        }
    }

    @Click(R.id.iv_tv_unberthing_time2)
    void deleteTimeT() {
        tv_kao_b.setText("");
        for (IMlashBean.ResultBean.ListBean.JobsBean jb : lashList.get(position).getJobs()) {
            if (jb.getJobType() == 1) {
                jb.setJobTime("");
            }
        }
    }


    //选择作业起始地
    @Click(R.id.ll_unberthing)
    void onshowBerth() {
        if (portList.size() > 0) {
            addressPicker.setOnAddressPickerListener(new OnAddressPickerListener() {
                @Override
                public void onProvinceStart() {
                    if (portList.size() > 0) {
                        list.clear();
                        for (int i = 0; i < portList.size(); i++) {
                            list.add(portList.get(i).getLabel());
                        }
                        // new Handler() created on the main thread binds to the main looper, so
                        // the delayed hand-over runs on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addressPicker.provinceSuccess(list);
                            }
                        }, 500);
                    }

                }

                @Override
                public void onCityStart(int provincePositions) {
                    // The province index goes into a field because onDistrictStart and
                    // onStreetStart receive only the index of their own level.
                    IMBoatActivity.this.provincePositions = provincePositions;
                    // Picking province 2 sets startSiteId to portList[2]'s value; picking city 0
                    // next replaces it with portList[2].children[0]'s value.
                    startSiteId = portList.get(provincePositions).getValue();
                    if (portList.get(provincePositions).getChildren().size() > 0) {
                        addressPicker.setOpenCity(true);
                        isOpenCity = true;
                        list.clear();
                        for (int i = 0; i < portList.get(provincePositions).getChildren().size(); i++) {
                            list.add(portList.get(provincePositions).getChildren().get(i).getLabel());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addressPicker.citySuccess(list);
                            }
                        }, 500);
                    } else {
                        // A province without children closes every deeper level and resets all
                        // three flags, so onEnsure falls back to the province label.
                        addressPicker.setOpenCity(false);
                        isOpenCity = false;
                        isDistrict = false;
                        isOpenStreet = false;
                    }


                }

                @Override
                public void onDistrictStart(int cityPositions) {
                    IMBoatActivity.this.cityPositions = cityPositions;
                    startSiteId = portList.get(provincePositions).getChildren().get(IMBoatActivity.this.cityPositions).getValue();
                    if (portList.get(provincePositions).getChildren().get(cityPositions).getChildren().size() > 0) {
                        addressPicker.setOpenDistrict(true);
                        isDistrict = true;
                        list.clear();
                        for (int i = 0; i < portList.get(provincePositions).getChildren().get(cityPositions).getChildren().size(); i++) {
                            list.add(portList.get(provincePositions).getChildren().get(cityPositions).getChildren().get(i).getLabel());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addressPicker.districtSuccess(list);
                            }
                        }, 500);
                        // Whether the street level opens is decided from the first district's
                        // children only, and that result holds for any district chosen afterwards.
                        if (portList.get(provincePositions)
                                .getChildren().get(cityPositions).getChildren().get(0).getChildren().size() > 0) {
                            addressPicker.setOpenStreet(true);
                            isOpenStreet = true;
                        } else {
                            addressPicker.setOpenStreet(false);
                            isOpenStreet = false;
                        }

                    } else {
                        addressPicker.setOpenDistrict(false);
                        isDistrict = false;
                    }


                }

                @Override
                public void onStreetStart(int districtPositions) {
                    IMBoatActivity.this.districtPositions = districtPositions;
                    startSiteId = portList.get(provincePositions).getChildren().get(cityPositions).getChildren().get(districtPositions).getValue();
                }

                @Override
                public void onEnsure(int provincePositions, String startSite, String cityPositions, String districtPositions, String streetPositions) {
                    // The String arguments carry labels despite their names. The deepest opened
                    // level's label is shown: with isDistrict true and isOpenStreet false, the
                    // district label is used.
                    if (isOpenStreet) {
                        tv_unberthing.setText(streetPositions);
                    } else if (isDistrict) {
                        tv_unberthing.setText(districtPositions);
                    } else if (isOpenCity) {
                        tv_unberthing.setText(cityPositions);
                    } else {
                        tv_unberthing.setText(startSite);
                    }
                    // Only the berth id is written, into each type 3 job of the selected row; the
                    // job's berth path is left as it was.
                    for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
                        if (listBean.getJobType() == 3) {
                            listBean.setBerth(IMBoatActivity.this.startSiteId);//起始泊位id
                        }

                    }

                }
            }, berthPath, "请选择作业起始地");
            addressPicker.show();
        } else {
            ToastUtils.showLongToast("暂无数据");
        }
    }

    /**
     * Second picker with its own index and flag fields, kept apart from the unsuffixed set above,
     * which belongs to addressPicker, so the two pickers never share state.
     */
    private AddressPicker addressPickerTwo;
    int provincePositions;
    int cityPositions;
    int districtPositions;
    boolean isOpenCity = false;
    boolean isDistrict = false;
    boolean isOpenStreet = false;

    int provincePositionsTwo;
    int cityPositionsTwo;
    int districtPositionsTwo;
    boolean isOpenCityTwo = false;
    boolean isDistrictTwo = false;
    boolean isOpenStreetTwo = false;

    /**
     * Destination picker, the mirror of onshowBerth. It uses addressPickerTwo, listTwo, the
     * Two-suffixed fields and aimSiteId, and on confirm writes tv_berthing and the berth of each
     * type 1 job.
     */
    @Click(R.id.ll_berthing)
    void onendBerth() {
        if (portList.size() > 0) {
            addressPickerTwo.setOnAddressPickerListener(new OnAddressPickerListener() {
                @Override
                public void onProvinceStart() {
                    if (portList.size() > 0) {
                        listTwo.clear();
                        for (int i = 0; i < portList.size(); i++) {
                            listTwo.add(portList.get(i).getLabel());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addressPickerTwo.provinceSuccess(listTwo);
                            }
                        }, 500);
                    }

                }

                @Override
                public void onCityStart(int provincePositionsTwo) {
                    IMBoatActivity.this.provincePositionsTwo = provincePositionsTwo;
                    aimSiteId = portList.get(IMBoatActivity.this.provincePositionsTwo).getValue();
                    Log.e("allId", IMBoatActivity.this.provincePositionsTwo + "//" + aimSiteId);
                    if (portList.get(provincePositionsTwo).getChildren().size() > 0) {
                        addressPickerTwo.setOpenCity(true);
                        isOpenCityTwo = true;
                        listTwo.clear();
                        for (int i = 0; i < portList.get(provincePositionsTwo).getChildren().size(); i++) {
                            listTwo.add(portList.get(provincePositionsTwo).getChildren().get(i).getLabel());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addressPickerTwo.citySuccess(listTwo);
                            }
                        }, 500);
                    } else {
                        addressPickerTwo.setOpenCity(false);
                        isOpenCityTwo = false;
                        isDistrictTwo = false;
                        isOpenStreetTwo = false;
                    }


                }

                @Override
                public void onDistrictStart(int cityPositionsTwo) {
                    IMBoatActivity.this.cityPositionsTwo = cityPositionsTwo;
                    aimSiteId = portList.get(provincePositionsTwo).getChildren().get(IMBoatActivity.this.cityPositionsTwo).getValue();
                    Log.e("allId", IMBoatActivity.this.cityPositionsTwo + "//" + aimSiteId);
                    if (portList.get(provincePositionsTwo).getChildren().get(cityPositionsTwo).getChildren().size() > 0) {
                        addressPickerTwo.setOpenDistrict(true);
                        isDistrictTwo = true;
                        listTwo.clear();
                        for (int i = 0; i < portList.get(provincePositionsTwo).getChildren().get(cityPositionsTwo).getChildren().size(); i++) {
                            listTwo.add(portList.get(provincePositionsTwo).getChildren().get(cityPositionsTwo).getChildren().get(i).getLabel());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addressPickerTwo.districtSuccess(listTwo);
                            }
                        }, 500);
                        if (portList.get(provincePositionsTwo)
                                .getChildren().get(cityPositionsTwo).getChildren().get(0).getChildren().size() > 0) {
                            addressPickerTwo.setOpenStreet(true);
                            isOpenStreetTwo = true;
                        } else {
                            addressPickerTwo.setOpenStreet(false);
                            isOpenStreetTwo = false;
                        }

                    } else {
                        addressPickerTwo.setOpenDistrict(false);
                        isDistrictTwo = false;
                    }


                }

                @Override
                public void onStreetStart(int districtPositionsTwo) {
                    IMBoatActivity.this.districtPositionsTwo = districtPositionsTwo;
                    aimSiteId = portList.get(provincePositionsTwo).getChildren().get(cityPositionsTwo).getChildren().get(districtPositionsTwo).getValue();
                    Log.e("allId", IMBoatActivity.this.districtPositionsTwo + "//" + aimSiteId);
                }

                @Override
                public void onEnsure(int provincePositionsTwo, String endSite, String cityPositionsTwo, String districtPositionsTwo, String streetPositionsTwo) {
                    if (isOpenStreetTwo) {
                        tv_berthing.setText(streetPositionsTwo);
                    } else if (isDistrictTwo) {
                        tv_berthing.setText(districtPositionsTwo);
                    } else if (isOpenCityTwo) {
                        tv_berthing.setText(cityPositionsTwo);
                    } else {
                        tv_berthing.setText(endSite);
                    }
                    for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
                        if (listBean.getJobType() == 1) {
                            // aimSiteId holds the value of the deepest level opened, as traced for
                            // startSiteId in onshowBerth.
                            listBean.setBerth(IMBoatActivity.this.aimSiteId);//终点泊位id
                        }
                    }

                }
            }, berthPath, "请选择作业目的地");
            addressPickerTwo.show();
        } else {
            ToastUtils.showLongToast("暂无数据");
        }
    }

    /**
     * 日期选择器
     **/
    private String selectJobTime;
    private TimePickerDialog pickerDialog;
    /**
     * onDateSet maps these to job types: 1 to 3, 2 to 7, 3 to 8 and 4 to 1.
     */
    int type = 0;// 1 离泊时间 2 靠母时间 3 离母时间 4 靠泊时间
    /**
     * 1000 × 60 × 60 × 24 × 365 = 31,536,000,000 ms. The L suffix makes the product a long, since
     * it exceeds Integer.MAX_VALUE (2,147,483,647).
     */
    long oneYear = 1000L * 60 * 60 * 24 * 365;

    /**
     * Each time handler sets type before opening the picker, because onDateSet receives only the
     * milliseconds and relies on type to choose its target.
     */
    @Click(R.id.ll_unberthing_time)
    void selectUnberthingtime() {
        type = 1;
        selectArriveTime();
    }

    @Click(R.id.ll_kao_m)
    void selectKaoMtime() {
        type = 2;
        selectArriveTime();
    }

    @Click(R.id.ll_li_m)
    void selectLitime() {
        type = 3;
        selectArriveTime();

    }

    @Click(R.id.ll_kao_b)
    void selectKaoBtime() {
        type = 4;
        selectArriveTime();
    }

    /**
     * Starts from selectJobTime when it parses with fullFormat; otherwise, null included, the
     * exception is swallowed and the current time is used.
     */
    void selectArriveTime() {
        long millseconds = System.currentTimeMillis();
        try {
            millseconds = fullFormat.parse(selectJobTime).getTime();
        } catch (Exception e) {
        }
        showTimePicker(millseconds);
    }

    /**
     * Values below 1 fall back to the current time. The wheels cover one year either side of now,
     * show year through minute and report through onDateSet, because this activity is the
     * callback.
     */
    private void showTimePicker(long currentMillseconds) {
        if (currentMillseconds < 1) {
            currentMillseconds = System.currentTimeMillis();
        }
        pickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(true)
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(currentMillseconds)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    /**
     * The view gets the yyyy-MM-dd HH:mm form, and each job of the mapped type gets the yyyy-MM-dd
     * HH:mm:ss form, which setViewData later parses back with fullFormat.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long milliseconds) {
        String fullTime = TimeUtil.format(milliseconds, "yyyy-MM-dd HH:mm:ss");
        String displayTime = TimeUtil.format(milliseconds, "yyyy-MM-dd HH:mm");
        if (1 == this.type) {
            tv_unberthing_time.setText(displayTime);
            for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
                if (listBean.getJobType() == 3) listBean.setJobTime(fullTime);
            }
        } else if (2 == this.type) {
            tv_kao_m.setText(displayTime);
            for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
                if (listBean.getJobType() == 7) listBean.setJobTime(fullTime);
            }
        } else if (3 == this.type) {
            tv_li_m.setText(displayTime);
            for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
                if (listBean.getJobType() == 8) listBean.setJobTime(fullTime);
            }
        } else if (4 == this.type) {
            tv_kao_b.setText(displayTime);
            for (IMlashBean.ResultBean.ListBean.JobsBean listBean : lashList.get(position).getJobs()) {
                if (listBean.getJobType() == 1) listBean.setJobTime(fullTime);
            }
        }

    }

    //添加引领数据
    @Click(R.id.newbean)
    public void newAddBean() {
        if (!AppPrivilegeUtil.hasPrivilege("im页面,子船,查看子船")) {
            ToastUtils.showLongToast("暂无权限");
            return;
        }
        IMlashBean.ResultBean.ListBean listBean = new IMlashBean.ResultBean.ListBean();
        for (IMlashBean.ResultBean.ListBean model : lashList) {
            model.setSelect(false);
        }
        listBean.setSelect(true);
        listBean.setPredictionId(predictionId);
        List<IMlashBean.ResultBean.ListBean.JobsBean> list = new ArrayList<IMlashBean.ResultBean.ListBean.JobsBean>();
        IMlashBean.ResultBean.ListBean.JobsBean jobsBean = new IMlashBean.ResultBean.ListBean.JobsBean();
        IMlashBean.ResultBean.ListBean.JobsBean jobsBean1 = new IMlashBean.ResultBean.ListBean.JobsBean();
        IMlashBean.ResultBean.ListBean.JobsBean jobsBean2 = new IMlashBean.ResultBean.ListBean.JobsBean();
        IMlashBean.ResultBean.ListBean.JobsBean jobsBean3 = new IMlashBean.ResultBean.ListBean.JobsBean();
        jobsBean.setJobType(3);
        jobsBean1.setJobType(7);
        jobsBean2.setJobType(8);
        jobsBean3.setJobType(1);
        list.add(jobsBean);
        list.add(jobsBean1);
        list.add(jobsBean2);
        list.add(jobsBean3);

        listBean.setJobs(list);
        lashList.add(listBean);

        adapter.addData(lashList);
        adapter.notifyDataSetChanged();
        // The new row is last, so with two rows before it position becomes 2.
        position = lashList.size() - 1;
        setViewData(position);
    }

    /**
     * Ensures every row has a job of each type 3, 7, 8 and 1 by appending empty jobs for missing
     * types; existing jobs stay, duplicates included. Jobs typed 1 and 3 become 1, 3, 7, 8. An
     * empty list instead gets one selected blank row like newAddBean's. getJobs() must return a
     * non-null list that accepts additions.
     */
    public void addBean() {
        if (lashList.size() > 0) {
            for (IMlashBean.ResultBean.ListBean listBean : lashList) {
                boolean type3 = false;
                boolean type7 = false;
                boolean type8 = false;
                boolean type1 = false;
                // Types outside the four are not counted and stay in the list untouched.
                for (int i = 0; i < listBean.getJobs().size(); i++) {
                    if (listBean.getJobs().get(i).getJobType() == 3) {
                        type3 = true;
                    } else if (listBean.getJobs().get(i).getJobType() == 7) {
                        type7 = true;
                    } else if (listBean.getJobs().get(i).getJobType() == 8) {
                        type8 = true;
                    } else if (listBean.getJobs().get(i).getJobType() == 1) {
                        type1 = true;
                    }
                }
                if (!type3) {
                    IMlashBean.ResultBean.ListBean.JobsBean jobsBean = new IMlashBean.ResultBean.ListBean.JobsBean();
                    jobsBean.setJobType(3);
                    listBean.getJobs().add(jobsBean);
                }
                if (!type7) {
                    IMlashBean.ResultBean.ListBean.JobsBean jobsBean = new IMlashBean.ResultBean.ListBean.JobsBean();
                    jobsBean.setJobType(7);
                    listBean.getJobs().add(jobsBean);
                }
                if (!type8) {
                    IMlashBean.ResultBean.ListBean.JobsBean jobsBean = new IMlashBean.ResultBean.ListBean.JobsBean();
                    jobsBean.setJobType(8);
                    listBean.getJobs().add(jobsBean);
                }
                if (!type1) {
                    IMlashBean.ResultBean.ListBean.JobsBean jobsBean = new IMlashBean.ResultBean.ListBean.JobsBean();
                    jobsBean.setJobType(1);
                    listBean.getJobs().add(jobsBean);
                }
            }
        } else {
            // This blank row is what lets getData select index 0 when the reply held no rows.
            IMlashBean.ResultBean.ListBean listBean = new IMlashBean.ResultBean.ListBean();
            listBean.setSelect(true);
            listBean.setPredictionId(predictionId);
            List<IMlashBean.ResultBean.ListBean.JobsBean> list = new ArrayList<IMlashBean.ResultBean.ListBean.JobsBean>();
            IMlashBean.ResultBean.ListBean.JobsBean jobsBean = new IMlashBean.ResultBean.ListBean.JobsBean();
            IMlashBean.ResultBean.ListBean.JobsBean jobsBean1 = new IMlashBean.ResultBean.ListBean.JobsBean();
            IMlashBean.ResultBean.ListBean.JobsBean jobsBean2 = new IMlashBean.ResultBean.ListBean.JobsBean();
            IMlashBean.ResultBean.ListBean.JobsBean jobsBean3 = new IMlashBean.ResultBean.ListBean.JobsBean();
            jobsBean.setJobType(3);
            jobsBean1.setJobType(7);
            jobsBean2.setJobType(8);
            jobsBean3.setJobType(1);
            list.add(jobsBean);
            list.add(jobsBean1);
            list.add(jobsBean2);
            list.add(jobsBean3);

            listBean.setJobs(list);
            lashList.add(listBean);
            adapter.addData(lashList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders row position into every widget. Ids become names through boatList, anchorList and
     * channelListBeanList. When a non-empty id has no match, for instance because its list has not
     * arrived, the widget keeps its previous text, which is why the lookup callbacks call this
     * again.
     */
    public void setViewData(int position) {
        IMlashBean.ResultBean.ListBean lashList1 = new IMlashBean.ResultBean.ListBean();
        lashList1 = lashList.get(position);
        //设置船(首先判断是否有值，如果有值则循环设置)
        if (!TextUtils.isEmpty(lashList1.getShipId())) {
            for (int i = 0; i < boatList.size(); i++) {
                if (lashList1.getShipId().equals(boatList.get(i).getShipId())) {
                    tv_lash.setText(boatList.get(i).getShipName());
                }
            }
        } else {
            tv_lash.setText("");
        }
        // Zero shows as empty so an untouched field round-trips through parseNumber unchanged; 4.2
        // shows as "4.2".
        if (0 != lashList1.getFrontDraught()) {
            et_csq.setText(String.valueOf(lashList1.getFrontDraught()));
        } else {
            et_csq.setText("");
        }
        if (0 != lashList1.getBackDraught()) {
            et_csh.setText(String.valueOf(lashList1.getBackDraught()));
        } else {
            et_csh.setText("");
        }
        // The cargo name is shown as stored, so selecting a row without one replaces the previous
        // row's name.
        tv_cargo.setText(lashList1.getCargoName());
        if (0 != lashList1.getCargoWeight()) {
            tv_arrive_weight.setText(String.valueOf(lashList1.getCargoWeight()));
        } else {
            tv_arrive_weight.setText("");
        }
        if (!TextUtils.isEmpty(lashList1.getSite())) {
            for (IMAnchorBean.ListBean anchorBean : anchorList) {
                if (lashList1.getSite().equals(anchorBean.getId())) {
                    tv_mothership_site.setText(anchorBean.getName());
                }
            }
        } else {
            tv_mothership_site.setText("");
        }
        if (!TextUtils.isEmpty(lashList1.getChannelId())) {
            for (ChannelListBean i : channelListBeanList) {
                if (lashList1.getChannelId().equals(i.getId())) {
                    tv_channel.setText(i.getName());
                }
            }
        } else {
            tv_channel.setText("");
        }
        // Jobs are matched by type, and each type's block has its own try, so an unparsable
        // jobTime skips only that job's remaining fields, which keep their previous text.
        for (IMlashBean.ResultBean.ListBean.JobsBean jobsBean : lashList1.getJobs()) {
            if (jobsBean.getJobType() == 3) {
                try {
                    //时间
                    if (!TextUtils.isEmpty(jobsBean.getJobTime())) {
                        Date date = fullFormat.parse(jobsBean.getJobTime());
                        tv_unberthing_time.setText(displayFormat.format(date));
                    } else {
                        tv_unberthing_time.setText("");
                    }
                    //锚地
                    if (!TextUtils.isEmpty(jobsBean.getBerthPath())) {
                        // Only the last comma-separated part of the path is shown, so "A,B,C"
                        // shows "C". berthPath ends up with the path of the last job of type 3 or
                        // 1 in the list that has a non-empty path.
                        String arr[] = jobsBean.getBerthPath().split(",");
                        tv_unberthing.setText(arr[arr.length - 1]);
                        berthPath = jobsBean.getBerthPath();
                    } else {
                        tv_unberthing.setText("");
                    }
                    //引领
                    if (jobsBean.getPilotList() != null && jobsBean.getPilotList().size() > 0) {
                        String pilot = "";
                        for (int i = 0; i < jobsBean.getPilotList().size(); i++) {
                            if (TextUtils.isEmpty(pilot)) {
                                pilot = jobsBean.getPilotList().get(i).getPilot_name();
                            } else {
                                pilot += ("," + jobsBean.getPilotList().get(i).getPilot_name());
                            }
                        }
                        tv_pilot_1.setText(pilot);
                    } else {
                        tv_pilot_1.setText("");
                    }


                    //来源拖轮列表（离泊）
                    if (jobsBean.getTugList() != null && jobsBean.getTugList().size() > 0) {
                        String tugs = "";
                        for (int i = 0; i < jobsBean.getTugList().size(); i++) {
                            if (TextUtils.isEmpty(tugs)) {
                                tugs = jobsBean.getTugList().get(i).getTugName();
                            } else {
                                tugs += ("," + jobsBean.getTugList().get(i).getTugName());
                            }
                        }
                        tv_tug_1.setText(tugs);
                    } else {
                        tv_tug_1.setText("");
                    }
                } catch (Exception e) {

                }
            } else if (jobsBean.getJobType() == 7) {
                try {
                    //靠母船时间
                    if (!TextUtils.isEmpty(jobsBean.getJobTime())) {
                        Date date = fullFormat.parse(jobsBean.getJobTime());
                        tv_kao_m.setText(displayFormat.format(date));
                    } else {
                        tv_kao_m.setText("");
                    }

                    //引领
                    if (jobsBean.getPilotList() != null && jobsBean.getPilotList().size() > 0) {
                        String pilot = "";
                        for (int i = 0; i < jobsBean.getPilotList().size(); i++) {
                            if (TextUtils.isEmpty(pilot)) {
                                pilot = jobsBean.getPilotList().get(i).getPilot_name();
                            } else {
                                pilot += ("," + jobsBean.getPilotList().get(i).getPilot_name());
                            }
                        }
                        tv_pilot_2.setText(pilot);
                    } else {
                        tv_pilot_2.setText("");
                    }

                } catch (Exception e) {

                }
            } else if (jobsBean.getJobType() == 8) {
                try {
                    //离母船时间
                    if (!TextUtils.isEmpty(jobsBean.getJobTime())) {
                        Date date = fullFormat.parse(jobsBean.getJobTime());
                        tv_li_m.setText(displayFormat.format(date));
                    } else {
                        tv_li_m.setText("");
                    }

                    //引领
                    if (jobsBean.getPilotList() != null && jobsBean.getPilotList().size() > 0) {
                        String pilot = "";
                        for (int i = 0; i < jobsBean.getPilotList().size(); i++) {
                            if (TextUtils.isEmpty(pilot)) {
                                pilot = jobsBean.getPilotList().get(i).getPilot_name();
                            } else {
                                pilot += ("," + jobsBean.getPilotList().get(i).getPilot_name());
                            }
                        }
                        tv_pilot_3.setText(pilot);
                    } else {
                        tv_pilot_3.setText("");
                    }

                } catch (Exception e) {

                }
            } else if (jobsBean.getJobType() == 1) {
                try {
                    //靠泊时间
                    if (!TextUtils.isEmpty(jobsBean.getJobTime())) {
                        Date date = fullFormat.parse(jobsBean.getJobTime());
                        tv_kao_b.setText(displayFormat.format(date));
                    } else {
                        tv_kao_b.setText("");
                    }
                    //锚地
                    if (!TextUtils.isEmpty(jobsBean.getBerthPath())) {
                        // Same handling as the type 3 path, shown in tv_berthing; this job can
                        // overwrite berthPath if it comes later in the list.
                        String arr[] = jobsBean.getBerthPath().split(",");
                        tv_berthing.setText(arr[arr.length - 1]);
                        berthPath = jobsBean.getBerthPath();
                    } else {
                        tv_berthing.setText("");
                    }
                    //引领
                    if (jobsBean.getPilotList() != null && jobsBean.getPilotList().size() > 0) {
                        String pilot = "";
                        for (int i = 0; i < jobsBean.getPilotList().size(); i++) {
                            if (TextUtils.isEmpty(pilot)) {
                                pilot = jobsBean.getPilotList().get(i).getPilot_name();
                            } else {
                                pilot += ("," + jobsBean.getPilotList().get(i).getPilot_name());
                            }
                        }
                        tv_pilot_4.setText(pilot);
                    } else {
                        tv_pilot_4.setText("");
                    }


                    //来源拖轮列表(靠泊)
                    if (jobsBean.getTugList() != null && jobsBean.getTugList().size() > 0) {
                        String tugs = "";
                        for (int i = 0; i < jobsBean.getTugList().size(); i++) {
                            if (TextUtils.isEmpty(tugs)) {
                                tugs = jobsBean.getTugList().get(i).getTugName();
                            } else {
                                tugs += ("," + jobsBean.getTugList().get(i).getTugName());
                            }
                        }
                        tv_tug_2.setText(tugs);
                    } else {
                        tv_tug_2.setText("");
                    }
                } catch (Exception e) {

                }
            }
        }
        // The remark is shown as stored; keepTypedValues copies the edited text back into the row.
        remarks.setText(lashList1.getRemark());
    }
}
