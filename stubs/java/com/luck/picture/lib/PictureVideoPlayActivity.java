// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): PictureVideoPlayActivity, plays
// the video of the "video_path" extra full screen. With "show_delete" it has a delete button that asks each
// screen registered in PictureLibraryCallBack.PictureLibraryCallBacks to confirm (showDialog), which may set
// this screen's result and finish it. Built in code; needs its manifest entry.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.luck.picture.lib.tools.PictureLibraryCallBack;

import java.io.File;
import java.util.ArrayList;

public class PictureVideoPlayActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath = getIntent().getStringExtra("video_path");
        boolean showDelete = getIntent().getBooleanExtra("show_delete", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView back = button("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setPadding(pad, pad, pad, pad);
        root.addView(back, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        if (showDelete) {
            TextView delete = button("删除");
            delete.setPadding(pad, pad, pad, pad);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (PictureLibraryCallBack callBack : new ArrayList<>(PictureLibraryCallBack.PictureLibraryCallBacks)) {
                        callBack.showDialog(PictureVideoPlayActivity.this);
                    }
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);

        if (videoPath != null && !videoPath.isEmpty()) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(videoPath.startsWith("http") || videoPath.startsWith("content:")
                    ? Uri.parse(videoPath) : Uri.fromFile(new File(videoPath)));
            videoView.start();
        }
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
