/*
 * Lists moments fetched with the "my" list type in a refreshable, pageable list, and opens the
 * create screen from the right header image. Every load goes through loadData with the shared page
 * counter: pull-to-refresh, item deletion and onResume reset it to 1, while load-more increments
 * it. A page 1 reply is compared with the adapter's items by changedList, which either keeps the
 * existing objects and copies the changed fields into them or has the whole list replaced; later
 * pages are appended.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MomentItemAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mymoment)
public class MyMomentActivity extends BaseActivity {
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    private List<Moment> data = new ArrayList<>();
    private MomentItemAdapter mAdapter;
    @ViewById
    TextView tv_right;
    @ViewById
    ImageView nothing;
    @ViewById
    ImageView img_right;
    /**
     * Page last requested; starts at 1 and is reset to 1 whenever the list is reloaded from the
     * top.
     */
    private int pagerNumber = 1;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @AfterViews
    void afterViews() {
        setBack();
        setTitle("我的港航圈");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Deleting an item reloads page 1, which either refreshes items in place or replaces the
        // list.
        mAdapter = new MomentItemAdapter(this, R.layout.moment_item, data,new MomentItemAdapter.itemDetele() {
            @Override
            public void itemDetele() {
                pagerNumber = 1;
                loadData(pagerNumber);
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // First load; onResume requests page 1 again as the screen comes up.
        loadData(pagerNumber);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagerNumber = 1;
                loadData(pagerNumber);
            }
        });

        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, e.g. after page 1 a load-more asks for
                // page 2.
                pagerNumber++;
                loadData(pagerNumber);
            }
        });

    }

    public void loadData(int pageNumber) {
        MomentServiceImpl.getMomentList("my", pageNumber, new CallListHandler<Moment>() {

            @Override
            public void onSuccess(PagableResponse<Moment> response) {
                // A null reply or list leaves the shown items unchanged.
                if (response == null || response.getList() == null) {
                    return;
                }
                if (pageNumber == 1) {
                    if (changedList(response.getList())) {
                        mAdapter.setNewData(response.getList());
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The empty-state image is toggled only for page 1; an empty later page just
                    // appends nothing.
                    if (response.getList().size() <= 0) {
                        nothing.setVisibility(View.VISIBLE);
                    } else {
                        nothing.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.addData(response.getList());
                }
            }
        });
        // These run once getMomentList returns, not from onSuccess.
        swipe_ly.finishLoadMore();
        swipe_ly.finishRefresh();
    }

    /**
     * @description:校检 数据有无更新
     */
    private boolean changedList(List<Moment> list) {
        // Returns true when the sizes differ, an adapter item is not a Moment, or an id at the
        // same position differs; otherwise it copies comments, like users, like count and like
        // flag into the existing items and returns false. E.g. adapter ids [a, b] with reply [a,
        // b] give false with updated counts, while reply [a, b, c] gives true. With no adapter
        // list it returns false.
        if (mAdapter.getData() != null) {
            if (list.size() != mAdapter.getData().size()) {
                return true;
            }
            for (int i = 0; i < list.size(); i++) {
                if (!(mAdapter.getData().get(i) instanceof Moment)) {
                    return true;
                }
                Moment newarticle = list.get(i);
                Moment oldarticle = mAdapter.getData().get(i);
                if (!newarticle.getMoment_id().equals(oldarticle.getMoment_id())) {
                    return true;
                }
                oldarticle.setComments(newarticle.getComments());
                oldarticle.setLike_users(newarticle.getLike_users());
                oldarticle.setLikes(newarticle.getLikes());
                oldarticle.setIs_like(newarticle.isIs_like());
            }
        }
        return false;
    }

    @Click(R.id.img_right)
    void onImageRight() {
        // Without a cached ID card number the real-name dialog is shown and a tracking event
        // recorded; otherwise the create screen opens with textType "0".
        if (TextUtils.isEmpty(UserCacheManager.getIdCard())) {
            RealNameDialog realNameDialog = new RealNameDialog(this, R.style.MyDialog);
            BuriedpointUtils utils = new BuriedpointUtils();
            utils.getBuriedpoint(this, "chat_realName_pop");
            realNameDialog.show();
        } else {
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("textType", "0");
            ActivityHelper.showActivity(this, MomentCreateTwoActivity_.class, stringStringMap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on each return to this screen, so items changed elsewhere show up.
        pagerNumber = 1;
        loadData(pagerNumber);
    }
}
