// Stand-in for RongCloud IMKit 2.x io.rong.imkit.manager.IUnReadMessageObserver (not served by any registry).
package io.rong.imkit.manager;

/**
 * Told the total unread count of the conversation types it was registered for, on the main
 * thread, when it is registered and whenever that total changes.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
