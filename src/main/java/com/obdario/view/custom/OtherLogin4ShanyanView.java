/*
 * A row of third-party login entries for QQ, WeChat and Weibo that performs no login itself. Every
 * tap is posted as "EVENT_CODE_0035" through EventMsgManager with the tapped View, and the
 * subscriber tells the entries apart by view id.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;

public class OtherLogin4ShanyanView extends FrameLayout implements View.OnClickListener {
    private LinearLayout ll_QQ;
    private LinearLayout ll_wechat;
    private LinearLayout ll_weibo;

    public OtherLogin4ShanyanView(Context context) {
        this(context, null);
    }

    public OtherLogin4ShanyanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherLogin4ShanyanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styled attributes are read before inflation, and the TypedArray is recycled right after
        // reading, as Android requires for obtainStyledAttributes.
        handleTypedArray(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.other_login4shanyan_view, this);
        initView();
        initData();
    }


    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.otherloginview);
        ta.getInt(0, 0);
        ta.recycle();
    }

    /**
     * All three entries share this view as their click listener, so onClick is the single point
     * where taps leave this view.
     */
    private void initView() {
        ll_QQ = findViewById(R.id.ll_QQ);
        ll_QQ.setOnClickListener(OtherLogin4ShanyanView.this);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(OtherLogin4ShanyanView.this);
        ll_weibo = findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(OtherLogin4ShanyanView.this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0035", v));
        switch (v.getId()) {
            default:
                break;
        }
    }

}
