/*
 * Shows a fixed tip for a medal, with its name and icon, whose only actions close it. Callers set
 * the name and image before it is shown, since onCreateView reads them once. The async-task
 * callback methods are implemented but left empty.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

public class OneKeyLightMedalErrorDialog extends DialogFragment implements IAscTaskCallBack {
    public static String TAG = "OneKeyLightMedalErrorDialog";
    private GridView gift_grid_list;
    private ImageView close;
    private TextView medal_name;
    private ImageView img_medal_icon;
    private Button sendout_button;
    private String image; // 勋章图标
    private String name; // 用户勋章名称
    private DisplayImageOptions imageOptions;

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_medallighted_tip, container, false);
        sendout_button = (Button) v.findViewById(R.id.sendout_button);
        medal_name = (TextView) v.findViewById(R.id.medal_name);
        img_medal_icon = (ImageView) v.findViewById(R.id.img_medal_icon);
        // Images are decoded as RGB_565, cached both in memory and on disk, and scaled with
        // ImageScaleType.EXACTLY.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

        close = (ImageView) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyLightMedalErrorDialog.this.dismiss();
            }
        });

        // The send button does the same as close here and only dismisses the dialog.
        sendout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyLightMedalErrorDialog.this.dismiss();
            }
        });

        // TextView treats a null name as empty text, so an unset name leaves the title blank.
        medal_name.setText(name);
        ImageLoader.getInstance().displayImage(image, img_medal_icon, imageOptions);
        return v;
    }

    /**
     * None of the callback hooks does anything in this dialog.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {
    }

}
