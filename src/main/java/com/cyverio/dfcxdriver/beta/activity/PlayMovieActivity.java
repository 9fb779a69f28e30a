/*
 * Plays one video in a SimpleVideoView, taking the URI from the "isVideo" string extra and showing
 * the "title" extra in the action bar. The back key first leaves full screen before it closes the
 * screen, and the player is suspended when the activity is destroyed.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.widget.SimpleVideoView;

public class PlayMovieActivity extends ActionBarActivity {
  private static final String TAG = "PlayMovieActivity";
  private SimpleVideoView video;
  private String isVideo;
  private String title;
  private String videoPath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_movie);
    initActionBar();
    // Must run before initData, which uses the video view looked up here.
    initView();
    Intent intent = getIntent();
    isVideo = intent.getStringExtra("isVideo");
    title = intent.getStringExtra("title");
    setDefaultBar(title);
    initData();
  }

  private void initData() {
    // Uri.parse throws on null, so the "isVideo" extra must be present.
    video.setVideoUri(Uri.parse(isVideo));
  }


  private void initView() {
    video = (SimpleVideoView) findViewById(R.id.video);
  }

  private void initActionBar() {
    setTitle("教学视频");
    setLeftImg(R.drawable.ic_back);
    setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    video.suspend();
  }

  @Override
  public void onBackPressed() {
    // In full screen, a back press only restores the normal size, and the next press closes the
    // screen.
    if (video.isFullScreen()) {
      video.setNoFullScreen();
    } else {
     super.onBackPressed();
    }
  }
}
