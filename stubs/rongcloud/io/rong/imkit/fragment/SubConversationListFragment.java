// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.SubConversationListFragment (not served by any registry).
package io.rong.imkit.fragment;

/**
 * The list of the conversations of one type, named by the uri's "type" parameter
 * (rong://pkg/subconversationlist?type=group); it behaves as ConversationListFragment.
 */
public class SubConversationListFragment extends ConversationListFragment {
}
