/*
 * Shows a searchable, pull-to-refresh list of people fetched from the server, and opens a visa
 * history screen for the one tapped. After the views are bound, begin wires the search box, the
 * clear icon and the refresh layout to getAviewData. That method requests one page and replaces
 * the RecyclerView's adapter with a fresh one built from the response. The search text is the only
 * filter. Refreshing and clearing the box both reload with an empty name, while the keyboard
 * action reloads with the trimmed text. The list field is shared between the response handler and
 * the item click handler.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.visa.EmptyAdapter;
import com.dorlarix.yangjiang.adapter.visa.NewVisaListAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.VisaAviewBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.listener.OnItemClickListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签证单列表
 */
@EActivity(R.layout.activity_visa_list_new)
public class NewVisaListActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_visa_list_back;
    @ViewById
    RecyclerView rv_visa_list;
    @ViewById
    SmartRefreshLayout sr_visa_list;
    @ViewById
    EditText et_visa_list_search;
    @ViewById
    ImageView iv_clean_icon, iv_nothing_icon;

    /**
     * Holds the last successful response body; listBeans is its list and is what item clicks index
     * into.
     */
    VisaAviewBean aviewBean;
    /**
     * Page index sent with every request; it stays 1 here, with a page size of 10 set in
     * getAviewData.
     */
    private int pageNumber = 1;
    List<VisaAviewBean.ListBean> listBeans;
    private EmptyAdapter emptyAdapter;
    private NewVisaListAdapter adapter;
    /**
     * Hint text read from the layout at start, kept so it can be restored after the focus listener
     * clears it.
     */
    private String mHint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void begin() {
        // Runs after view binding, so the search box and the hint from the layout are available.
        mHint = et_visa_list_search.getHint().toString();
        rv_visa_list.setLayoutManager(new LinearLayoutManager(this));
        // Initial load with no name filter.
        getAviewData("");
        setListener();
    }
    private void setListener() {
        sr_visa_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the refresh layout's no-more-data state before reloading the unfiltered
                // list.
                refreshLayout.setNoMoreData(false);
                getAviewData("");
            }
        });
        et_visa_list_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for any editor action, not only search; returning false lets the EditText
                // still apply its default handling for that action.
                getAviewData(et_visa_list_search.getText().toString().trim());
                return false;
            }
        });
        et_visa_list_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint disappears while the box has focus and comes back when it loses focus.
                if (hasFocus){
                    et_visa_list_search.setHint(null);
                }else {
                    et_visa_list_search.setHint(mHint);
                }
            }
        });
        et_visa_list_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by hand or with the clear icon, reloads the unfiltered list,
                // so the search is undone without another keypress.
                if (TextUtils.isEmpty(s.toString())){
                    getAviewData("");
                    iv_clean_icon.setVisibility(View.GONE);
                }else {
                    iv_clean_icon.setVisibility(View.VISIBLE);
                }

            }
        });
        iv_clean_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_clean_icon.setVisibility(View.GONE);
                // Setting the text to empty triggers afterTextChanged, which hides the icon again
                // and reloads the unfiltered list.
                et_visa_list_search.setText("");
                et_visa_list_search.setHint(mHint);
            }
        });
    }

    @Click(R.id.ll_visa_list_back)
    void onBack() {
        finish();
    }

    //获取引航员列表
    public void getAviewData(String name) {
        // Sends the name, the page number, a page size of 10 and the cached login token; Retrofit
        // delivers the callback on the main thread, so views are touched directly.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .getPilotLists(name, pageNumber, 10, UserCacheManager.getToken())
                .enqueue(new Callback<VisaAviewBean>() {
                    @Override
                    public void onResponse(Call<VisaAviewBean> call, Response<VisaAviewBean> response) {
                        // Hides any loading dialog on every outcome.
                        HttpDialogHelper.getInstance().hide();
                        if (response.isSuccessful()) {
                            aviewBean = response.body();
                            listBeans = aviewBean.getList();
                            sr_visa_list.setVisibility(View.VISIBLE);
                            iv_nothing_icon.setVisibility(View.GONE);
                            // A new adapter is built on every response, so earlier rows are
                            // replaced rather than appended to.
                            adapter = new NewVisaListAdapter(NewVisaListActivity.this, listBeans, new OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int position) {
                                    Intent intent = new Intent(NewVisaListActivity.this, VisaHistoryActivity_.class);
                                    // Reads the activity's listBeans at click time, which is the
                                    // list from the latest response, and passes that row's name
                                    // and userId to the history screen.
                                    intent.putExtra("name",listBeans.get(position).getName());
                                    intent.putExtra("userId",listBeans.get(position).getUserId());
                                    startActivity(intent);
                                }
                            });
                            // The EmptyAdapter wraps the real adapter and is what the RecyclerView
                            // actually holds.
                            emptyAdapter = new EmptyAdapter(adapter,NewVisaListActivity.this);
                            rv_visa_list.setAdapter(emptyAdapter);
                        } else {
                            // A non-2xx response hides the whole refresh layout and shows the
                            // empty-state image instead.
                            sr_visa_list.setVisibility(View.GONE);
                            iv_nothing_icon.setVisibility(View.VISIBLE);
                        }
                        // Called on both branches so the pull-to-refresh spinner stops after any
                        // server reply.
                        sr_visa_list.finishRefresh();
                    }

                    @Override
                    public void onFailure(Call<VisaAviewBean> call, Throwable throwable) {
                        HttpDialogHelper.getInstance().hide();
                        sr_visa_list.finishRefresh();
                        // A network or parsing failure keeps the current list on screen and only
                        // shows a toast.
                        ToastUtils.showLongToast("请求数据失败，请检查网络");
                    }
                });
    }
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

}
