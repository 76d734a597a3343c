/*
 * Plays one video whose address arrives as the "url" intent extra, in a Jzvd player with most of
 * its on-screen controls hidden. onCreate binds the views first so the player field exists, then
 * sets up and starts playback and hides the controls; onDestroy releases Jzvd's players.
 */
package com.dorrivik.tcmj.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dorrivik.tcmj.R;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 视频播放页
 */
public class TestVideoActivity extends BaseFragAct {

    @BindView(R.id.navileft)
    ImageView navileft;
    @BindView(R.id.imbg)
    ImageView imbg;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    @BindView(R.id.nv)
    RelativeLayout nv;
    @BindView(R.id.video_view)
    JzvdStd videoView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video);
        // Must run after setContentView and before any bound field is used, or videoView would
        // still be null.
        ButterKnife.bind(this);



        // No fallback is applied when the extra is absent; the same value feeds the player and
        // both Glide thumbnail loads.
        String url=getIntent().getStringExtra("url");
        Log.e("TAG", "initView: -----"+url);

        videoView.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        Glide.with(this).load(url).into(controller.imageView());
        Glide.with(this).load(url).into(videoView.thumbImageView);
        videoView.startVideo();

        // The display type is set through a static method on JzvdStd, so it is not limited to this
        // one player.
        JzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);

        videoView.titleTextView.setVisibility(View.GONE);


        videoView.replayTextView.setVisibility(View.GONE);
        videoView.backButton.setVisibility(View.GONE);
        videoView.batteryTimeLayout.setVisibility(View.GONE);
        videoView.tinyBackImageView.setVisibility(View.GONE);
        videoView.videoCurrentTime.setVisibility(View.GONE);

        videoView.clarity.setVisibility(View.GONE);
        videoView.mRetryLayout.setVisibility(View.GONE);
        videoView.mRetryBtn.setVisibility(View.GONE);
        videoView.clarity.setVisibility(View.GONE);

        videoView.fullscreenButton.setVisibility(View.GONE);
        videoView.currentTimeTextView.setVisibility(View.GONE);
        videoView.bottomProgressBar.setVisibility(View.GONE);
        videoView.totalTimeTextView.setVisibility(View.GONE);
        videoView.progressBar.setVisibility(View.GONE);


        // The title text, not the left arrow image, is what closes this screen.
        naviTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releasing Jzvd's players here keeps playback from outliving this activity.
        Jzvd.releaseAllVideos();
    }
}
