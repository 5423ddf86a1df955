/*
 * Lets the user pick several pilots from a list, with some already ticked. The constructor turns
 * every pilot into an id-and-name pair for the list and copies the preselected entries. onCreate
 * then applies any title and button labels set beforehand, builds the list adapter with the
 * preselected pilot ids, and wires the buttons to the caller's listeners. After a button press,
 * the caller reads the choice back through getSelectedPilot, which maps the ticked ids to the
 * original pilot objects.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.TugAdapter;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.im.PilotDispose;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;

import java.util.ArrayList;
import java.util.List;

public class JobMultiPilotDialog extends Dialog {
    private TextView tv_title;

    private Button yes;
    private Button no;

    /**
     * These strings are read only in initView, so the setters must be called before the dialog is
     * first shown to take effect.
     */
    private String yesStr;
    private String noStr;
    private String title;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    private RecyclerView pilot_list;
    private ArrayList<Pair> pilotList = new ArrayList<>();
    private List<PiloterPerson> allPilot = new ArrayList<>();
    /**
     * Filled by addAll, so later changes to the caller's list do not alter it; passing a null list
     * throws at that call.
     */
    private List<PilotDispose> selectedPilot = new ArrayList<>();

    private TugAdapter tugAdapter;

    public JobMultiPilotDialog(@NonNull Context context, @StyleRes int themeResId, List<PiloterPerson> allPilot, List<PilotDispose> selectedPilot) {
        super(context, themeResId);
        this.allPilot = allPilot;
        this.selectedPilot.addAll(selectedPilot);
        // A null pilot list leaves the picker empty instead of failing.
        if (allPilot != null) {
            for (PiloterPerson pilot : allPilot) {
                pilotList.add(new Pair(pilot.getId(), pilot.getName()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_multi_pilot);
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        initView();
        initData();
        initEvent();
    }


    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            tv_title.setText(title);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        pilot_list = (RecyclerView) findViewById(R.id.pilot_list);
    }


    private void initData() {
        tugAdapter = new TugAdapter(getContext(), R.layout.layout_yp_tug_item, pilotList);
        // The adapter is told which entries are ticked by id, so preselected pilots must carry the
        // same ids as the entries built from allPilot.
        List<String> selectedTugs = new ArrayList<>();
        for (PilotDispose pilot : selectedPilot) {
            selectedTugs.add(pilot.getPilot_id());
        }
        tugAdapter.setSelectedTugs(selectedTugs);
        pilot_list.setAdapter(tugAdapter);
        pilot_list.setLayoutManager(new LinearLayoutManager(getContext()));
        tugAdapter.setNewData(pilotList);

    }

    private void initEvent() {
        //确认和取消按钮回调监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps the earlier one, but the listener is replaced even when it is null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Needs the adapter built in onCreate, so call it only after the dialog has been shown.
     * Results keep the order of allPilot, not the order of ticking: with pilots A, B and C listed
     * and C then A ticked, the result is A, C.
     */
    public List<PiloterPerson> getSelectedPilot() {
        List<String> check = tugAdapter.getSelectedTugs();
        List<PiloterPerson> result = new ArrayList<>();
        if (allPilot == null) {
            return result;
        }
        for (PiloterPerson person : allPilot) {
            if (check.contains(person.getId())) {
                result.add(person);
            }
        }
        return result;
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); the
     * text is only stored, and it appears when initView runs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
