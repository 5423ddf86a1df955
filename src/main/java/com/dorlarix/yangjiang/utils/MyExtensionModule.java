package com.dorlarix.yangjiang.utils;

import com.dorlarix.yangjiang.activity.im.MyFilePlugin;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

/**
 * The chat input's plug-in panel: the image plug-in and the app's file plug-in, for every
 * conversation type.
 */
public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new MyFilePlugin());
        return pluginModules;
    }
}
