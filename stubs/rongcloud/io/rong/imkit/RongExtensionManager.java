// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtensionManager (not served by any registry).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered extension modules. It starts with one DefaultExtensionModule. Each conversation
 * screen shows the plug-ins of the modules registered when it opens.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A copy, so callers may unregister while going through it.
     */
    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public synchronized void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
