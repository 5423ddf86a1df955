// Shim for Aria 3.8.16 (me.laoyuyu.aria, served): the committed download-listener proxy extends
// NormalTaskListener, a name the served version no longer has; it is now AptNormalTaskListener.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

/**
 * The old name of AptNormalTaskListener.
 */
public class NormalTaskListener<T extends ITask> extends AptNormalTaskListener<T> {
}
