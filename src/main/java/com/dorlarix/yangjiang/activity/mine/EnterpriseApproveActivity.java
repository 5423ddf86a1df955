/*
 * Shows and edits the current user's company certification record. Once the views are bound,
 * begin() fetches the record with the cached token, and getData() fills the labels, colours the
 * status and reveals the confirm button. Edits to the full name, short name, English name and port
 * go through other screens started for a result, and the answers come back in onActivityResult;
 * the chosen port id is held in station. Submitting validates the fields and asks for
 * confirmation. A record with an id is then posted directly; a record without one is first looked
 * up by name and port, and the user may join an existing company before setData() posts the bean.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.UpdateTextActivity_;
import com.dorlarix.yangjiang.activity.port.StationListActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CompanyInfoBean;
import com.dorlarix.yangjiang.dialog.CertificationDialog;
import com.dorlarix.yangjiang.dialog.PersonalDialog;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *        企业认证
 */

@EActivity(R.layout.activity_enterpriseapprove)
public class EnterpriseApproveActivity extends BaseActivity {
    @ViewById
    TextView company_name,company_abbr,port_name,port_type,company_Ename;
    @ViewById
    Button confirm;
    /**
     * Starts as an empty bean and is replaced by the fetched response. The full-name, short-name,
     * port and submit handlers check getResult() for null, so they do nothing until a result is
     * present.
     */
    private CompanyInfoBean companyInfoBean = new CompanyInfoBean();
    /**
     * Port id sent with both the name lookup and the submission. It is filled from the fetched
     * record or from the port picker's "id" extra, and submission stops with a toast while it is
     * empty.
     */
    private String station ="";
    @Override
    public void initView() {

    }

    @AfterViews
    void begin(){
        // The fetch starts only once the views are bound, because getData() writes straight into
        // the view fields.
        getUserInfo();
    }
    @Override
    public void initData() {

    }

    public void getUserInfo(){
        // Only a successful response with a body replaces companyInfoBean. A failed call is just
        // logged and an error status is ignored, so the labels stay as they were and this code
        // never makes confirm visible.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class).getCompanyInfo(UserCacheManager.getToken()).enqueue(new Callback<CompanyInfoBean>() {
            @Override
            public void onResponse(Call<CompanyInfoBean> call, Response<CompanyInfoBean> response) {
                if(response.isSuccessful() && response.body() != null){

                    companyInfoBean=response.body();
                    getData(companyInfoBean.getResult());
                }
            }

            @Override
            public void onFailure(Call<CompanyInfoBean> call, Throwable t) {
                Log.d("企业信息",t.toString());
            }
        });
    }


    public void getData(CompanyInfoBean.ResultBean resultBean){
        company_name.setText(resultBean.getCompanyName());
        company_Ename.setText(resultBean.getEname());
        company_abbr.setText(resultBean.getCompanyAbbr());
        // station stores the port id while port_name shows its display name; submit writes only
        // the id into the bean.
        station=resultBean.getStation();

        port_name.setText(resultBean.getStationName());
        // The comparisons put the literal first, so a null status reaches the final branch, which
        // shows the same uncertified label and colour as "0". Status "1" shows the certified label
        // and "2" shows pending review, each with its own colour resource.
        if("0".equals(resultBean.getCompanyStatus())){
            port_type.setText("未认证");
            port_type.setTextColor(getResources().getColor(R.color.color_A9B5C3));
        }else if("1".equals(resultBean.getCompanyStatus())){
            port_type.setText("已认证");
            port_type.setTextColor(getResources().getColor(R.color.color_78AC3D));
        }else if("2".equals(resultBean.getCompanyStatus())){
            port_type.setText("待审核");
            port_type.setTextColor(getResources().getColor(R.color.color_FF901C));
        } else {
            port_type.setText("未认证");
            port_type.setTextColor(getResources().getColor(R.color.color_A9B5C3));
        }
        confirm.setVisibility(View.VISIBLE);
    }
    @Click(R.id.personaldata_back)
    void onBreak(){
        finish();
    }

    @Click(R.id.rl_company_name)
    void onCompanyNameClick(){
        // Editing is allowed only when a result is loaded and its status is neither "1" nor "2".
        // For example, status "0" or null opens the editor, while "2" ignores the tap. Request
        // code 3 must match the result code checked in onActivityResult.
        if(companyInfoBean.getResult() != null && !"1".equals(companyInfoBean.getResult().getCompanyStatus())&& !"2".equals(companyInfoBean.getResult().getCompanyStatus())){
            Intent in = new Intent(this, UpdateTextActivity_.class);
            in.putExtra("type","3");
            in.putExtra("title","修改公司全称");
            in.putExtra("text",company_name.getText().toString());
            startActivityForResult(in,3);
        }
    }

    @Click(R.id.rl_company_Ename)
    void onCompanyEName(){
        // This editor opens without any status check, so the English name can be edited whatever
        // the record's status; it uses request code 6.
        Intent in = new Intent(this, UpdateTextActivity_.class);
        in.putExtra("type","6");
        in.putExtra("title","修改公司英文全称");
        in.putExtra("text",company_Ename.getText().toString());
        startActivityForResult(in,6);
    }

    @Click(R.id.rl_company_abbr)
    void onCompanyAbbrClick(){
        // Same status gate as the full-name editor, with request code 4.
        if(companyInfoBean.getResult() != null && !"1".equals(companyInfoBean.getResult().getCompanyStatus())&& !"2".equals(companyInfoBean.getResult().getCompanyStatus())){
            Intent in = new Intent(this, UpdateTextActivity_.class);
            in.putExtra("type","4");
            in.putExtra("title","修改公司简称");
            in.putExtra("text",company_abbr.getText().toString());
            startActivityForResult(in,4);
        }
    }

    @Click(R.id.rl_declare_port)
    void onCompanyPort(){
        // Same gate. The picker receives the current station id and display name, and it answers
        // on request code 5 with "id" and "port_name" extras.
        if(companyInfoBean.getResult() != null && !"1".equals(companyInfoBean.getResult().getCompanyStatus())&& !"2".equals(companyInfoBean.getResult().getCompanyStatus())){
            Intent in = new Intent(this, StationListActivity_.class);
            in.putExtra("station",station);
            in.putExtra("portName",port_name.getText().toString());
            startActivityForResult(in,5);
        }

    }

    @Click(R.id.confirm)
    void onSubmit(){
        // The three fields are checked in order (full name, short name, port), and only the first
        // empty one is reported.
        if(companyInfoBean.getResult()!=null) {
            if (TextUtils.isEmpty(company_name.getText().toString())) {
                ToastUtils.showLongToastSafe("公司全称不能为空");
                return;
            } else if (TextUtils.isEmpty(company_abbr.getText().toString())) {
                ToastUtils.showLongToastSafe("公司简称不能为空");
                return;
            } else if (TextUtils.isEmpty(station)) {
                ToastUtils.showLongToastSafe("申报港口不能为空");
                return;
            }
            // Text from the views is copied into the bean only after validation passes. The
            // English name is not copied here: the bean keeps either the fetched value or the one
            // stored when its editor returned.
            companyInfoBean.getResult().setCompanyAbbr(company_abbr.getText().toString());
            companyInfoBean.getResult().setCompanyName(company_name.getText().toString());
            companyInfoBean.getResult().setStation(station);

            PersonalDialog dialog = new PersonalDialog(this, R.style.MyDialog, "确定信息填写无误？");
            dialog.setYesOnclickListener(new PersonalDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    dialog.dismiss();
                    // An empty id sends the record through the name-and-port lookup and sets
                    // isUpdate to 0. A record with an id gets isUpdate 1 and is posted at once
                    // with setData(0), which closes the screen on success without the
                    // certification dialog.
                    if (TextUtils.isEmpty(companyInfoBean.getResult().getId())) {
                        getCheckCompanyByName();
                        companyInfoBean.getResult().setIsUpdate(0);
                    } else {
                        companyInfoBean.getResult().setIsUpdate(1);
                        setData(0);
                    }
                }
            });
            dialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the request code and an equal result code, so an answer of RESULT_OK
        // (-1) or a cancel (0) changes nothing, even when it carries data.
        if(data != null){
            if(requestCode==3 && resultCode==3){
                company_name.setText(data.getStringExtra("text"));
                companyInfoBean.getResult().setCompanyName(data.getStringExtra("text"));
            }else  if(requestCode==4 && resultCode==4) {
                company_abbr.setText(data.getStringExtra("text"));
                companyInfoBean.getResult().setCompanyAbbr(data.getStringExtra("text"));
            }else if(requestCode==5 && resultCode==5){
                // The port choice updates station and the label but not the bean; the bean
                // receives the new station only in onSubmit.
                station=data.getStringExtra("id");
                port_name.setText(data.getStringExtra("port_name"));
            }else if(requestCode==6 && resultCode==6) {
                company_Ename.setText(data.getStringExtra("text"));
                if(companyInfoBean.getResult() != null) {
                    companyInfoBean.getResult().setEname(data.getStringExtra("text"));
                }
            }
        }
    }

    /**按名称检查公司是否已存在*/
    public void  getCheckCompanyByName(){
        // The lookup sends the typed full name and the chosen station id. A non-null result means
        // a matching company exists: the user is asked to join, and on yes its id is copied into
        // this record and the record is posted with setData(0). No result clears the id and posts
        // with setData(1), which afterward shows the certification dialog.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class).getCheckCompanyByName(company_name.getText().toString(),station,UserCacheManager.getToken()).enqueue(new Callback<CompanyInfoBean>() {
            @Override
            public void onResponse(Call<CompanyInfoBean> call, Response<CompanyInfoBean> response) {
                if(response.isSuccessful()){
                    CompanyInfoBean bean=response.body();
                    if(bean.getResult() != null) {
                        PersonalDialog dialog = new PersonalDialog(EnterpriseApproveActivity.this, R.style.MyDialog, "当前公司已存在，确认加入？");
                        dialog.setYesOnclickListener(new PersonalDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                companyInfoBean.getResult().setId(bean.getResult().getId());
                                dialog.dismiss();
                                setData(0);
                            }
                        });
                        dialog.show();
                    }else {
                        companyInfoBean.getResult().setId("");
                        setData(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyInfoBean> call, Throwable t) {
                Log.d("检查公司是否存在：",t.toString());
            }
        });
    }

    /**
     * type decides what happens after a successful post. With 1, the certification dialog opens
     * with the station id and the screen finishes when the dialog is confirmed; any other value
     * finishes at once. An error status or a failed call leaves the screen open, and failures are
     * only logged.
     */
    public void setData(int type){
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class).setPortDataList(companyInfoBean.getResult(),UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()&& response != null){
                    if(type==1){
                        certificationDialog = new CertificationDialog(EnterpriseApproveActivity.this,R.style.MyDialog,
                                new CertificationDialog.onCheck(){

                                    @Override
                                    public void onCheck() {
                                        certificationDialog.dismiss();
                                        finish();
                                    }
                                },station,"");
                        certificationDialog.show();
                    }else {
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("提交企业认证信息：",t.toString());
            }
        });
    }
    /**
     * Kept as a field because the dialog's onCheck callback is created inside the dialog's own
     * constructor call. A local variable could not be referenced there before it is assigned.
     */
    CertificationDialog certificationDialog;
}
