/*
 * Turns a span of text into a link that opens the user detail screen for one user id, and draws
 * that text in a bold highlight colour with no underline or shadow.
 */
package com.obdario.dynamic.circle.spannable;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdario.R;
import com.obdario.common.util.Function;
import com.obdario.nearby.view.UserInfoDetailActivity;

public class NameClickable extends ClickableSpan implements View.OnClickListener{

    private String muid = null;
    private Context mcontext;
    private int mPosition;

    public NameClickable(Context context, int position, String uid) {
        mcontext = context;
        mPosition = position;
        muid = uid;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(mcontext, UserInfoDetailActivity.class);
        // The "userid" key has the same value as DynamicConstats.IntentKeyCfg.KEY_DYNAMIC_USER_ID,
        // though it is written as a literal here.
        intent.putExtra("userid",muid);
        mcontext.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base ClickableSpan sets the link colour and underline first, so the lines below must
        // come after it to override them.
        super.updateDrawState(ds);
        ds.setColor(Function.getResourcesColor(R.color.comment_special_color));//消息引用的用户名，高亮显示
        ds.setUnderlineText(false);//去掉跳转链接下面的划线
        ds.setFakeBoldText(true);//加粗
        ds.clearShadowLayer();
    }
}
