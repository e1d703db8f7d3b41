/*
 * Builds one label-and-value row for the user detail screen and updates its text, icons, divider
 * and click target. buildView inflates the row once and fills the view fields; every setter except
 * setLineVisible uses those fields unchecked, so buildView must run first. Values that wrap to
 * more than one line get 6 dp top and bottom margins once the text has been laid out. The job icon
 * is picked from the first character of a key.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;

public class UserDetailItemLayout extends BaseLayout {
    private TextView    txt_obdario_itemlist;
    private TextView    tv_obdario_content;
    private ImageView   im_job;
    private ImageView   img_job;
    private ImageView   divider_line_one;
    private RelativeLayout num_layout;
    /**
     * Same object as the base mContext, kept for the listeners and the margin conversion.
     */
    private Context context;
    private final UserInfo userInfo;

    public UserDetailItemLayout(Context context, UserInfo userInfo) {
        super(context);
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public View buildView() {
        // Inflated once; later calls return the same cached row.
        if (view == null) {
            // With a null parent, the XML root's layout params are dropped until a caller adds the
            // row to a container.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_user_detail, null);
            txt_obdario_itemlist = (TextView) view.findViewById(R.id.txt_obdario_itemlist);
            num_layout = (RelativeLayout) view.findViewById(R.id.num_layout);
            tv_obdario_content = (TextView) view.findViewById(R.id.tv_obdario_content);
            divider_line_one = (ImageView) view.findViewById(R.id.divider_line_one);
            im_job = (ImageView) view.findViewById(R.id.im_job);
            img_job = (ImageView) view.findViewById(R.id.img_job);
        }
        return view;
    }

    /**
     * Showing the arrow also makes the row clickable; hiding it removes only the arrow and leaves
     * any earlier background and listener in place.
     */
    public void showImg_job(boolean show) {
        if (show) {
            img_job.setVisibility(View.VISIBLE);
            num_layout.setBackgroundResource(R.drawable.more_item_selector);
            num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouMengTools.setUMeng(57);
                    // The editor is opened only when hosted by UserInfoDetailActivity, so the
                    // result with request code 1001 comes back there; in any other host the tap
                    // has no visible effect.
                    if (context instanceof UserInfoDetailActivity) {
                        Intent intent = new Intent(context, setInternalActivity.class);
                        intent.putExtra("interest",userInfo.getSigntext());

                        ((UserInfoDetailActivity) context).startMyActivityForResult(intent, 1001);
                    }

                }
            });
        } else {
            img_job.setVisibility(View.GONE);
        }
    }


    /**
     * Puts the first argument in the label view and the second in the value view.
     */
    public void setData(String image, String str) {
        txt_obdario_itemlist.setText(image);
        tv_obdario_content.setText(str);

        // Posted so the check runs after layout; before layout getLineCount returns 0 and the
        // margin would never apply.
        tv_obdario_content.post(new Runnable() {
            @Override
            public void run() {
                if (tv_obdario_content.getLineCount() > 1){
                     // Assumes the value view sits in a LinearLayout; margins are only ever added,
                     // never reset for a single line.
                     LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_obdario_content.getLayoutParams();
                    ll.topMargin = AppTool.dip2px(context,6);
                    ll.bottomMargin = AppTool.dip2px(context,6);
                    tv_obdario_content.setLayoutParams(ll);
                }
            }
        });
    }

    //未填写时显示默认文字
    public void setPostData(String key, String text) {
        txt_obdario_itemlist.setText(key);
        // Null or empty text shows the placeholder in gray_4, and real text is shown in black.
        if (!TextUtils.isEmpty(text)) {
            tv_obdario_content.setText(text);
            tv_obdario_content.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            tv_obdario_content.setText("未设置");
            tv_obdario_content.setTextColor(context.getResources().getColor(R.color.gray_4));
        }
        // Same margin rule as setData, but delayed 800 ms instead of posted.
        tv_obdario_content.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (tv_obdario_content.getLineCount() > 1) {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_obdario_content.getLayoutParams();
                    ll.topMargin = AppTool.dip2px(context,6);
                    ll.bottomMargin = AppTool.dip2px(context,6);
                    tv_obdario_content.setLayoutParams(ll);
                }
            }
        },800);
    }

    /**
     * A null argument throws NullPointerException when unboxed.
     */
    public void setImageVisible(Boolean isVisible) {
        if (isVisible) {
            im_job.setVisibility(View.VISIBLE);
        } else {
            im_job.setVisibility(View.GONE);
        }

    }

    public void setLineVisible(Boolean isVisible) {
        // Returns quietly when the divider field is null, which is the case before buildView runs
        // or if the layout has no such view.
        if(divider_line_one == null){
            return;
        }
        if (isVisible) {
            divider_line_one.setVisibility(View.VISIBLE);
        } else {
            divider_line_one.setVisibility(View.GONE);
        }

    }

    /**
     * Only the first character of the key is compared, so "学生" selects ms_zhiye_xue. A first
     * character that matches no branch keeps the previous background, and a non-empty key never
     * makes a hidden icon visible again.
     */
    public void setImageBackground(String key) {
        if (!StringUtil.StringEmpty(key)) {
            if ("信".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_it);
            } else if ("金".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_jin);
            } else if ("商".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_shang);
            } else if ("工".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_gong);
            } else if ("交".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_jiao);
            } else if ("文".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_wen);
            } else if ("娱".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_yi);
            } else if ("公".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_zheng);
            } else if ("学".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_xue);
            } else if ("无".equals(key.substring(0, 1))) {
                im_job.setBackgroundResource(R.drawable.ms_zhiye_wu);
            }
        } else {
            // A key that StringUtil.StringEmpty reports as empty hides the icon instead of
            // changing it.
            im_job.setVisibility(View.GONE);
        }

    }
}
