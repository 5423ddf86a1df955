/*
 * Lets the user set a main pilot, sub pilots and trainee pilots for a job, starting from the list
 * passed to the constructor, and returns the final list through a callback. On creation it wires
 * the views, shows or hides the two buttons based on earlier setter calls, and then fetches the
 * pilot roster. When the roster arrives, selectPoit sorts the pre-filled list by type into display
 * text and per-role lists. Each dropdown opens a picker filtered by pilot level, and each pick
 * overwrites that role's list and text. The confirm button checks that a main pilot is shown and
 * is not also a sub pilot, then reports pilolashList.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.IMlashBean;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.PilotDispose;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BoatSelectPilotDialog extends Dialog implements View.OnClickListener {
    private Button yes, no;
    private TextView tv_main, tv_sub, tv_shixi;
    private LinearLayout lin_main_dropdown, lin_sub_dropdown, lin_shixi_dropdown;
    private String yesStr, noStr;

    /**
     * Only returned by getMain; nothing in this class assigns to it after construction.
     */
    private PilotDispose main = new PilotDispose();
    /**
     * Pilot roster from the network, filled by getData. selectPoit and all three pickers read it,
     * so while it is empty each picker only shows its "none available" toast.
     */
    private List<PiloterPerson> piloterPeople = new ArrayList<>();
    private String subPilotId = "";
    /**
     * Id of the current main pilot. It is set from a type-1 input entry in selectPoit or from a
     * main pick, and onVerdictPilot compares sub pilots against it.
     */
    private String mainPilotId = "";

    /**
     * PilotDispose copies of the current sub and trainee choices. They are handed to
     * JobMultiPilotDialog together with the candidate list.
     */
    private List<PilotDispose> sub = new ArrayList<>();
    private List<PilotDispose> shixi = new ArrayList<>();

    /**
     * A separate list holding the constructor's elements, so later changes to the caller's list do
     * not change it.
     */
    private List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> lashList = new ArrayList<>();
    /**
     * The list sent on confirm. It starts with the type-1 input entry and is changed by main
     * picks.
     */
    private List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> pilolashList = new ArrayList<>();
    /**
     * Current sub entries (type 2) and, below, trainee entries (type 9). Each picker confirm
     * replaces them completely, and the confirm button appends them to the result.
     */
    List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> fuyinList = new ArrayList<>();
    List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> shixiList = new ArrayList<>();

    private Context context;

    public BoatSelectPilotDialog(@NonNull Context context, @StyleRes int themeResId,
                                 List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> list) {
        super(context, themeResId);
        this.context = context;
        lashList.clear();
        lashList.addAll(list);
    }

    private BoatSelectPilotDialog.onNoOnclickListener noOnclickListener;
    private BoatSelectPilotDialog.onYesOnclickListener yesOnclickListener;

    public void setNoOnclickListener(String str, BoatSelectPilotDialog.onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        noOnclickListener = onNoOnclickListener;
    }

    /**
     * Must be called before show, because initData reads yesStr only once, in onCreate. A null str
     * keeps the earlier text, and if no text was ever set the button stays hidden.
     */
    public void setYesOnclickListener(String str, BoatSelectPilotDialog.onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boat_selectpilot);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run first because initData and initEvent use the buttons it finds. getData
        // runs last because its callback writes to the text views.
        initView();
        initData();
        initEvent();
        getData();
    }

    public void getData() {

        IMJobServiceImpl.getPilotList(new CallListHandler<PiloterPerson>() {
            @Override
            public void onSuccess(PagableResponse<PiloterPerson> response) {
                // An error with a non-empty message only shows a toast and leaves the roster
                // empty. Otherwise the roster is appended and the pre-filled assignment is
                // applied.
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage()))
                    ToastUtils.showLongToast("获取引航员错误：" + response.getError().getMessage());
                else {
                    piloterPeople.addAll(response.getList());
                    selectPoit();
                }
            }
        });

    }

    /**
     * Walks the input list once. Type 1 sets the main text, the id and a result entry; if there
     * are several type-1 entries, the last one's name and id win, but each is added to
     * pilolashList. Type 2 and type 9 names are joined with commas, so sub pilots A then B give
     * "A,B".
     */
    public void selectPoit() {
        String fuyin = "";
        String fuShixi = "";
        if (lashList.size() > 0) {
            for (int i = 0; i < lashList.size(); i++) {
                if (lashList.get(i).getType() == 1) { //主引
                    tv_main.setText(lashList.get(i).getPilot_name());
                    mainPilotId = lashList.get(i).getPilot_id();
                    pilolashList.add(lashList.get(i));
                } else if (lashList.get(i).getType() == 2) { //副引航
                    fuyinList.add(lashList.get(i));
                    if (TextUtils.isEmpty(fuyin)) {
                        fuyin = lashList.get(i).getPilot_name();
                    } else {
                        fuyin = fuyin + "," + lashList.get(i).getPilot_name();
                    }
                } else if (lashList.get(i).getType() == 9) { //实习引航
                    shixiList.add(lashList.get(i));
                    if (TextUtils.isEmpty(fuShixi)) {
                        fuShixi = lashList.get(i).getPilot_name();
                    } else {
                        fuShixi = fuShixi + "," + lashList.get(i).getPilot_name();
                    }
                }

                // Finds each input entry's id in the roster to seed the picker choices. A type-2
                // entry whose roster level is neither 8 nor 9 goes into sub. Any entry whose
                // roster level is 8 or 9 goes into shixi as type 9, whatever its input type. An id
                // not found in the roster adds nothing.
                for (int j = 0; j < piloterPeople.size(); j++) {
                    if (lashList.get(i).getPilot_id().equals(piloterPeople.get(j).getId())) {

                        if (lashList.get(i).getType() == 2 && piloterPeople.get(j).getLevel() != 8 && piloterPeople.get(j).getLevel() != 9) { //副引航
                            PilotDispose pilot = new PilotDispose();
                            pilot.setType(2);
                            pilot.setPilot_name(piloterPeople.get(j).getName());
                            pilot.setPilot_id(piloterPeople.get(j).getId());
                            sub.add(pilot);

                        } else  if (piloterPeople.get(j).getLevel() == 9 || piloterPeople.get(j).getLevel() == 8){
                            PilotDispose shixi1 = new PilotDispose();
                            shixi1.setPilot_name(piloterPeople.get(j).getName());
                            shixi1.setPilot_id(piloterPeople.get(j).getId());
                            shixi1.setType(9);
                            shixi.add(shixi1);
                        }
                    }

                }

            }
            // Set only when the input list is non-empty; otherwise the views keep their layout
            // text.
            tv_sub.setText(fuyin);
            tv_shixi.setText(fuShixi);
        }
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);

        tv_main = findViewById(R.id.tv_main);
        tv_sub = findViewById(R.id.tv_sub);
        tv_shixi = findViewById(R.id.tv_shixi);

        lin_main_dropdown = findViewById(R.id.lin_main_dropdown);
        lin_sub_dropdown = findViewById(R.id.lin_sub_dropdown);
        lin_shixi_dropdown = findViewById(R.id.lin_shixi_dropdown);

        lin_main_dropdown.setOnClickListener(this);
        lin_sub_dropdown.setOnClickListener(this);
        lin_shixi_dropdown.setOnClickListener(this);
    }

    private void initData() {
        if (yesStr != null) {
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
        }
        if (noStr != null) {
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // Checks in this order: a main pilot name must be shown, then no sub entry may
                    // have the main pilot's id. Only then is the result sent. This dialog is not
                    // dismissed here, so closing it is left to the listener.
                    if (TextUtils.isEmpty(tv_main.getText().toString())) {
                        ToastUtils.showLongToast("请选择主引");

                    }else if (onVerdictPilot(fuyinList))
                    {
                        ToastUtils.showLongToast("主引航员与副引航员不能是同一人");

                    }else {
                        // The result holds the preset or picked main pilot followed by the
                        // current sub and trainee entries. This list is never cleared here, so
                        // each successful tap appends to it again.
                        pilolashList.addAll(fuyinList);
                        pilolashList.addAll(shixiList);
                        yesOnclickListener.onYesOnclick(pilolashList);

                    }
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap; dismissing is left to the listener.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }
    public PilotDispose getMain() {
        return main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_main_dropdown:
                selectMainPilot();
                break;
            case R.id.lin_sub_dropdown:
                selectSubPilot();
                break;
            case R.id.lin_shixi_dropdown:
                selectShixiPilot();
                break;
        }
    }

    /**
     * Only pilots whose level is neither 8 nor 9 are offered. The cancel callback leaves this
     * selection dialog open.
     */
    void selectMainPilot() {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder()
                .setTitle("请选择主引航员")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCancel("取消", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    }
                });

        // Only levels other than 8 and 9 are candidates. If there are none, the sheet is built but
        // never shown.
        final List<PiloterPerson> pilots = new ArrayList<PiloterPerson>();
        for (int i = 0; i < piloterPeople.size(); i++) {
            if (piloterPeople.get(i).getLevel() != 8 && piloterPeople.get(i).getLevel() != 9) {
                pilots.add(piloterPeople.get(i));
            }
        }
        if (pilots.size() <= 0) {
            ToastUtils.showLongToast("当前暂无空闲主引航员");
            return;
        } else {
            for (PiloterPerson pilot : pilots) {
                dialog.addSheetItem(pilot.getName(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean pilotListBean = new IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean();
                                pilotListBean.setPilot_name(pilot.getName());
                                pilotListBean.setPilot_id(pilot.getId());
                                pilotListBean.setType(1);

                                // mainPilotId is what onVerdictPilot compares sub pilots against.
                                // Each pick replaces any earlier type-1 entry in pilolashList.
                                mainPilotId = pilot.getId();

                                // Walks backwards so that removing an element does not shift the
                                // next index still to be checked.
                                for (int k = pilolashList.size() - 1; k >= 0; k--) {
                                    if (pilolashList.get(k).getType() == 1) {
                                        pilolashList.remove(k);
                                    }
                                }

                                pilolashList.add(pilotListBean);
                                tv_main.setText(pilot.getName());
                            }
                        });
            }
        }

        dialog.show();

    }

    private void selectSubPilot() {
        final JobMultiPilotDialog dialog;

        // Uses the same level filter as the main picker, so the current main pilot can be chosen
        // as a sub pilot. The confirm button's onVerdictPilot check rejects that case.
        final List<PiloterPerson> pilots = new ArrayList<PiloterPerson>();
        for (int i = 0; i < piloterPeople.size(); i++) {
            if (piloterPeople.get(i).getLevel() != 8 && piloterPeople.get(i).getLevel() != 9) {
                pilots.add(piloterPeople.get(i));
            }
        }
        if (pilots.size() <= 0) {
            ToastUtils.showLongToast("当前暂无空闲副/协引航员");
        } else {
            dialog = new JobMultiPilotDialog(getContext(), R.style.MyDialog, pilots, sub);
            dialog.setTitle("请选择副引航员");
            dialog.setYesOnclickListener("确定", new JobMultiPilotDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // Rebuilds both sub lists from the picker's current selection. An empty
                    // selection therefore clears the sub pilots and sets the text to an empty
                    // string.
                    fuyinList.clear();
                    sub.clear();
                    String fuShixi = "";
                    List<PiloterPerson> selectPilots = dialog.getSelectedPilot();

                    for (PiloterPerson pilot : selectPilots) {
                        IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean pilotListBean = new IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean();
                        pilotListBean.setPilot_id(pilot.getId());
                        pilotListBean.setPilot_name(pilot.getName());
                        pilotListBean.setType(2);
                        fuyinList.add(pilotListBean);

                        PilotDispose pilot1 = new PilotDispose();
                        pilot1.setPilot_id(pilot.getId());
                        pilot1.setPilot_name(pilot.getName());
                        pilot1.setType(2);
                        sub.add(pilot1);

                        if (TextUtils.isEmpty(fuShixi)) {
                            fuShixi = pilot.getName();
                        } else {
                            fuShixi = fuShixi + "," + pilot.getName();
                        }
                    }
                    tv_sub.setText(fuShixi);
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener("取消", new JobMultiPilotDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private void selectShixiPilot() {
        final JobMultiPilotDialog dialog;

        final List<PiloterPerson> pilots = new ArrayList<PiloterPerson>();
        for (int i = 0; i < piloterPeople.size(); i++) {
            // The trainee picker offers only pilots whose level is 8 or 9.
            if (piloterPeople.get(i).getLevel() == 9 || piloterPeople.get(i).getLevel() == 8) {
                pilots.add(piloterPeople.get(i));
            }
        }
        if (pilots.size() <= 0) {
            ToastUtils.showLongToast("当前暂无空闲实习引航员");
        } else {
            dialog = new JobMultiPilotDialog(getContext(), R.style.MyDialog, pilots, shixi);
            dialog.setTitle("请选择实习引航员");
            dialog.setYesOnclickListener("确定", new JobMultiPilotDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // Same as the sub confirm, but with type 9: shixi, shixiList and the trainee
                    // text are rebuilt from the selection.
                    shixiList.clear();
                    shixi.clear();
                    String fuShixi = "";
                    List<PiloterPerson> selectPilots = dialog.getSelectedPilot();

                    for (PiloterPerson pilot : selectPilots) {
                        IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean pilotListBean = new IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean();
                        pilotListBean.setPilot_id(pilot.getId());
                        pilotListBean.setPilot_name(pilot.getName());
                        pilotListBean.setType(9);

                        PilotDispose pilot1 = new PilotDispose();
                        pilot1.setPilot_id(pilot.getId());
                        pilot1.setPilot_name(pilot.getName());
                        pilot1.setType(9);
                        shixi.add(pilot1);



                        if (TextUtils.isEmpty(fuShixi)) {
                            fuShixi = pilot.getName();
                        } else {
                            fuShixi = fuShixi + "," + pilot.getName();
                        }
                        shixiList.add(pilotListBean);
                    }
                    tv_shixi.setText(fuShixi);
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener("取消", new JobMultiPilotDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     *
     * 判断主引航员与副引航员是否是同一人
     * @param list 派引数据
     * @return isDeFeature
     */
    public boolean onVerdictPilot(List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> list){
        boolean isDeFeature = false;
        // Returns true if any entry's id equals mainPilotId; an empty list gives false. The loop
        // does not stop at the first match, but the result is the same.
        for (IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean pilotListBean : list){
            if (mainPilotId.equals(pilotListBean.getPilot_id())){
                isDeFeature = true;
            }
        }

        return isDeFeature;
    }

    public interface onYesOnclickListener {
        void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.PilotListBean> lashList);
    }
}
