// Stand-in for RongCloud IMKit 2.x io.rong.imkit.IExtensionModule (not served by any registry).
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * A module of the conversation screen's extension bar: it gives the plug-ins shown for a
 * conversation type, and hears when the client logs out.
 */
public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    void onDisconnect();
}
