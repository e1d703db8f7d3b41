/*
 * Backs a three-column picker grid that mixes photos and videos and keeps the list of photos the
 * user has selected. Any item string without '#' counts as a photo, while '#'-separated items are
 * shown as videos with a thumbnail and a duration. convert binds each recycled cell: photos get a
 * select mark that toggles up to a cap, and videos can be picked only while no photo is selected.
 * Results go to the FastCallBack as numeric codes: 1 for a photo thumbnail tap, 2 for selected, 3
 * for deselected, 4 for the cap reached and 5 for a video picked.
 */
package com.obdario.control.util.multiphotopicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import java.util.LinkedList;
import java.util.List;

public class MultiPicsAdapter extends MultipicCommonAdapter<String> {
    public final static String TAG = "MultiPicsAdapter";
    /**
     * Selected photo strings in the order they were picked; contains checks keep each one at most
     * once. Any entry here also blocks video picking.
     */
    private List<String> mSelectedImage = new LinkedList<String>();
    public FastCallBack pressOverListener;
    /**
     * m_index == 1 replaces the default cap of 9 with m_maxpics; m_hasNum is subtracted from the
     * cap as slots already used.
     */
    private int m_index,m_hasNum,m_maxpics;
    private int minSecond = 3;
    private int maxSecond = 30;

    public MultiPicsAdapter(Context context, LinkedList<String> mDatas, int itemLayoutId,
                            FastCallBack press, int index, int hasNum, int maxpic) {
        super(context, mDatas, itemLayoutId);
        pressOverListener = press;
        m_index=index;
        m_hasNum = hasNum;
        m_maxpics = maxpic;
        // Replaces the field defaults with values stored in AppData, falling back to "3" and "30";
        // these bound the video durations, in seconds, that a thumbnail tap accepts.
        minSecond = StringUtil.cInt(AppData.getStringData("min_duration","3"));
        maxSecond = StringUtil.cInt(AppData.getStringData("max_duration","30"));
    }


    // Video items are encoded as "thumbnail#durationMillis#path"
    private boolean isPhoto(String path){
        // Uses the third '#' field as the file path when there is one. Returns true if the whole
        // string ends with a common image extension, if the MIME type for the path's extension
        // contains "image", or if the string has no '#'. Any exception, such as a null path, gives
        // false.
        try {
            AppLogs.PrintLog(TAG, "isPhoto () :" + path);
            String realPath = path;
            if (path.contains("#")) {
                String[] paths = path.split("#");
                if (paths.length >= 3) {
                    realPath = paths[2];
                } else {
                    AppLogs.PrintLog(TAG, "异常情况，不应该出现......");
                }
            }
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(realPath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            AppLogs.PrintLog(TAG, mimeType);
            boolean isimg = false;
            if(mimeType != null && mimeType.toLowerCase().contains("image")){
                isimg = true;
            }
            return path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".bmp") || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".png") || isimg || !path.contains("#");
        }catch (Exception e){}
        return false;
    }


    /**
     * Toggles a string in the selection from outside the grid and redraws every cell; empty input
     * is ignored. Unlike a tap on the select mark, it fires no callback.
     */
    public void updataStatues(String path) {
        if (StringUtil.stringNotEmpty(path) && (mSelectedImage != null)) {

            if (mSelectedImage.contains(path)) {
                mSelectedImage.remove(path);
            } else {
                mSelectedImage.add(path);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Formats a millisecond count as zero-padded minutes:seconds, e.g. "65000" → 65 s → "01:05".
     * Sub-second remainders are dropped by the integer division.
     */
    private String coverToTime(String mileSecond) {
        int second = StringUtil.cInt(mileSecond)/1000;
        StringBuilder builder = new StringBuilder();
        builder.append((second/60)<=9?"0":"").append(second / 60).append(":");
        builder.append((second % 60)<=9?"0":"").append(second % 60);
        return builder.toString();
    }
    @Override
    public void convert(final MultipicViewHolder helper, final String item) {
        AppLogs.PrintLog(TAG, "MultiPicsAdapter convert()");
        RelativeLayout rel_album_item = (RelativeLayout) helper.getView(R.id.rel_album_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel_album_item.getLayoutParams();
        // Square cells, each one third of the screen width.
        params.width = ApplicationBase.screen_width / 3;
        params.height = ApplicationBase.screen_width / 3;
        rel_album_item.setLayoutParams(params);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
        final RelativeLayout mRtSelect = (RelativeLayout) helper.getView(R.id.rt_item_select);
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.ms_common_def_square_rightangle);
        helper.setImageResource(R.id.id_item_select, R.drawable.ms_dynamic_photo_choice_n);
        // Shared by the select mark and its container, so a tap on either toggles the same way.
        View.OnClickListener onListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isPhoto(item))
                {
                    if (mSelectedImage.contains(item)) {
                        mSelectedImage.remove(item);
                        ((ImageView) mSelect).setImageResource(R.drawable.ms_dynamic_photo_choice_n);
                        mImageView.setColorFilter(null);
                        if (pressOverListener != null) {
                            pressOverListener.callback(3,item);
                        }
                    } else {
                        // Example: with a cap of 9 and m_hasNum 4, adds go through while fewer
                        // than 5 are selected; the sixth attempt sees size 5 >= 5 and only reports
                        // code 4 with the cap.
                        int temp_num = 9;
                        if (m_index == 1) {
                            temp_num = m_maxpics;
                        }
                        if (mSelectedImage.size() >= (temp_num - m_hasNum)) {
                            if (pressOverListener != null) {
                                pressOverListener.callback(4,temp_num);
                            }
                        } else {
                            mSelectedImage.add(item);
                            ((ImageView) mSelect).setImageResource(R.drawable.ms_dynamic_photo_choice);
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                            if (pressOverListener != null) {
                                pressOverListener.callback(2, item);
                            }
                        }
                    }
                }else {
                    // Reached only if a video cell still has this listener attached, which happens
                    // only while nothing is selected.
                    handleJumpPublicActivity(item);
                }
            }
        };
        if(isPhoto(item))
        {
            mSelect.setVisibility(View.VISIBLE);
            helper.setImageByUrl(R.id.id_item_image, item);
            helper.getView(R.id.video_ico).setVisibility(View.GONE);
            helper.getView(R.id.video_duration).setVisibility(View.GONE);
            mImageView.setColorFilter(null);
            mSelect.setClickable(true);
            mRtSelect.setClickable(true);
            mSelect.setOnClickListener(onListener);
            mRtSelect.setOnClickListener(onListener);
        }else {
            AppLogs.PrintLog(TAG, "MultiPicsAdapter convert() is not photo");
            mSelect.setVisibility(View.GONE);
            helper.setImageByUrl(R.id.id_item_image,item.split("#")[0]);
            helper.getView(R.id.video_ico).setVisibility(View.GONE);
            helper.getView(R.id.video_duration).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.video_duration)).setText(coverToTime(item.split("#")[1]));
            // Once any photo is selected, the video cell is dimmed and its select listeners are
            // cleared so it can't be chosen along with photos.
            if(mSelectedImage!=null&&mSelectedImage.size()>0){
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                mSelect.setClickable(false);
                mRtSelect.setClickable(false);
                mSelect.setOnClickListener(null);
                mRtSelect.setOnClickListener(null);
            } else {
                mImageView.setColorFilter(null);
                mSelect.setClickable(true);
                mRtSelect.setClickable(true);
                mSelect.setOnClickListener(onListener);
                mRtSelect.setOnClickListener(onListener);
            }
        }
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isPhoto(item))
                {
                    if (pressOverListener != null) {
                        pressOverListener.callback(1, item);
                    }
                }else {
                    // Whole seconds, e.g. 2500 ms → 2, which is below the default minimum of 3 and
                    // shows the too-short toast. 30000 ms → 30 passes, since only values above the
                    // maximum are rejected.
                    int iduration = StringUtil.cInt(item.split("#")[1]) / 1000;
                    if (iduration < minSecond) {
                        Toast.makeText(mContext, "视频太短，请重新选择", Toast.LENGTH_SHORT).show();
                    } else if (iduration > maxSecond) {
                        Toast.makeText(mContext, "暂时只支持发布" + maxSecond + "秒以下的视频", Toast.LENGTH_SHORT).show();
                    } else {
                        handleJumpPublicActivity(item);
                    }
                }
            }
        });

        // Re-applies the check mark and dim filter from mSelectedImage, because the recycled cell
        // may have shown another item.
        if(isPhoto(item))
        {
            if (mSelectedImage.contains(item)) {
                ((ImageView) mSelect).setImageResource(R.drawable.ms_dynamic_photo_choice);
                mImageView.setColorFilter(Color.parseColor("#77000000"));
            } else {
                ((ImageView) mSelect).setImageResource(R.drawable.ms_dynamic_photo_choice_n);
                mImageView.setColorFilter(null);
            }
        }


    }

    /**
     * Reports a video pick with code 5 only when no photo is selected; otherwise it does nothing.
     */
    private void handleJumpPublicActivity(String item){
        if(mSelectedImage!=null&&mSelectedImage.size()==0){
            if(pressOverListener!=null){
                pressOverListener.callback(5,item);
            }
        }
    }
}
