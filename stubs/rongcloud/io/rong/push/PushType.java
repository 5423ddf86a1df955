// Stand-in for RongCloud Push 2.x io.rong.push.PushType (not served by any registry); a plain
// stand-in for the push service.
package io.rong.push;

/**
 * The channel a push came through.
 */
public enum PushType {
    RONG
}
