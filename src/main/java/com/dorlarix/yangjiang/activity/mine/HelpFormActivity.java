/*
 * Shows a help entry passed in through the "title", "content" and "video" intent extras. When a
 * video address is present it plays that video in a loop; otherwise the video view is hidden.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_help_form)
public class HelpFormActivity extends BaseActivity {
    @ViewById
    TextView title,content;
    @ViewById
    VideoView videoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

    }

    @AfterViews
    public void afterViews(){
        setBack();
        Intent intent = getIntent();
        // A missing extra yields null, which setText shows as empty text.
        String text = intent.getStringExtra("content");
        String text0 = intent.getStringExtra("title");
        String url = intent.getStringExtra("video");
        title.setText(text0);
        content.setText(text);
        // A null or empty "video" extra hides the player; any other value is parsed as a URI and
        // played.
        if(url != null && !"".equals(url)){
            Uri uri = Uri.parse(url);
            videoview.setVideoURI(uri);
            videoview.start();
            // Playback begins once the player is prepared, with looping turned on. The completion
            // handler also reloads the same address and restarts playback.
            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //循环播放
                    videoview.setVideoPath(url);
                    videoview.start();
                }
            });
        }else {
            videoview.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }
}
