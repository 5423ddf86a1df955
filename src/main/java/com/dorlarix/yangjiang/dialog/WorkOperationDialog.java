/*
 * Collects a reason for cancelling or changing a job: free text typed into et_reason plus any
 * labels picked from a list the server supplies. The constructor's index selects the mode, which
 * decides both the visible section and the label type requested. onCreate builds the views, starts
 * the asynchronous label request, and wires the buttons and a 100-character counter. When labels
 * arrive, getLabelList fills labelList and builds the adapter, whose check callback edits the
 * shared label string. The confirm listener runs only once text or a label is present; the caller
 * then reads getReason, getJobId and getJobType.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.LabelAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.LabelBean;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.utils.SoftInputUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkOperationDialog extends Dialog {
    private Button yes,no;
    private RecyclerView label_recycler;
    private EditText et_reason;
    private TextView text_count;
    private JobCancelDialog.onYesOnclickListener yesOnclickListener;
    private JobCancelDialog.onNoOnclickListener noOnclickListener;
    private LabelAdapter labelAdapter;
    private List<LabelBean> labelList = new ArrayList<>();
    /**
     * Holds the selected labels as one string. A single space means none are selected, and both
     * the toggle logic and the confirm check compare against exactly that value.
     */
    private String label =" ";
    /**
     * A value of 1 selects change mode; any other value selects cancel mode.
     */
    private int index;

    private String jobId;
    private int jobType;
    private String  jobTypeShow;

    private Context context;
    /**
     * Leaves index at 0 and the job fields unset, so onCreate shows cancel mode.
     */
    public WorkOperationDialog(@NonNull Context context) {
        super(context);

    }
    public WorkOperationDialog(@NonNull Context context, int themeResId,int index,String jobId, int jobType,String jobTypeShow) {
        super(context, themeResId);
        this.index=index;
        this.context=context;
        this.jobId = jobId;
        this.jobType = jobType;
        this.jobTypeShow = jobTypeShow;
    }

    protected WorkOperationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the keyboard when the dialog opens and pans the window instead of resizing it,
        // so the focused reason field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.dialog_work_operation);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        yes = (Button) findViewById(R.id.confirm);
        no = (Button) findViewById(R.id.cancel);
        et_reason = (EditText) findViewById(R.id.et_reason);
        text_count = (TextView) findViewById(R.id.text_count);
        LinearLayout work_op_cancel=(LinearLayout)findViewById(R.id.work_op_cancel);
        LinearLayout work_op_change=(LinearLayout)findViewById(R.id.work_op_change);
        // Change mode (index 1) shows work_op_change and hides work_op_cancel; every other index
        // does the reverse.
        if (index==1){
            work_op_cancel.setVisibility(View.GONE);
            work_op_change.setVisibility(View.VISIBLE);
        }else {
            work_op_cancel.setVisibility(View.VISIBLE);
            work_op_change.setVisibility(View.GONE);
        }
        TextView work_op_type=(TextView)findViewById(R.id.work_op_type);
        work_op_type.setText(jobTypeShow);
        label_recycler = (RecyclerView) findViewById(R.id.label_recycler);
        RelativeLayout reason_layout=(RelativeLayout) findViewById(R.id.reason_layout);
        // Tapping anywhere in the reason area focuses the edit text and opens the keyboard, which
        // gives a larger touch target than the field alone.
        reason_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_reason.setFocusable(true);
                et_reason.setFocusableInTouchMode(true);
                et_reason.requestFocus();
                et_reason.findFocus();
                SoftInputUtil.showSoftInput(context);

            }
        });
        // Flexbox lays labels out left to right and wraps them into new rows; vertical scrolling
        // is off so the list does not scroll on its own inside the dialog.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW,FlexWrap.WRAP){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        label_recycler.setLayoutManager(layoutManager);
        // The label type sent to the server follows the mode: "5" for change, "2" for cancel.
        if (index==1){
            getLabelList("5");
        }else {
            getLabelList("2");
        }
        setClick();

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is read from the field itself. Above 100, only a toast appears and the
                // counter keeps its last value. At exactly 100, the toast appears and the counter
                // updates; 37 characters, for example, show "37/100".
                int length = et_reason.getText().toString().length();
                if (length > 100) {
                    ToastUtils.showShortToast("限制100字符");
                } else {
                    if (length == 100) {
                        ToastUtils.showShortToast("限制100字符");
                    }
                    StringBuffer sb = new StringBuffer();
                    sb.append(length).append("/").append("100");
                    text_count.setText(sb.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Returns the typed text followed directly by the label string. For example, "late" with
     * labels A and B checked gives "late A,B"; with nothing checked, the result ends with the
     * single-space placeholder.
     */
    public String getReason(){
        String reason=et_reason.getText().toString()+label;
        return reason;
    }
    public  int getJobType(){
        return jobType;
    }
    public String getJobId(){
        return jobId;
    }
    /**
     * Builds a new adapter and attaches it to the recycler each time labels arrive.
     */
    private void initLabelAdapter(){
        labelAdapter=new LabelAdapter(context, 0, new LabelAdapter.onCheck() {
            @Override
            public void onItemcheck(int position) {
                // Toggles the tapped label and edits the string to match. Checking appends: from "
                // ", checking A gives " A", then checking B gives " A,B". Unchecking with a comma
                // present delegates to JobTimeDialog.removeLabel. Otherwise the content is
                // replaced with an empty string, so " A" returns to " " and the confirm check
                // again sees no label.
                if (labelList.get(position).isCheck()){
                    labelList.get(position).setCheck(false);
                    if (label.contains(",")){
                        label=JobTimeDialog.removeLabel(label, labelList.get(position).getContent());
                    }else {
                        label=label.replace(labelList.get(position).getContent(),"");
                    }

                }else {
                    labelList.get(position).setCheck(true);
                    if (" ".equals(label)){
                        label=label+labelList.get(position).getContent();
                    }else {
                        label=label+","+labelList.get(position).getContent();
                    }

                }
                // Hands the toggled list back to the adapter so the checked state redraws.
                labelAdapter.addAllData(labelList);
                Log.d("label",label);
            }


        });
        label_recycler.setAdapter(labelAdapter);
    }
    private void getLabelList(String type){
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMJobService.class)
                .getLabelList(type, UserCacheManager.getToken())
                .enqueue(new Callback<List<LabelBean>>() {
                    @Override
                    public void onResponse(Call<List<LabelBean>> call, Response<List<LabelBean>> response) {
                        // On success, the response body replaces the previous labels before the
                        // adapter is built, since the adapter's callback indexes into labelList.
                        if (response.isSuccessful()&& response!=null){
                            labelList.clear();
                            labelList.addAll(response.body());
                            initLabelAdapter();
                            labelAdapter.addAllData(labelList);
                            labelAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFailure(Call<List<LabelBean>> call, Throwable t) {
                        // A failed request is only logged. The recycler then has no adapter and no
                        // labels can be picked, but typed text still satisfies the confirm check.
                        Log.d("标签列表",t.toString());
                    }
                });
    }
    private void setClick() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // Confirm needs non-blank typed text or at least one selected label (label not
                    // equal to the single space). Otherwise a toast asks for a reason and the
                    // listener is not called. With no yes listener set, the tap does nothing.
                    if (TextUtils.isEmpty(et_reason.getText().toString().trim())&&" ".equals(label)){
                        ToastUtils.showLongToast("请选择或输入修改原因");
                    }else {
                        yesOnclickListener.onYesOnclick();
                    }

                }
            }
        });
        // Cancel forwards straight to the listener without any check; neither button dismisses the
        // dialog itself.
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
     * 取消
     */
    public void setNoOnclickListener(String str, JobCancelDialog.onNoOnclickListener onClickListener) {
        this.noOnclickListener = onClickListener;
    }

    /**
     * 确定
     */
    public void setYesOnclickListener(String str, JobCancelDialog.onYesOnclickListener onClickListener) {
        this.yesOnclickListener = onClickListener;
    }

}
