/*
 * Shows an entry card whose icon, title and slogan come from
 * ApplicationBase.getAfterBean().getIntimacy_list(). Tapping the card opens IntimacyListActivity
 * and logs the YouMengTools.QMDR event. The constructor fills the card once through initData,
 * which is public so callers can run it again after the bean changes.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.activity.IntimacyListActivity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;

/**
 * 亲密度入口view
 */
public class IntimacyView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout rel_intimacy;
    private TextView tv_desc;
    private TextView tv_name;
    private ImageView iv_icon;

    public IntimacyView(Context context) {
        this(context, null);
    }

    public IntimacyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntimacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.familiarity_view, this);
        initView();
    }

    /**
     * These three ids come from com.rensavio.im.R, not com.obdario.R, so familiarity_view must
     * declare them under that package.
     */
    private void initView() {
        rel_intimacy = findViewById(R.id.rel_intimacy);
        rel_intimacy.setOnClickListener(this);
        iv_icon = findViewById(com.rensavio.im.R.id.iv_icon);
        tv_name = findViewById(com.rensavio.im.R.id.tv_name);
        tv_desc = findViewById(com.rensavio.im.R.id.tv_desc);
        initData();
    }

    public void initData() {
        // When getIntimacy_list() returns null, the views keep whatever the layout defines.
        // Otherwise each value is passed through StringUtil.getNotNullString before it is shown.
        if (ApplicationBase.getAfterBean().getIntimacy_list() != null) {
            // The image is loaded with the application context ApplicationBase.ctx, not with this
            // view's context.
            RensaVioImageLoader.getInstance().displayImage(ApplicationBase.ctx, StringUtil.getNotNullString(ApplicationBase.getAfterBean().getIntimacy_list().getIcon()), iv_icon);
            tv_name.setText(StringUtil.getNotNullString(ApplicationBase.getAfterBean().getIntimacy_list().getTitle()));
            tv_desc.setText(StringUtil.getNotNullString(ApplicationBase.getAfterBean().getIntimacy_list().getSlogan()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_intimacy:
                // The activity is started from the tapped view's context, with no extras.
                Intent intent = new Intent(v.getContext(), IntimacyListActivity.class);
                v.getContext().startActivity(intent);
                // The analytics event is logged after the start call, so it fires once per tap on
                // the card.
                YouMengTools.onEvent(YouMengTools.QMDR);
                break;
            default:
                break;
        }
    }
}
