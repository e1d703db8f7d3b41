/*
 * Renders one tips card from a CardTipsData in one of two layouts. updateMode stores the mode and
 * data, and updateView then copies the matching left_ or right_ fields into the views inflated
 * from view_card_tips. MODE_LEFT hides the image and shows a button labelled with the left button
 * text. Any other mode, including the default MODE_RIGHT, shows the image, hides the button and
 * clears the root's touch listener.
 */
package com.obdario.nearby.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.nearby.model.bean.CardTipsData;

public class CardTipsView extends RelativeLayout{

    /**
     * Mode values are compared with equals in updateView, and any string other than MODE_LEFT gets
     * the right-hand layout.
     */
    public static String MODE_LEFT = "1";
    public static String MODE_RIGHT = "2";

    private ImageView ivImg;
    private TextView tvTitle,tvSubTitle,tvTips,tvBtn;

    private String mode = MODE_RIGHT;
    private CardTipsData data = null;

    public CardTipsView(Context context) {
        this(context, null);
    }

    public CardTipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CardTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_card_tips, this);
        ivImg = findViewById(R.id.iv_img);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        // This id comes from com.rensavio.im.R, not the app R, so view_card_tips must declare the id
        // under that name.
        tvTips = findViewById(com.rensavio.im.R.id.tv_tips);
        tvBtn = findViewById(R.id.tv_btn);
    }

    //设置数据
    public void updateMode(String mode, CardTipsData data){
        this.mode = mode;
        this.data = data;
        // With null data the new mode is still stored, but updateView is skipped, so the views
        // keep their previous content.
        if (data == null){
            return;
        }
        updateView();
    }

    //更新界面
    private void updateView(){
        if (MODE_LEFT.equals(mode)){
            ivImg.setVisibility(GONE);
            tvBtn.setVisibility(VISIBLE);
            tvBtn.setText(data.getLeft_button());
            tvTitle.setText(data.getLeft_title());
            tvSubTitle.setText(data.getLeft_sub_title());
            tvTips.setText(data.getLeft_tips());
        }else{
            ivImg.setVisibility(VISIBLE);
            tvBtn.setVisibility(GONE);
            tvTitle.setText(data.getRight_title());
            tvSubTitle.setText(data.getRight_sub_title());
            tvTips.setText(data.getRight_tips());
            // Only the right branch clears this listener; the left branch leaves any listener
            // already on rl_root in place.
            findViewById(R.id.rl_root).setOnTouchListener(null);
        }
    }

}
