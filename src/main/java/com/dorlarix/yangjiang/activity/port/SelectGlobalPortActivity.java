/*
 * Lets the user pick a port and hands the chosen name and code back to the caller with result code
 * 2, then closes. On start it fetches port categories and the user's commonly used ports in two
 * parallel requests, caches each successful response in SQLite and falls back to that cache when a
 * request fails. The left list holds the categories, with a locally added "常用" entry at position
 * 0. Choosing that entry shows the commonly used panel (a history grid plus an A–Z list driven by
 * the side bar); any other entry shows that category's ports grouped by country. Typing in the
 * search box sends a request per change and swaps the right side to a results list, while a soft
 * keyboard listener shows or hides a dark overlay and the cancel button.
 */
package com.dorlarix.yangjiang.activity.port;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.CommonlyUsedAdapter;
import com.dorlarix.yangjiang.adapter.GlobalPortAdapter;
import com.dorlarix.yangjiang.adapter.PortSortAdapter;
import com.dorlarix.yangjiang.adapter.SelectGlobalPortSearchAdapter;
import com.dorlarix.yangjiang.adapter.allPortBeanListAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CommonlyUsedBean;
import com.dorlarix.yangjiang.bean.GlobalPortSearchBean;
import com.dorlarix.yangjiang.bean.PortSortBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SoftInputUtil;
import com.dorlarix.yangjiang.utils.SoftKeyBoardListener;
import com.dorlarix.yangjiang.view.AZSideBarView;
import com.dorlarix.yangjiang.view.AllPortAZTitleDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_select_global_port)
public class SelectGlobalPortActivity extends BaseActivity {


    /**
     * rl_right holds the commonly used panel and rl_right_global the country-grouped ports;
     * rl_right_list and rl_search swap between the normal lists and the search results.
     */
    @ViewById
    RelativeLayout rl_right, rl_right_global, rl_right_list, rl_search;
    @ViewById
    LinearLayout img_back, ll_clear;
    @ViewById
    RecyclerView recycler_left, recycler_right_top, recycler_right_boom, global_recycler, recycler_search;
    @ViewById
    TextView tv_port_title;
    private PortSortAdapter portSortAdapter;
    private CommonlyUsedAdapter commonlyUsedAdapter;
    private GlobalPortAdapter globalPortAdapter;
    private allPortBeanListAdapter allPortBeanListAdapter;
    private SelectGlobalPortSearchAdapter searchAdapter;
    /**
     * Each of these beans is replaced by the body of its response or by the object read from the
     * cache.
     */
    private PortSortBean portSortBean = new PortSortBean();
    private CommonlyUsedBean commonlyUsedBean = new CommonlyUsedBean();
    private GlobalPortSearchBean globalPortSearchBean = new GlobalPortSearchBean();
    /**
     * Read from the launching intent, where a missing extra gives 0; only the value 1 changes the
     * title, to "下一港".
     */
    private int from;
    @ViewById
    AZSideBarView bar_list;

    /**
     * Position 0 is the synthetic "常用" entry and later positions are server categories, so indices
     * here match the left adapter's positions and the index passed to initRight.
     */
    private List<PortSortBean.ListBean> portSortList = new ArrayList<>();
    /**
     * Feeds the three-column grid; its positions are the indices the grid callback uses.
     */
    private List<CommonlyUsedBean.ResultBean.HistoryPortBean> rightTopList = new ArrayList<>();
    /**
     * Feeds the A–Z list and its letter headers; the side bar looks up positions in this list
     * through its adapter.
     */
    private List<CommonlyUsedBean.ResultBean.AllPortBean> allPortBeanList = new ArrayList<>();
    private List<GlobalPortSearchBean.ListBean> searchList = new ArrayList<>();

    @AfterViews
    void after() {
        from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            tv_port_title.setText("下一港");
        }

        //港口分类
        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectGlobalPortActivity.this);
        recycler_left.setLayoutManager(layoutManager);
        // Tapping a category passes its position to initRight, which updates the check flags and
        // picks which right-hand panel is shown.
        portSortAdapter = new PortSortAdapter(SelectGlobalPortActivity.this, new PortSortAdapter.onChick() {
            @Override
            public void onItemCheck(int index) {
                initRight(index);
            }
        });
        recycler_left.setAdapter(portSortAdapter);

        //常用港口
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectGlobalPortActivity.this, 3);
        recycler_right_top.setLayoutManager(gridLayoutManager);
        commonlyUsedAdapter = new CommonlyUsedAdapter(SelectGlobalPortActivity.this, new
                CommonlyUsedAdapter.onItemcheeck() {
                    @Override
                    public void onitem(int index) {
                        Intent intent = new Intent();
                        intent.putExtra("name", rightTopList.get(index).getName());
                        intent.putExtra("code", rightTopList.get(index).getCode());
                        // Every picker on this screen returns the same contract: result code 2
                        // with "name" and "code" extras, after which the activity finishes.
                        setResult(2, intent);
                        finish();
                    }
                });
        recycler_right_top.setAdapter(commonlyUsedAdapter);

        //全部
        LinearLayoutManager layoutManagerAll = new LinearLayoutManager(SelectGlobalPortActivity.this);
        recycler_right_boom.setLayoutManager(layoutManagerAll);
        // The decoration draws the letter group titles over the all-ports list.
        recycler_right_boom.addItemDecoration(new
                AllPortAZTitleDecoration(new AllPortAZTitleDecoration.TitleAttributes(SelectGlobalPortActivity.this)));
        allPortBeanListAdapter = new allPortBeanListAdapter(SelectGlobalPortActivity.this, new allPortBeanListAdapter.onCheck() {
            @Override
            public void onItemCheck(int index) {
                Intent intent = new Intent();
                intent.putExtra("name", allPortBeanList.get(index).getName());
                intent.putExtra("code", allPortBeanList.get(index).getCode());
                setResult(2, intent);
                finish();
            }
        });
        recycler_right_boom.setAdapter(allPortBeanListAdapter);

        //全球港口
        LinearLayoutManager globalManager = new LinearLayoutManager(SelectGlobalPortActivity.this);
        global_recycler.setLayoutManager(globalManager);
        globalPortAdapter = new GlobalPortAdapter(SelectGlobalPortActivity.this, new GlobalPortAdapter.onCheeck() {
            @Override
            public void onCheck(int first, int second) {
                Intent intent = new Intent();
                // first is the country position and second the port within that country, both
                // resolved against the category stored in index by the last initRight call.
                intent.putExtra("name", portSortList.get(index).getCountryMapList().get(first).getCountryPortList().get(second).getName());
                intent.putExtra("code", portSortList.get(index).getCountryMapList().get(first).getCountryPortList().get(second).getCode());
                setResult(2, intent);
                finish();
            }
        });
        global_recycler.setAdapter(globalPortAdapter);

        //搜索列表
        LinearLayoutManager searManager = new LinearLayoutManager(SelectGlobalPortActivity.this);
        recycler_search.setLayoutManager(searManager);
        searchAdapter = new SelectGlobalPortSearchAdapter(SelectGlobalPortActivity.this, new SelectGlobalPortSearchAdapter.onCheck() {
            @Override
            public void onItemCheck(int index) {
                Intent intent = new Intent();
                intent.putExtra("name", searchList.get(index).getName());
                intent.putExtra("code", searchList.get(index).getCode());
                setResult(2, intent);
                finish();
            }
        });
        recycler_search.setAdapter(searchAdapter);


        // Both requests are asynchronous and independent, so their callbacks may arrive in either
        // order.
        getHttpData();
        getHttpCommonlyUsed();

        // Wires the A–Z side bar to the all-ports list.
        initEvent();
        /*软键盘变化监听*/
        SoftKeyBoardListener.setListener(SelectGlobalPortActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The overlay and cancel button appear only while the keyboard is up; keyBoardHide
                // reverses both.
                view_black.setVisibility(View.VISIBLE);
                quxiao.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                view_black.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
            }
        });

    }


    /**
     * 获取港口列表
     */
    public void getHttpData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getPortSort(UserCacheManager.getToken())
                .enqueue(new Callback<PortSortBean>() {

                    @Override
                    public void onResponse(Call<PortSortBean> call, Response<PortSortBean> response) {
                        // The shared loading dialog is hidden before the response is examined, so
                        // it closes even when the body is not used.
                        HttpDialogHelper.getInstance().hide();
                        if (response.isSuccessful() && response != null) {
                            // Clearing first keeps a repeated successful load from duplicating
                            // entries; the synthetic entry is then re-added in front and marked
                            // checked so the left list highlights it.
                            portSortList.clear();
                            portSortBean = response.body();
                            PortSortBean.ListBean listBean = new PortSortBean.ListBean();
                            listBean.setPortSort("常用");
                            listBean.setCheck(true);
                            portSortList.add(listBean);
                            portSortList.addAll(portSortBean.getList());
                            portSortAdapter.allData(portSortList);
                            portSortAdapter.notifyDataSetChanged();

                            //缓存港口数据
                            SQLiteUtils.getInstance().deleteCache(60, "global_port_list");
                            SQLiteUtils.getInstance().addCache(portSortBean, 60, "global_port_list");
                        }

                    }

                    @Override
                    public void onFailure(Call<PortSortBean> call, Throwable t) {
                        Log.d("港口分类列表", t.toString());
                        HttpDialogHelper.getInstance().hide();
                        // On a network failure the categories are rebuilt from the last cached
                        // response.
                        initPortWithCache();
                    }
                });
    }

    /**初始化数据
     *
     */
    private void initPortWithCache() {
        // Any exception raised while reading or applying the cache is caught and ignored, leaving
        // the category list as far as it got.
        try {
            portSortBean = (PortSortBean)SQLiteUtils.getInstance().getCache(60, "global_port_list", PortSortBean.class);
            PortSortBean.ListBean listBean = new PortSortBean.ListBean();
            listBean.setPortSort("常用");
            listBean.setCheck(true);
            portSortList.add(listBean);
            portSortList.addAll(portSortBean.getList());
            portSortAdapter.allData(portSortList);
            portSortAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**初始化常用港口数据
     *
     */
    private void initCommonWithCache() {
        try {
            // The key is prefixed with the user id, so each user's commonly used ports are cached
            // separately.
            commonlyUsedBean = (CommonlyUsedBean)SQLiteUtils.getInstance().getCache(60, UserCacheManager.getUserId()+ "_common_port",
                    CommonlyUsedBean.class);
            // History ports go to the grid and all ports to the A–Z list, both appended to their
            // current contents.
            rightTopList.addAll(commonlyUsedBean.getResult().getHistoryPort());
            allPortBeanList.addAll(commonlyUsedBean.getResult().getAllPort());
            commonlyUsedAdapter.addData(rightTopList);
            commonlyUsedAdapter.notifyDataSetChanged();

            allPortBeanListAdapter.addData(allPortBeanList);
            allPortBeanListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**
     * 获取常用港口列表
     */
    public void getHttpCommonlyUsed() {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getCommonlyUsed(UserCacheManager.getToken())
                .enqueue(new Callback<CommonlyUsedBean>() {

                    @Override
                    public void onResponse(Call<CommonlyUsedBean> call, Response<CommonlyUsedBean> response) {
                        HttpDialogHelper.getInstance().hide();
                        if (response.isSuccessful() && response != null) {
                            commonlyUsedBean = response.body();
                            // The same split as in initCommonWithCache: history ports feed the
                            // grid and all ports feed the lettered list.
                            rightTopList.addAll(commonlyUsedBean.getResult().getHistoryPort());
                            allPortBeanList.addAll(commonlyUsedBean.getResult().getAllPort());
                            commonlyUsedAdapter.addData(rightTopList);
                            commonlyUsedAdapter.notifyDataSetChanged();

                            allPortBeanListAdapter.addData(allPortBeanList);
                            allPortBeanListAdapter.notifyDataSetChanged();

                            //缓存常用港口
                            SQLiteUtils.getInstance().deleteCache(60, UserCacheManager.getUserId()+ "_common_port");
                            SQLiteUtils.getInstance().addCache(commonlyUsedBean, 60, UserCacheManager.getUserId()+ "_common_port");

                        }

                    }

                    @Override
                    public void onFailure(Call<CommonlyUsedBean> call, Throwable t) {
                        Log.d("常用港口列表", t.toString());
                        HttpDialogHelper.getInstance().hide();
                        // A failed request falls back to this user's cached commonly used ports.
                        initCommonWithCache();
                    }
                });
    }

    /**
     * 搜索
     */
    public void getHttpSearch(String key) {
        // Each non-empty text change sends its own request. Only a response whose key still
        // matches the search text replaces the shown results.
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getSearch(key, UserCacheManager.getToken())
                .enqueue(new Callback<GlobalPortSearchBean>() {

                    @Override
                    public void onResponse(Call<GlobalPortSearchBean> call, Response<GlobalPortSearchBean> response) {
                        // key is the text that started this request, e.g. typing "sh" then "sha"
                        // sends two requests, and if the "sh" reply arrives after the text has
                        // become "sha" it is dropped here.
                        if (!key.equals(et_search.getText().toString())) {
                            return;
                        }

                        if (response.isSuccessful() && response != null) {

                            globalPortSearchBean = response.body();
                            searchList.clear();
                            searchList.addAll(globalPortSearchBean.getList());
                            // Showing results hides the normal lists and the dark overlay so the
                            // result list can be tapped.
                            rl_search.setVisibility(View.VISIBLE);
                            rl_right_list.setVisibility(View.GONE);
                            view_black.setVisibility(View.GONE);
                            searchAdapter.addData(searchList);
                            searchAdapter.notifyDataSetChanged();

                        }

                    }

                    @Override
                    public void onFailure(Call<GlobalPortSearchBean> call, Throwable t) {
                        // A failed search is only logged; whatever results were shown before stay
                        // on screen.
                        Log.d("全球港口", t.toString());
                    }
                });
    }


    /** 右侧bar监听事件
     *
     */
    private void initEvent() {
        bar_list.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = allPortBeanListAdapter.getSortLettersFirstPosition(letter);
                if (position != -1) {
                    // With a LinearLayoutManager an offset of 0 puts the letter's first port at
                    // the top of the list; other managers only scroll until that position is
                    // visible.
                    if (recycler_right_boom.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recycler_right_boom.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        recycler_right_boom.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds the selected category position, 0 until initRight runs; the country-grouped click
     * handler reads it to find the tapped port.
     */
    public int index;

    /**
     * 刷新右侧数据
     */

    private void initRight(int indexNum) {
        index = indexNum;
        // All flags are cleared and then only the chosen entry is set, so the left list highlights
        // a single category.
        for (PortSortBean.ListBean bean : portSortList
                ) {
            bean.setCheck(false);
        }
        portSortList.get(indexNum).setCheck(true);
        portSortAdapter.allData(portSortList);
        portSortAdapter.notifyDataSetChanged();


        // Position 0 is the synthetic "常用" entry, which has no country data and shows the commonly
        // used panel instead.
        if (indexNum == 0) {
            rl_right.setVisibility(View.VISIBLE);
            rl_right_global.setVisibility(View.GONE);
        } else {
            rl_right.setVisibility(View.GONE);
            rl_right_global.setVisibility(View.VISIBLE);
            // The chosen category's country groups replace what the global adapter shows, e.g.
            // tapping position 2 shows portSortList.get(2)'s countries.
            globalPortAdapter.addData(portSortList.get(indexNum).getCountryMapList());
            globalPortAdapter.notifyDataSetChanged();
        }
    }


    @Click(R.id.img_back)
    void onBack() {

        finish();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {

    }


    @ViewById
    EditText et_search;
    @ViewById
    TextView quxiao;
    @ViewById
    RelativeLayout ll_search;
    @ViewById
    RelativeLayout view_black;


    @Click(R.id.view_black)
    void onHidden() {
        // Hiding the keyboard also fires keyBoardHide, which hides the overlay and cancel button
        // as well.
        view_black.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /*
    输入完成后操作
     */
    @TextChange(R.id.et_search)
    void searchName(TextView tv, CharSequence onTextChanged) {
        // Empty text restores the normal lists, shows the dark overlay again and hides the clear
        // button.
        if (TextUtils.isEmpty(onTextChanged)) {
            rl_search.setVisibility(View.GONE);
            rl_right_list.setVisibility(View.VISIBLE);
            view_black.setVisibility(View.VISIBLE);
            ll_clear.setVisibility(View.GONE);
        } else {
            ll_clear.setVisibility(View.VISIBLE);
            // Every non-empty change starts a request; getHttpSearch drops any reply whose key no
            // longer matches the box.
            getHttpSearch(onTextChanged.toString());
        }
    }

    /*
    清空
     */
    @Click(R.id.ll_clear)
    void onclearText() {
        // Setting empty text fires searchName, which already restores the lists and hides the
        // clear button; the lines below set the same visibilities.
        et_search.setText("");
        rl_search.setVisibility(View.GONE);
        rl_right_list.setVisibility(View.VISIBLE);
        view_black.setVisibility(View.VISIBLE);
    }

    @Click(R.id.quxiao)
    void Cancel() {
        // Clearing the text makes searchName show the overlay, so the GONE set below must come
        // after it to leave the overlay hidden.
        et_search.setText("");
        quxiao.setVisibility(View.GONE);
        rl_search.setVisibility(View.GONE);
        rl_right_list.setVisibility(View.VISIBLE);
        view_black.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Tapping this view focuses the search box and opens the keyboard, which in turn triggers
     * keyBoardShow to bring up the overlay and the cancel button.
     */
    @Click(R.id.view_ex)
    void setRequestFocus() {
        et_search.requestFocus();
        SoftInputUtil.showSoftInput(this);
    }
}
