/*
 * Shows one scheduled job in a tabbed pager. The intent's "from" extra picks the bottom bars: "1"
 * shows the contact and accept bar, and "audit" shows the audit bar and drops the scheduling tab.
 * begin() builds the fragments and posts the detail request. The reply stores the phone number and
 * job type used later by contact() and accept(), and hands each fragment its part of the detail.
 * The titles array also marks whether the scheduling tab exists, and onDestroy nulls it so a late
 * reply is ignored.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.ScheduleDetailBean;
import com.dorlarix.yangjiang.dialog.VisaFormSubmitDialog;
import com.dorlarix.yangjiang.fragment.JobInformationFragment;
import com.dorlarix.yangjiang.fragment.SchedulingInfoFragment;
import com.dorlarix.yangjiang.fragment.ShipInformationFragment;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.visa.VisaServiceImpl;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_schedule_management_history)
public class ScheduleManagementHistoryActivity extends BaseActivity {

    /**
     * Order must match the fragments list, since getPageTitle indexes this array by pager
     * position. It is replaced by a two-entry array in audit mode and set to null in onDestroy.
     */
    private String[] titles = {"排班信息", "作业信息", "船舶信息"};
    @ViewById
    ViewPager detail_vp;
    @ViewById
    SlidingTabLayout tab_sliding;
    @ViewById
    FrameLayout work_chat;
    @ViewById
    TextView tv_message_count;
    private ArrayList<Fragment> fragments;
    @ViewById
    LinearLayout history_content;
    @ViewById
    LinearLayout history_content_bottom;
    @ViewById
    Button form_contact;
    @ViewById
    Button form_accept;
    @ViewById
    Button form_accepted;
    @ViewById
    LinearLayout ll_audit;

    private SchedulingInfoFragment schedulingInfoFragment;
    private JobInformationFragment jobInformationFragment;
    private ShipInformationFragment shipInformationFragment;
    /**
     * Filled by the detail reply: phoneNumber feeds contact(), and type is sent by accept()
     * together with predictionId from the intent.
     */
    private String phoneNumber;
    private String predictionId;
    private String type;
    private String jobId;// 作业id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Runs once the layout's views are bound to the fields above, so it can set their visibility
     * and attach the adapter directly.
     */
    @AfterViews
    void begin() {
        Intent intent = getIntent();
        jobId = intent.getStringExtra("jobId");
        String from = intent.getStringExtra("from");
        predictionId = intent.getStringExtra("predictionId");
        setTitle(intent.getStringExtra("chnName"));
        setBack();
        // Only an exact "1" shows the bottom bar. A missing extra is null and falls to GONE, since
        // equals is called on the literal.
        if ("1".equals(from)) {
            history_content_bottom.setVisibility(View.VISIBLE);
        } else {
            history_content_bottom.setVisibility(View.GONE);
        }

        // Audit mode replaces titles with two entries, and every later titles.length == 3 check
        // then leaves out the scheduling fragment.
        if ("audit".equals(from)) {
            ll_audit.setVisibility(View.VISIBLE);
            titles = new String[]{"作业信息", "船舶信息"};
        } else {
            ll_audit.setVisibility(View.GONE);
        }

        // The fragments are kept in fields and reused if begin runs again. Clearing the list stops
        // pages from being added twice.
        if (fragments == null){
            fragments = new ArrayList<>();
        }
        fragments.clear();
        if (schedulingInfoFragment == null){
            schedulingInfoFragment = new SchedulingInfoFragment();
        }
        if (shipInformationFragment == null){
            shipInformationFragment = new ShipInformationFragment();
        }
        if (jobInformationFragment == null){
            jobInformationFragment = new JobInformationFragment(intent.getStringExtra("portId"), jobId, 1);
        }


        // The fragments get their data later through setArguments plus setArg, not when they are
        // created. The request is posted to the pager, so it is sent once the pager's first layout
        // has created the pages' views that setArg fills.
        detail_vp.post(() -> ScheduleManagementDetailsImpl.getDetailInfo(jobId, new CallHandler<ScheduleDetailBean>() {
            @Override
            public void onSuccess(Response<ScheduleDetailBean> response) {
                // titles is null only after onDestroy, so this check drops a reply that arrives
                // after the screen is gone without touching the nulled fragment fields.
                if (response != null && titles != null){
                    ScheduleDetailBean bean = response.getResult();
                    if (bean != null){
                        type = String.valueOf(bean.getJobDetail().getType());
                        phoneNumber = bean.getPhone();
                        int receiveFlag = bean.getReceiveFlag();
                        // A receiveFlag of 0 shows the accept button; any other value shows the
                        // accepted button instead, so only one of the two is visible.
                        if (receiveFlag == 0){
                            form_accept.setVisibility(View.VISIBLE);
                            form_accepted.setVisibility(View.GONE);
                        }else{
                            form_accepted.setVisibility(View.VISIBLE);
                            form_accept.setVisibility(View.GONE);
                        }

                        // Each fragment is given its part of the detail under the key "arg", and
                        // setArg is called right after setArguments to apply it.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("arg", bean.getJobDetail());
                        jobInformationFragment.setArguments(bundle);
                        jobInformationFragment.setArg();

                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable("arg", bean.getShip());
                        shipInformationFragment.setArguments(bundle1);
                        shipInformationFragment.setArg();

                        // The scheduling fragment is filled only when its tab exists, because in
                        // audit mode it is never added to the pager.
                        if (titles.length == 3){
                            Bundle bds = new Bundle();
                            bds.putParcelable("arg", bean.getDispatchBean());
                            schedulingInfoFragment.setArguments(bds);
                            schedulingInfoFragment.setArg();
                        }

                    }
                }
            }
        }));

        // Fragment order here must line up with titles. With three titles, position 0 is
        // scheduling, 1 is job and 2 is ship; in audit mode job is 0 and ship is 1.
        if (titles.length == 3){
            fragments.add(schedulingInfoFragment);
        }
        fragments.add(jobInformationFragment);
        fragments.add(shipInformationFragment);

        detail_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The limit equals the page count, so every page stays created and each fragment's view is
        // kept for the detail reply to fill. With 3 pages and a limit of 3, page 0 and page 2 stay
        // within reach of each other.
        detail_vp.setOffscreenPageLimit(titles.length);
        tab_sliding.setViewPager(detail_vp);
        detail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step of a swipe and resets each tab that is present to its
                // top, so a page comes into view from its start.
                jobInformationFragment.setScrollTop();
                shipInformationFragment.setScrollTop();
                if (titles.length == 3){
                    schedulingInfoFragment.setScrollTop();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Click(R.id.form_contact)
    public void contact(){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // phoneNumber comes from the detail reply.
        startActivity(new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phoneNumber)));
    }

    @Click(R.id.btn_reject)
    public void rejectAudit(){
        // The typed text is read only when the confirm button is pressed, and it is sent as the
        // reason with status 0. A null reply means the rejection failed and the screen stays open;
        // otherwise the screen closes.
        EditText editView =new EditText(ScheduleManagementHistoryActivity.this);
        AlertDialog.Builder inputDialog =new AlertDialog.Builder(ScheduleManagementHistoryActivity.this);
        inputDialog.setTitle("请填写驳回原因").setView(editView);
        inputDialog.setPositiveButton("确定", (dialog, which) -> VisaServiceImpl.jobAudit(jobId, 0, editView.getText().toString(), response -> {
            if (response == null){
                ToastUtils.showLongToast("审核驳回失败，请稍后重试");
            }else{
                ToastUtils.showShortToast("审核驳回");
                finish();
            }
        })).show();
    }

    @Click(R.id.btn_accept)
    public void acceptAudit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ScheduleManagementHistoryActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("审核确认");
        builder.setMessage("是否确认审核通过？");
        // Approval sends status 1 with an empty reason. The dialog is dismissed when the reply
        // arrives, and the screen closes only on a non-null reply.
        builder.setPositiveButton("确认", (dialog, which) -> VisaServiceImpl.jobAudit(jobId, 1, "", response -> {
            dialog.dismiss();
            if (response == null){
                ToastUtils.showLongToast("审核通过失败，请稍后重试");
            }else{
                ToastUtils.showShortToast("审核通过");
                finish();
            }
        }));
        builder.setNegativeButton("关闭", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Click(R.id.form_accept)
    public void accept(){
        // The job is confirmed with predictionId from the intent and type from the detail reply. A
        // non-null reply swaps in the accepted button, a null reply restores the accept button,
        // and the dialog closes either way.
        VisaFormSubmitDialog dialog = new VisaFormSubmitDialog(ScheduleManagementHistoryActivity.this, R.style.MyDialog);
        dialog.show();
        dialog.setYesOnclickListener("确定", () -> IMJobServiceImpl.confirmJob(predictionId, type, response -> {
            if (response != null){
                form_accepted.setVisibility(View.VISIBLE);
                form_accept.setVisibility(View.GONE);
            }else{
                form_accept.setVisibility(View.VISIBLE);
                form_accepted.setVisibility(View.GONE);
            }
            dialog.dismiss();
        }));
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
    }

    @Override
    protected void onDestroy() {
        // Nulling titles is what makes a pending detail callback skip its work; the fragment
        // fields are cleared along with it.
        schedulingInfoFragment = null;
        shipInformationFragment = null;
        jobInformationFragment = null;
        titles = null;
        super.onDestroy();
    }
}
