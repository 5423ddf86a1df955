/*
 * Plays the video at the file extra's URI full screen, with the platform media controls and a back
 * button that finishes the screen. The player is set up and started in onCreate, paused when the
 * screen leaves the foreground and stopped when it is destroyed. Subclasses reach both views
 * through the protected fields.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

/**
 * Plays the video of the extra file (a local path or a URL) full screen, with the system media
 * controls. Tapping back closes it.
 */
public class PLVideoViewActivity extends BaseActivity {

    protected VideoView videoView;
    /**
     * Looked up here but otherwise left to subclasses.
     */
    protected ImageView imgThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        videoView = findViewById(R.id.video_view);
        imgThumb = findViewById(R.id.img_thumb);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("file")));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the position; nothing in this class restarts playback on return.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
