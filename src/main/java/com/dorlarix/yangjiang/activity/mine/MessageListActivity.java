/*
 * Shows a paged message list with 20 messages per page. It uses SmartRefreshLayout for
 * pull-to-refresh and load-more. The open_add view toggles a menu that offers mark-all-read and
 * delete-all. onResume, refresh, read-all and delete-all each clear the adapter, reset to page 1
 * and reload. A successful page response replaces the cache entry keyed by 13 and the user id,
 * then is appended through afterData. When the first page fails, that cached body is shown
 * instead.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.liys.doubleclicklibrary.ViewDoubleHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_message_list)
public class MessageListActivity extends BaseActivity {

    @ViewById
    TextView gengduo;
    @ViewById
    LinearLayout menu, lin_delete_all, lin_read_all;
    @ViewById
    RelativeLayout open_add;
    @ViewById
    ImageView nothing;
    @ViewById
    ImageView sanjiao;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void begin(){
        ViewDoubleHelper.cancelHookView(R.id.open_add);
        //下拉刷新
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapter.clearData();
                // Notifying right away draws the emptied list before the new page arrives.
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                http_listVist();
            }
        });
        //上拉加载更多
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; onFailure steps it back, so a failed load-more
                // retries the same page.
                pageNumber++;
                // Hidden while loading; afterData shows it again when a later page comes back
                // short.
                gengduo.setVisibility(View.GONE);
                http_listVist();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.clearData();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        http_listVist();
    }

    /**
     * True while the menu is hidden. http_listVist sets it back to true as it hides the menu,
     * keeping the flag in step with what is visible.
     */
    private boolean isClick = true;

    @Click(R.id.open_add)
    public void clickMenu() {
        if (isClick) {
            isClick = false;
            menu.setVisibility(View.VISIBLE);
            sanjiao.setVisibility(View.VISIBLE);
        } else {
            isClick = true;
            menu.setVisibility(View.GONE);
            sanjiao.setVisibility(View.GONE);
        }

    }

    /**
     * The request runs in the background while the menu closes at once.
     */
    @Click(R.id.lin_read_all)
    public void clickReadAll() {
        http_readAll();
        menu.setVisibility(View.GONE);
        sanjiao.setVisibility(View.GONE);
    }

    @Click(R.id.lin_delete_all)
    public void clickDeleteAll() {
        deleteAllMessages();
        menu.setVisibility(View.GONE);
        sanjiao.setVisibility(View.GONE);
    }

    /**
     * JsonArray.remove throws IndexOutOfBoundsException when pos is outside 0 to size-1.
     */
    void delete(int pos) {
        adapter.list.remove(pos);
        adapter.notifyDataSetChanged();
    }

    MessageListAdapter adapter;

    int pageNumber = 1;

    @AfterViews
    public void afterViews() {
        setBack();
        adapter = new MessageListAdapter(this);

        // canScrollVertically returning false stops the RecyclerView from scrolling vertically by
        // itself.
        listView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        listView.setAdapter(adapter);

    }

    @ViewById
    RecyclerView listView;

    /**
     * Deletion starts only from the confirm button, which dismisses the dialog first; the cancel
     * button only dismisses.
     */
    void deleteAllMessages() {
        ImageMessageDialog messageDialog = new ImageMessageDialog(this, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
        messageDialog.setMessage("是否确认删除全部消息（不可恢复）？");
        messageDialog.setHasButton(true);
        messageDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                messageDialog.dismiss();
                http_deleteAll();
            }
        });

        messageDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    /**
     * Runs after confirmation; on a successful reply with a body it shows a toast, then reloads
     * from page 1.
     */
    void http_deleteAll() {
        Tool.getInterface().deleteAllMessages(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("清空消息成功", response.toString());

                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body != null) {

                        ToastUtils.showLongToast("消息全部清除成功。");

                        //重新请求列表刷新数据
                        adapter.clearData();
                        // Reset after the clear so the reload fetches the first page instead of
                        // appending the next one.
                        pageNumber = 1;
                        http_listVist();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Log.d("全读消息失败", JSON.toJSONString(call));
                Log.d("全读消息失败", JSON.toJSONString(throwable));
                Toast.makeText(MessageListActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads from page 1 before showing the toast, so the list shows the read state once the new
     * page arrives.
     */
    void http_readAll() {
        Tool.getInterface().readAllMessage(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("全读消息成功", response.toString());

                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body != null) {

                        //重新请求列表刷新数据
                        adapter.clearData();
                        pageNumber = 1;
                        http_listVist();

                        ToastUtils.showLongToast("消息设置全读成功。");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Log.d("全读消息失败", JSON.toJSONString(call));
                Log.d("全读消息失败", JSON.toJSONString(throwable));
                Toast.makeText(MessageListActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each request also closes the menu, so refresh and load-more never leave it open over the
     * list.
     */
    void http_listVist() {
        menu.setVisibility(View.GONE);
        sanjiao.setVisibility(View.GONE);
        isClick = true;
        // Page size 20 here must match the limit afterData uses to decide whether the list has
        // more pages.
        Tool.getInterface().listMessage(pageNumber,20, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询消息列表成功", response.toString());

                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    // The old entry is deleted before afterData, even when the body is null. The
                    // new body is stored afterwards, so the entry always holds the most recent
                    // successful page, whichever page number it was: after loading page 2 it holds
                    // only page 2.
                    SQLiteUtils.getInstance().deleteCache(13,UserCacheManager.getUserId()); //空的也删缓存
                    afterData(body);

                    //埋点
                    new BuriedpointUtils().getBuriedpoint(MessageListActivity.this,"notification_showList");

                    //新增缓存
                    SQLiteUtils.getInstance().addCache(body, 13,UserCacheManager.getUserId());

                }
                // Both indicators are stopped whichever gesture started the request, whatever the
                // status or body.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Log.d("查询消息列表失败", com.alibaba.fastjson.JSON.toJSONString(call));
                Log.d("查询消息列表失败", com.alibaba.fastjson.JSON.toJSONString(throwable));
                // Guarded because the view may already be gone when a late failure arrives.
                if(swipe_ly!=null) {
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                }
                Toast.makeText(MessageListActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();

                // A failed later page is requested again next time, and the cache is not appended to it.
                if (pageNumber > 1) {
                    pageNumber--;
                    return;
                }

                // 读取缓存
                Gson gson = new Gson();
                // The cached body is read only for a failed first page. It is the last page that
                // succeeded, as stored in onResponse.
                JsonObject body = (JsonObject) SQLiteUtils.getInstance().getCache(13,UserCacheManager.getUserId(), new TypeToken<JsonObject>() {}.getType());
                if (body != null){
                    // Round-trips the cached element through Gson, producing a JsonObject passed
                    // to afterData like a live body.
                    JsonObject resultBody = gson.fromJson(body, JsonObject.class); // 数据不为空就转成JSON
                    afterData(resultBody);
                }

            }
        });
    }

    /**
     * Appends the body's "list" array, then switches between the placeholder and the list based on
     * the total accumulated count.
     */
    private void afterData(JsonObject body){
        if (body!= null) {
            JsonArray list = body.get("list").getAsJsonArray();

            adapter.addAllData(list);
            if (adapter.list.size() == 0) {
                nothing.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                nothing.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // A short later page marks the end. For example, page 3 with 7 items shows gengduo,
            // while page 1 with 7 items keeps it hidden.
            if (pageNumber > 1 && list.size() < 20)
                gengduo.setVisibility(View.VISIBLE);
            else
                gengduo.setVisibility(View.GONE);
        }
    }
}
