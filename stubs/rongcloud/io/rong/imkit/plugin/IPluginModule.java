// Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.IPluginModule (not served by any registry).
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * A button of the extension bar. onClick gets the conversation fragment and the bar; results of
 * RongExtension.startActivityForPluginResult come back to onActivityResult, and results of
 * RongExtension.requestPermissionForPluginResult to onRequestPermissionResult, with the plug-in's
 * own request code.
 */
public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults);
}
