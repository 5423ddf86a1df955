/*
 * Base fragment that caches its host activity, runs initData once that activity is created, and
 * shows at most one progress dialog at a time. call asks for CALL_PHONE through
 * checkReadPermission, which requests the permission when it is missing. The answer arrives in
 * onRequestPermissionsResult, which only shows a toast on denial, so the user must tap again after
 * granting to open the dialer.
 */
package com.dorlarix.yangjiang.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class BaseFragment extends Fragment {

    public AppCompatActivity mActivity;
    private MaterialDialog mProgressDialog;
    /**
     * Request code for CALL_PHONE; onRequestPermissionsResult reacts only to this code.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, when the fragment is already attached, and kept as that activity
        // instance.
        mActivity = (AppCompatActivity) this.getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initData hook runs after the host activity's onCreate; it is empty by default.
        initData();
    }


    public void initData() {

    }

    /**
     * 显示加载框
     *
     * @param message
     */
    public final void showProgressDialog(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        // Unlike the activities, there is no isFinishing check here, and getActivity must be
        // non-null, which means the fragment must be attached.
        mProgressDialog = new MaterialDialog.Builder(getActivity()).content(message)
                .progress(true, 0).progressIndeterminateStyle(false).show();
    }

    /**
     * 隐藏加载框
     *
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * 检测权限
     * 是否有访问权限
     * @return 是否有权限
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only if the permission is already granted; otherwise it starts the request
        // and returns false, and the outcome comes later in onRequestPermissionsResult.
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            //进行权限请求
            requestPermissions(
                    new String[]{permission},
                    requestCode);
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_CALL_PERMISSION){
            // The length check skips empty result arrays, as in a cancelled request; only the
            // first result is read.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void call(String phone){
        if(checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)){
            // ACTION_DIAL opens the dialer with the number filled in, e.g. "tel:123", but does not
            // place the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
            startActivity(callIntent);
        }
    }



}
