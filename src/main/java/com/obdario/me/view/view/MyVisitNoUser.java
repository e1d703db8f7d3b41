/*
 * Placeholder card that shows the signed-in user's own avatar with a blur and a greeting built
 * from their nickname. Both values come from ApplicationBase.getUserInfo(), not from the visitor
 * bean, which is only stored.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

public class MyVisitNoUser extends FrameLayout {


    private TextView tv_visitor_name;
    private ImageView iv_avatar;

    /**
     * Stored by setData but not read by anything shown here.
     */
    private GetVisitorListAsynacTaskNew.GetVisitorListBean bean;

    public MyVisitNoUser(Context context) {
        this(context, null);
    }

    public MyVisitNoUser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVisitNoUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.myvisitor_view_no_user,this);
        initView();
    }

    private void initView() {
        tv_visitor_name = (TextView) findViewById(R.id.tv_visitor_name);
        iv_avatar = (ImageView) findViewById(com.talraro.jy.R.id.iv_avatar);
    }


    public void setData(GetVisitorListAsynacTaskNew.GetVisitorListBean bean){
        this.bean =bean;
        // The blurred load is skipped when the avatar is empty; it passes 25 and 120dp to the
        // loader.
        if(!StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())){
            RensaVioImageLoader.getInstance().displayImageFastBlur(getContext(), ApplicationBase.getUserInfo().getAvatar(), iv_avatar,25, AppTool.dip2px(ApplicationBase.ctx,120));
        }

        // Reads the nickname of the current user each time setData runs.
        tv_visitor_name.setText("Hi,"+ApplicationBase.getUserInfo().getNickname());

    }
}
