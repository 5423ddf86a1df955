// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtension (not served by any registry).
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The extension bar of a conversation screen: one button per plug-in of the registered extension
 * modules; a tap calls the plug-in's onClick. Plug-ins start activities and ask for permissions
 * through it: the request goes out from the hosting fragment under a code that names the plug-in
 * (((index + 1) << 8) + the plug-in's code, which must be below 256), and the fragment hands the
 * answer back here, which gives it to that plug-in with its own code.
 */
public class RongExtension extends LinearLayout {

    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the plug-ins of the currently registered modules for this conversation.
     */
    public void setConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        removeAllViews();
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(conversationType);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
        }
        for (final IPluginModule plugin : plugins) {
            addView(pluginButton(plugin), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, pluginRequestCode(requestCode, plugin));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, pluginRequestCode(requestCode, plugin));
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Gives an activity result to the plug-in that asked for it; false when none did.
     */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin == null) {
            return false;
        }
        plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    /**
     * Gives a permission result to the plug-in that asked for it; false when none did.
     */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin == null) {
            return false;
        }
        return plugin.onRequestPermissionResult(fragment, this, requestCode & 0xff, permissions, grantResults);
    }

    private int pluginRequestCode(int requestCode, IPluginModule plugin) {
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        return ((plugins.indexOf(plugin) + 1) << 8) + requestCode;
    }

    private IPluginModule pluginOf(int requestCode) {
        int index = (requestCode >> 8) - 1;
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }

    private View pluginButton(final IPluginModule plugin) {
        Context context = getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        Drawable drawable = plugin.obtainDrawable(context);
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
        int size = padding * 6;
        button.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(plugin.obtainTitle(context));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        button.addView(title);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.onClick(fragment, RongExtension.this);
            }
        });
        return button;
    }
}
