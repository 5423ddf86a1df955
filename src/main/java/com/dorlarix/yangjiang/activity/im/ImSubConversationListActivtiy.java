package com.dorlarix.yangjiang.activity.im;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorlarix.yangjiang.R;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.push.RongPushClient;

public class ImSubConversationListActivtiy extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_subconversationlist);
        // The layout must contain this fragment id; otherwise fragment is null and setUri throws.
        SubConversationListFragment fragment = (SubConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        Uri uri = Uri.parse("rong://" + getApplicationContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter("type",RongPushClient.ConversationType.GROUP.getName()).build();
        fragment.setUri(uri);
    }
}
