package com.dorlarix.yangjiang.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ActivityBridge;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.Callable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. The first setContentView (made by the generated Foo_ in onCreate)
 * runs initView() and then initData(), after the layout is in place and before the @AfterViews
 * methods. Extras handed on through ActivityBridge are merged back into the intent in onCreate.
 * The title bar of a screen holds img_back, tv_title and tv_right.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION = 10110;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The title and right-hand texts of the title bar, set by setTitle and setRightTv.
     */
    public TextView tv_title, tv_right;

    protected Gson gson = new Gson();

    protected final String TAG = getClass().getSimpleName();

    private boolean initialized;

    private Callable permissionCallable;

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps too large for an intent were stored by ActivityHelper under the target name. They
        // are kept in the store, because some screens read them from there too.
        String target = getIntent().getStringExtra(ActivityHelper.TARGET);
        if (!TextUtils.isEmpty(target)) {
            Bundle bundle = ActivityBridge.getInstance().getData(target);
            if (bundle != null) {
                getIntent().putExtras(bundle);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentSet();
    }

    /**
     * Runs initView and initData once, on the first content set. The Foo_ subclass binds its views
     * and calls the @AfterViews methods right after this returns.
     */
    private void onContentSet() {
        if (!initialized) {
            initialized = true;
            tv_title = findViewById(R.id.tv_title);
            tv_right = findViewById(R.id.tv_right);
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wait dialog and the push dialogs open on the current activity.
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    /**
     * Shows the back button of the title bar; it closes the screen.
     */
    public void setBack() {
        View back = findViewById(R.id.img_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sets the text of the title bar.
     */
    public void setTitle(String title) {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * Shows the right-hand text of the title bar. Its click is bound by the screen.
     */
    public void setRightTv(String text) {
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the wait dialog shown through HttpDialogHelper.
     */
    public void dismissProgressDialog() {
        HttpDialogHelper.getInstance().hide();
    }

    /**
     * Asks for the camera and storage permissions that picking and taking pictures needs, then
     * calls callable. When one is refused, callable is not called.
     */
    public void initPermission(Callable callable) {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callable.call();
        } else {
            permissionCallable = callable;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && permissionCallable != null) {
            Callable callable = permissionCallable;
            permissionCallable = null;
            // An empty result means the request was cancelled.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                callable.call();
            } else {
                showToast("请允许相关权限后再试");
            }
        }
    }
}
