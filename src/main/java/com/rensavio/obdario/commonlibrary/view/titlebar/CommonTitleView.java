/*
 * Title bar that reads styled attributes (title text, whether to hide the left arrow, whether to
 * show a bottom line, theme), inflates its layout into itself, and then applies those values to
 * the child views in initView. The left arrow finishes the hosting Activity when clicked, and
 * getters expose the child views so callers can customise them.
 */
package com.rensavio.obdario.commonlibrary.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;

public class CommonTitleView extends FrameLayout {

    private ImageView iv_left;
    private TextView tv_left;
    private ImageView iv_right;
    private TextView tv_right;
    private TextView tv_title;
    private ImageView iv_title;
    private RelativeLayout rel_commontitleView;
    private View bottomLineView;
    private LinearLayout ll_title;

    /**
     * These are matched against the titleBarTheme attribute. THEME_BLACK is the default and leaves
     * the layout's own colours and icon unchanged.
     */
    public static final int THEME_BLACK = 1;// 黑色
    public static final int THEME_WHITE = 2;// 白色
    public static final int THEME_GRAY = 3;//灰色

    private int theme = THEME_BLACK;
    private String title;
    private boolean hiddenLeftArrow;
    private boolean bottomLine;

    private Context mContext;

    /**
     * Must run after inflation and after the attribute fields are read, since it looks up children
     * and reads title, hiddenLeftArrow, theme and bottomLine; the constructor keeps that order.
     */
    private void initView() {
        this.rel_commontitleView = (RelativeLayout) findViewById(R.id.rel_commontitleView);
        this.ll_title = (LinearLayout) findViewById(R.id.ll_title);
        this.tv_left = (TextView) findViewById(R.id.tv_left);
        this.iv_title = (ImageView) findViewById(R.id.iv_title);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.iv_left = (ImageView) findViewById(R.id.iv_left);
        this.iv_right = (ImageView) findViewById(R.id.iv_right);
        this.tv_right = (TextView) findViewById(R.id.tv_right);
        this.bottomLineView = findViewById(R.id.bottomLine);

        // A null or empty title leaves the title view as the layout defines it.
        if (StringUtils.isNotEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        }

        if (hiddenLeftArrow) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
        }

        // Only the white and gray themes change anything here. White switches the texts and left
        // icon to white on a transparent background; gray only sets a fixed background colour.
        if (THEME_WHITE == theme) {
            tv_title.setTextColor(Color.WHITE);
            tv_left.setTextColor(Color.WHITE);
            tv_right.setTextColor(Color.WHITE);
            iv_left.setImageResource(R.drawable.common_selector_return_icon_white);
            rel_commontitleView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        } else if (THEME_GRAY == theme) {
            rel_commontitleView.setBackgroundColor(Color.parseColor("#F2F3F5"));
        }

        if (bottomLine) {
            bottomLineView.setVisibility(VISIBLE);
        } else {
            bottomLineView.setVisibility(GONE);
        }

        getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view's context is not an Activity (for example, a wrapped context), the
                // click does nothing.
                if (getIv_left().getContext() instanceof Activity) {
                    ((Activity) getIv_left().getContext()).finish();
                }
            }
        });
    }

    /**
     * Both shorter constructors chain into the three-argument one, so every path reads attributes,
     * inflates and runs initView.
     */
    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, every lookup below falls back to its default: no title, arrow shown, no
        // bottom line, black theme.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView, defStyleAttr, 0);

        title = typedArray.getString(R.styleable.CommonTitleView_title);
        hiddenLeftArrow = typedArray.getBoolean(R.styleable.CommonTitleView_hiddenLeftArrow, false);
        bottomLine = typedArray.getBoolean(R.styleable.CommonTitleView_bottomLine, false);
        theme = typedArray.getInteger(R.styleable.CommonTitleView_titleBarTheme, THEME_BLACK);
        // Values are copied into fields before the TypedArray is recycled, since it must not be
        // read afterwards.
        typedArray.recycle();

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.common_titlebar_title_view, this);
        initView();
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public ImageView getIv_left() {
        return iv_left;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getIv_title() {
        return iv_title;
    }

    /**
     * This replaces only the stored reference; the view in the layout is unchanged, and
     * getIv_title returns the given view from then on.
     */
    public void setIv_title(ImageView iv_title) {
        this.iv_title = iv_title;
    }

    public RelativeLayout getRel_commontitleView() {
        return rel_commontitleView;
    }

    public LinearLayout getLl_title() {
        return ll_title;
    }

    public void setLl_title(LinearLayout ll_title) {
        this.ll_title = ll_title;
    }
}
