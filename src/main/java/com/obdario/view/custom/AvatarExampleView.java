/*
 * Shows the avatar upload guide: a title and a correct example photo picked by the user's gender,
 * a four-column grid of rejected-photo examples, a checkbox whose state is saved under
 * "userbase_show_avatar_example", and confirm and cancel buttons. Construction reads the showType
 * attribute, inflates the layout, then wires the children in initView, which also fills the grid
 * for the default male gender. setUserGender later rebuilds the same item list in place and
 * refreshes the adapter. Button clicks are passed to the registered OnAvatarExampleListener, and
 * nothing happens when none is registered.
 */
package com.obdario.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.model.bean.AvatarExampleBean;
import com.obdario.view.model.binder.AvatarExampleBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 头像示例视图
 */

public class AvatarExampleView extends FrameLayout implements View.OnClickListener {
    //顶部文本
    private TextView textViewTitle;
    //示例图片
    private ImageView imageViewPhoto;
    //操作按钮
    private TextView tv_ensure, tv_ensure1;
    //复选按钮
    private CheckBox checkbox;

    /**
     * May stay null; every call site checks for null before calling it.
     */
    private OnAvatarExampleListener mOnAvatarExampleListener;

    //动画区域
    private LinearLayout ll_example;
    private RelativeLayout rel_example;

    /**
     * Layout variant from XML: 0 reveals ll_show_type0, 1 reveals ll_show_type1, any other value
     * leaves both as the layout declares them.
     */
    private int showType;
    private TextView tv_cancel;

    private LinearLayout ll_show_type0, ll_show_type1;


    //错误示例列表
    private RecyclerView recyclerView_error;
    //错误示例数据
    private Items errorItems = new Items();
    /**
     * Wraps errorItems by reference, so refilling that list and calling notifyDataSetChanged is
     * enough to redraw the grid.
     */
    private MultiTypeAdapter mErrorAdapter;

    public AvatarExampleView(Context context) {
        this(context, null);
    }

    public AvatarExampleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarExampleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // By now field initializers such as gender = UserInfo.MAN have run after super();
        // getAttribute must come before initView because initView branches on showType.
        getAttribute(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.avatar_example_view, this);
        initView();
    }

    private void getAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarExampleView, defStyleAttr, 0);
        // Reads index 0 of the AvatarExampleView styleable, 0 when absent; recycle hands the
        // TypedArray back to the framework.
        showType = typedArray.getInteger(0, 0);
        typedArray.recycle();
    }

    private void initView() {
        ll_show_type0 = this.findViewById(R.id.ll_show_type0);
        ll_show_type1 = this.findViewById(R.id.ll_show_type1);
        checkbox = findViewById(R.id.checkbox);
        imageViewPhoto = findViewById(R.id.imageViewPhoto);

        ll_example = findViewById(R.id.ll_example);
        ll_example.setOnClickListener(this);
        rel_example = findViewById(R.id.rel_example);
        rel_example.setOnClickListener(this);

        tv_ensure = findViewById(com.talraro.jy.R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);

        tv_ensure1 = findViewById(R.id.tv_ensure1);
        tv_ensure1.setOnClickListener(this);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        recyclerView_error = findViewById(R.id.recyclerView_error);
        recyclerView_error.addItemDecoration(CommItemDecoration.createVertical(recyclerView_error.getContext(),
                getResources().getColor(R.color.white), AppTool.dip2px(ApplicationBase.ctx, 10)));
        // Four columns, so the four examples added by setError fill exactly one row.
        recyclerView_error.setLayoutManager(new GridLayoutManager(recyclerView_error.getContext(), 4));
        mErrorAdapter = new MultiTypeAdapter(errorItems);
        mErrorAdapter.register(AvatarExampleBean.class, new AvatarExampleBinder());
        // gender still holds its default UserInfo.MAN here, so the grid starts with the male set,
        // filled before setAdapter so the first layout already has four items.
        setError(gender);
        recyclerView_error.setAdapter(mErrorAdapter);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, not on confirm, so the flag keeps the last checkbox state
                // even if the user cancels.
                AppData.setBooleanData("userbase_show_avatar_example", isChecked);
            }
        });

        if (showType == 0) {
            ll_show_type0.setVisibility(View.VISIBLE);
        } else if (showType == 1) {
            ll_show_type1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends four items without clearing, so a second call would give eight; setUserGender clears
     * first. Any value other than UserInfo.MAN, null included, takes the second branch, and the
     * branches differ only in title text and correct-example drawable.
     */
    private void setError(String gender) {

        if (UserInfo.MAN.equals(gender)) {
            textViewTitle.setText("请上传本人高清正面帅照");
            imageViewPhoto.setImageResource(R.drawable.head_correct_male_img);
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_1, 0, true, "不露正脸"));
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_4, 0, true, "遮挡住脸"));
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_8, 0, true, "涉黄诱惑"));
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_6, 0, true, "风景照"));
        } else {
            textViewTitle.setText("请上传本人高清正面靓照");
            imageViewPhoto.setImageResource(R.drawable.head_correct_img);
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_1, 0, true, "不露正脸"));
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_4, 0, true, "遮挡住脸"));
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_8, 0, true, "涉黄诱惑"));
            errorItems.add(new AvatarExampleBean(R.drawable.head_error_6, 0, true, "风景照"));
        }


    }


    @Override
    public void onClick(View v) {
        // Both confirm buttons lead to ensure(); ll_example and rel_example also use this listener
        // but fall to default, so their clicks have no effect.
        switch (v.getId()) {
            case com.talraro.jy.R.id.tv_ensure:    //确定
            case R.id.tv_ensure1:
                if (mOnAvatarExampleListener != null) {
                    mOnAvatarExampleListener.ensure();
                }
                break;
            case R.id.tv_cancel:    //取消
                if (mOnAvatarExampleListener != null) {
                    mOnAvatarExampleListener.cancel();
                }
                break;
            default:
                break;
        }
    }

    // 动画下移示例区域后隐藏本视图
    private void cancelAnim() {
        // Slides ll_example down by its current height over 300 ms; before layout that height is 0
        // and nothing moves.
        ValueAnimator animator = ValueAnimator.ofFloat(0, ll_example.getHeight());
        animator.setDuration(300);
        animator.setTarget(ll_example);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ll_example.setTranslationY(currentValue);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden and cancel reported only once the slide has finished.
                removeThisView();
                if (mOnAvatarExampleListener != null) {
                    mOnAvatarExampleListener.cancel();
                }
            }
        });
        animator.start();

    }


    /**
     * ensure fires for either confirm button; cancel fires for the cancel button or at the end of
     * the cancel animation.
     */
    public interface OnAvatarExampleListener {
        void ensure();

        void cancel();
    }

    public void setOnAvatarExampleListener(OnAvatarExampleListener onAvatarExampleListener) {
        this.mOnAvatarExampleListener = onAvatarExampleListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * GONE rather than INVISIBLE, so the view also stops taking layout space.
     */
    private void removeThisView() {
        setVisibility(View.GONE);
    }

    private String gender = UserInfo.MAN;

    /**
     * Clearing first keeps the grid at four items instead of eight; without the notify the grid
     * would keep showing the old rows.
     */
    public void setUserGender(String gender) {
        this.gender = gender;
        errorItems.clear();
        setError(gender);
        mErrorAdapter.notifyDataSetChanged();
    }


}
