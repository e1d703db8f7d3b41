/*
 * A panel that inflates view_no_user and fills two description lines and a button label from a
 * visitor-list ButtonInfo. Tapping the button passes the info's tag, with the view's context, to
 * ParseJsonData.parseWebViewTag. The one- and two-argument constructors chain to the
 * three-argument one, so every path inflates and looks up the views. setButtonInfo stores the
 * object that onClick later reads, so the click acts only on the most recent info.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

public class VisitMeNoUser extends FrameLayout implements View.OnClickListener {


    private TextView tv_desc;
    private TextView tv_desc2;
    private CommonButton commonButton;
    private GetVisitorListAsynacTaskNew.GetVisitorListBean.ButtonInfo buttonInfo;

    public VisitMeNoUser(@NonNull Context context) {
        this(context,null);
    }

    public VisitMeNoUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VisitMeNoUser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_no_user,this);
        initView();
    }

    private void initView() {
        // The button and the first text view take their ids from com.rensavio.im.R; the second text
        // view takes its id from the app's R.
        commonButton = findViewById(com.rensavio.im.R.id.commonButton);
        commonButton.setOnClickListener(this);
        tv_desc = findViewById(com.rensavio.im.R.id.tv_desc);
        tv_desc2 = findViewById(R.id.tv_desc2);

    }

    /**
     * A null argument is stored and the method returns early, leaving earlier texts; later clicks
     * then do nothing.
     */
    public void setButtonInfo(GetVisitorListAsynacTaskNew.GetVisitorListBean.ButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
        if (buttonInfo == null){
            return;
        }
        // Null strings from the bean are shown through getNotNullString instead of being passed
        // straight to setText.
        tv_desc.setText(StringUtils.getNotNullString(buttonInfo.getDesc_1()));
        tv_desc2.setText(StringUtils.getNotNullString(buttonInfo.getDesc_2()));
        commonButton.setText(StringUtils.getNotNullString(buttonInfo.getButton_desc()));
    }

    @Override
    public void onClick(View view) {
        // The view is its own click listener, so the id check picks out the button, the only view
        // registered in initView.
        int id = view.getId();
        if (id == com.rensavio.im.R.id.commonButton) {
            if (buttonInfo != null) {
                // An empty tag ends the click without calling the tag parser.
                if (StringUtils.isEmpty(buttonInfo.getTag())) {
                    return;
                }
                ParseJsonData.parseWebViewTag(buttonInfo.getTag(), getContext());
            }
        }
    }

}
