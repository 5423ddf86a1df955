/*
 * Shows another user's profile card for the messaging feature and lets the viewer open a private
 * chat with them. initView copies the user id, name, photo and role from the launching intent into
 * fields. begin runs once the views are bound: it shows those values at once, then asks the user
 * service for the full profile and overwrites the card with the server's photo, name, role,
 * signature, sex and verification badge. The page background comes from getBackground, keyed by
 * day or night, and is fetched both in begin and on every onResume. Tapping the card either opens
 * a private chat or, when the signed-in user has no cached ID card, shows the real-name dialog.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ListAllBackgroundBean;
import com.dorlarix.yangjiang.bean.UserWord;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.fragment.HomeFragment;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;

@EActivity(R.layout.activity_impersonal)
public class IMPersonalActivity extends BaseActivity {

    private Conversation.ConversationType mConversationType;
    /**
     * Profile values from the launch intent extras; any of them may be null when the caller left
     * an extra out, which is why begin checks each one with TextUtils.isEmpty.
     */
    private String user_id;
    private String user_name;
    private String user_photo;
    private String user_role;
    /**
     * View fields are filled by the subclass's onViewChanged and stay null until the layout has
     * been set.
     */
    @ViewById
    RoundedImageView img_moment_user;
    @ViewById
    TextView personal_real_name;
    @ViewById
    TextView personal_user_type;
    @ViewById
    TextView tv_word;
    @ViewById
    RelativeLayout impersonal_rl;
    @ViewById
    ImageView male;
    @ViewById
    ImageView female;
    @ViewById
    ImageView yanzheng;
    @ViewById
    ImageView impersonal_bg;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Only reads the extras. begin uses these fields, so they must be stored before the views
        // are bound and begin runs.
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        user_photo = intent.getStringExtra("user_photo");
        user_name = intent.getStringExtra("user_name");
        user_role = intent.getStringExtra("user_role");

    }

    @AfterViews
    public void begin(){
        // API 19 is the first level that has the translucent status flag, which lets the
        // background image draw under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //是否是夜间   false代表当前是白天  true代表当前是夜间
        boolean currentInTimeScope = HomeFragment.isCurrentInTimeScope(18, 0, 6, 0);
        // The night window runs from 18:00 to 06:00 and crosses midnight. The chosen key must
        // match one of the strings that getBackground's switch handles, or nothing is loaded.
        if (currentInTimeScope) {
            getBackground("MineNight");
        }else{
            getBackground("MineDay");
        }

        // Intent values are shown straight away so the card is not blank while getUserWord is in
        // flight; the server reply later overwrites the photo, name and role.
        if (!TextUtils.isEmpty(user_photo)){
            ImageLoader.getInstance().displayImage(user_photo, img_moment_user, (SimpleImageLoadingListener) null);
        }
        if (!TextUtils.isEmpty(user_name)){
            personal_real_name.setText(user_name);
        }
        if (!TextUtils.isEmpty(user_role)){
            personal_user_type.setText(user_role);
        }
        // Without an id there is nothing to query, so the card keeps only the intent values, and
        // the sex icons, signature and badge stay at their layout defaults.
        if (!TextUtils.isEmpty(user_id)){
            UserServiceImpl.getUserWord(user_id, new CallHandler<UserWord>() {
                @Override
                public void onSuccess(Response<UserWord> response) {
                    // The reply arrives asynchronously; checking isDestroyed stops view updates on
                    // an activity the user has already closed.
                    if (response != null && !isDestroyed()){
                        if (response.getResult() != null){
                            UserWord data = response.getResult();
                            ImageLoader.getInstance().displayImage(data.getPhoto_url(), img_moment_user, (SimpleImageLoadingListener) null);
                            //0:代表保密 1:代表男 2:代表女
                            if (data.getSex() == 2){
                                male.setVisibility(View.GONE);
                                female.setVisibility(View.VISIBLE);
                            }else if (data.getSex() == 1){
                                male.setVisibility(View.VISIBLE);
                                female.setVisibility(View.GONE);
                            }else{
                                // Any other value, such as 0, hides the male icon with INVISIBLE
                                // rather than GONE, so the layout still reserves its space.
                                male.setVisibility(View.INVISIBLE);
                                female.setVisibility(View.GONE);
                            }
                            personal_real_name.setText(data.getReal_name());
                            // impersonal_rl takes the chat title from the name view, not from this
                            // field, so the chat opens with the server name once this reply has
                            // landed.
                            user_name = data.getReal_name();
                            // The type name wins and the position is the fallback: an empty type
                            // name with a position of, say, "Teacher" shows "Teacher".
                            if (TextUtils.isEmpty(data.getType_name())){
                                personal_user_type.setText(data.getPosition());
                            }else{
                                personal_user_type.setText(data.getType_name());
                            }
                            if (!TextUtils.isEmpty(data.getWord())){
                                tv_word.setText(data.getWord());
                            }
                            // The badge reflects whether this profile has an ID card on record. An
                            // empty value selects the unverified image; anything else selects the
                            // verified one.
                            if (TextUtils.isEmpty(data.getIdCard())) {
                                Glide.with(IMPersonalActivity.this).load(R.mipmap.weishiming).into(yanzheng);
                            }else{
                                Glide.with(IMPersonalActivity.this).load(R.mipmap.yishiming).into(yanzheng);
                            }

                        }
                    }
                }

            });
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Click(R.id.im_left)
    void backIm() {
        finish();
    }

    @Click(R.id.impersonal_rl)
    void impersonal_rl(){
        // The check is on the signed-in user's own cached ID card, not the viewed profile's.
        // Without one, the real-name dialog is shown and the tracking event is recorded instead of
        // starting a chat.
        if (TextUtils.isEmpty(UserCacheManager.getIdCard())){
            RealNameDialog realNameDialog = new RealNameDialog(this, R.style.MyDialog);
            BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
            buriedpointUtils.getBuriedpoint(this,"chat_realName_pop");
            realNameDialog.show();
        }else{
            // The title is read from the name view. It is the server name if getUserWord
            // succeeded, else the intent name, else whatever text the layout holds.
            RongIM.getInstance().startPrivateChat(this, user_id, personal_real_name.getText().toString());
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        //是否是夜间   false代表当前是白天  true代表当前是夜间
        boolean currentInTimeScope = HomeFragment.isCurrentInTimeScope(18, 0, 6, 0);
        if (currentInTimeScope) {
            getBackground("MineNight");
        }else{
            getBackground("MineDay");
        }
    }

    public void getBackground(final String  key) {
        // Each call builds a fresh service from the business base URL and sends the cached token.
        // The full background list comes back and is filtered here by key.
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        String token = UserCacheManager.getToken();
        Call<ListAllBackgroundBean> listAllBackground = feeInterfaceService.getListAllBackground(token);
        listAllBackground.enqueue(new Callback<ListAllBackgroundBean>() {
            @Override
            public void onResponse(Call<ListAllBackgroundBean> call, retrofit2.Response<ListAllBackgroundBean> response) {
                // An unsuccessful HTTP status or a destroyed activity drops the reply silently;
                // only network-level failures reach onFailure.
                if (response.isSuccessful() && !isDestroyed()) {
                    ListAllBackgroundBean body = response.body();
                    if (body != null) {
                        // The key picks which entry to apply; any key other than the two handled
                        // leaves the background untouched. If several entries share a key, each is
                        // loaded in turn into the same view and the last one is what remains.
                        switch (key) {
                            case "MineDay":
                                for (int i = 0; i < body.getResult().size(); i++) {
                                    if ("MineDay".equals(body.getResult().get(i).getKey())) {
                                        Glide.with(IMPersonalActivity.this).load(body.getResult().get(i).getUrl()).into(impersonal_bg);
                                    }
                                }
                                break;
                            case "MineNight":
                                for (int i = 0; i < body.getResult().size(); i++) {
                                    if ("MineNight".equals(body.getResult().get(i).getKey())) {
                                        Glide.with(IMPersonalActivity.this).load(body.getResult().get(i).getUrl()).into(impersonal_bg);
                                    }

                                }
                                break;
                            default:

                                break;

                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<ListAllBackgroundBean> call, Throwable t) {
                // Failures are only logged, so the background stays as the layout set it.
                Log.d("背景图", t.toString());
            }
        });
    }
}
