// Stand-in for RongCloud Push 2.x io.rong.push.RongPushClient (not served by any registry); a plain
// stand-in for the push service.
package io.rong.push;

/**
 * The push client; here only its conversation types.
 */
public class RongPushClient {

    /**
     * Conversation types of pushed messages; getName() is the lower-case name used in rong:// URIs.
     */
    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
