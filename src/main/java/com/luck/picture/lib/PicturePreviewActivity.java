package com.luck.picture.lib;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.rxbus2.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选时的大图预览：左右翻看整页图片（ImagesObservable），可以勾选/取消。
 * 返回时把选择同步给选择页（事件 2774），点完成则以当前选择结束选择（事件 2771）。
 */
public class PicturePreviewActivity extends PictureBaseActivity implements View.OnClickListener {
    private static final int EVENT_SYNC_SELECTION = 2774;
    private static final int EVENT_DONE = 2771;

    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private ViewPager viewPager;
    private TextView tv_title;
    private TextView tv_check;
    private TextView tv_ok;
    private int position;
    private boolean done = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_preview);
        images = ImagesObservable.getInstance().readLocalMedias();
        Object selected = getIntent().getSerializableExtra("selectList");
        if (selected instanceof List) {
            selectImages = new ArrayList<>((List<LocalMedia>) selected);
        }
        position = getIntent().getIntExtra("position", 0);

        viewPager = (ViewPager) findViewById(R.id.picture_preview_pager);
        tv_title = (TextView) findViewById(R.id.tv_picture_preview_title);
        tv_check = (TextView) findViewById(R.id.tv_picture_preview_check);
        tv_ok = (TextView) findViewById(R.id.tv_picture_preview_ok);
        findViewById(R.id.picture_left_back).setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(PicturePreviewActivity.this).load(new File(images.get(position).getPath())).into(photoView);
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                refresh();
            }
        });
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        } else {
            position = 0;
        }
        refresh();
    }

    private int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (selectImages.get(i).getPath() != null && selectImages.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        tv_title.setText((images.isEmpty() ? 0 : position + 1) + "/" + images.size());
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        int index = images.isEmpty() ? -1 : indexOfSelected(images.get(position));
        if (index >= 0) {
            bg.setColor(Color.parseColor("#FF1556"));
            tv_check.setText(String.valueOf(index + 1));
        } else {
            bg.setColor(Color.TRANSPARENT);
            bg.setStroke(2, Color.WHITE);
            tv_check.setText("");
        }
        tv_check.setBackground(bg);
        tv_ok.setText(getString(R.string.picture_done_front_num_next, selectImages.size()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_left_back) {
            finish();
        } else if (id == R.id.tv_picture_preview_check) {
            if (images.isEmpty()) {
                return;
            }
            LocalMedia media = images.get(position);
            int index = indexOfSelected(media);
            if (index >= 0) {
                selectImages.remove(index);
            } else if (selectImages.size() >= config.maxSelectNum) {
                showToast("最多选择" + config.maxSelectNum + "张图片");
                return;
            } else {
                selectImages.add(media);
            }
            refresh();
        } else if (id == R.id.tv_picture_preview_ok) {
            // 没有勾选时以当前这张为选择
            if (selectImages.isEmpty() && !images.isEmpty()) {
                selectImages.add(images.get(position));
            }
            done = true;
            RxBus.getDefault().post(new EventEntity(EVENT_DONE, selectImages));
            finish();
        }
    }

    @Override
    public void finish() {
        if (!done) {
            RxBus.getDefault().post(new EventEntity(EVENT_SYNC_SELECTION, selectImages, position));
        }
        super.finish();
    }
}
