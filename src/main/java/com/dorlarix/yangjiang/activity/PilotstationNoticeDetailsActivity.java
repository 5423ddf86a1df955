/*
 * Shows one notice: its title, sender photo, sender name, send time, content, and a three-column
 * grid of photos. afterViews reads the id from the intent, starts the request and sets up the
 * grid. A successful answer fills every view in one pass.
 */
package com.dorlarix.yangjiang.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.PilotstationNoticeDetailsAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PilotstationNoticeDetailsBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_pilotstationnoticedetails)
public class PilotstationNoticeDetailsActivity extends BaseActivity {


    @ViewById
    LinearLayout ll_visa_list_back;
    @ViewById
    TextView item_pilotstation_title;
    @ViewById
    RoundedImageView img_moment_user;
    @ViewById
    TextView item_pilotstation_name;
    @ViewById
    TextView item_pilotstation_time;
    @ViewById
    TextView item_pilotstation_content;
    @ViewById
    RecyclerView rv_image;

    private PilotstationNoticeDetailsAdapter adapter;
    /**
     * Notice id, read from the "id" extra, the key the list screen puts into its map.
     */
    private String id;
    /**
     * Starts as an empty object and is replaced by the server data on a successful answer.
     */
    private PilotstationNoticeDetailsBean.DataDTO dataBean = new PilotstationNoticeDetailsBean.DataDTO();




    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Click(R.id.ll_visa_list_back)
    void onBack() {
        finish();
    }

    @AfterViews
    public void afterViews() {
        // getStringExtra gives null when the extra is absent, and that null is passed to the
        // request unchanged.
        id = getIntent().getStringExtra("id");
        // The request is enqueued before the grid is built; the views it fills are already bound
        // when afterViews runs.
        getPilotstationNotice(id);
        adapter = new PilotstationNoticeDetailsAdapter(this, new ArrayList<>());
        rv_image.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image.setAdapter(adapter);
    }

    public void getPilotstationNotice(String id) {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .onNewNoticeDetails( id,UserCacheManager.getToken())
                .enqueue(new Callback<PilotstationNoticeDetailsBean>() {
                    @Override
                    public void onResponse(Call<PilotstationNoticeDetailsBean> call, Response<PilotstationNoticeDetailsBean> response) {

                        // The body is read only for a successful status. Any other status, or an
                        // answer after the screen is destroyed, leaves the views unchanged.
                        if (response.isSuccessful() && !isDestroyed()) {
                            // Each text view is set directly from the data. The sender photo loads
                            // through Glide tied to this activity, and the photo list replaces the
                            // grid contents.
                            dataBean = response.body().getData();
                            item_pilotstation_title.setText(dataBean.getTitle());
                            Glide.with(PilotstationNoticeDetailsActivity.this)
                                    .load(dataBean.getSenderPhotoUrl())
                                    .into(img_moment_user);
                            item_pilotstation_name.setText(dataBean.getSender());
                            item_pilotstation_time.setText(dataBean.getSendTime());
                            item_pilotstation_content.setText(dataBean.getContent());
                            adapter.setNewData(dataBean.getPhotos());
                        }
                    }

                    // A failed request leaves the views as the layout defines them, with no retry
                    // and no message.
                    @Override
                    public void onFailure(Call<PilotstationNoticeDetailsBean> call, Throwable t) {

                    }
                });
    }
}
