// Plain stand-in for the JPush SDK (cn.jpush.android, a push service; not served by any registry):
// the answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of setting the alias and tags; code 0 is success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
