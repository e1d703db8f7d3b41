/*
 * A base View that keeps its context, an optional owning Activity, and a separate content view
 * that callers take with getSuperView. The content view is either inflated from a layout ID or
 * assigned directly. The class offers redraw helpers that wrap postInvalidate, runs a logic and a
 * UI listener through a lazily created DelegateAgent, and computes the baseline Y for drawing text
 * with its paint.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.util.Function;

public class HelperBaseView extends View {
    /**
     * ViewID
     */
    protected int ViewTitleId = 0;

    /**
     * 当前句柄的 Activity
     */
    protected Activity HelperActivity = null;

    /**
     * View的标题
     */
    protected String ViewTitle = "";

    /**
     * 是否在 Y轴居中显示<br/>
     * 在 paint 中保存 三个值 ：ascent，descent，leading，他们三者之和为本行/段字符串要佔用的空间。
     */
    public boolean ViewCenterHorizontal = false;   //是否执行居中显示
    /**
     * -1 means compute the value from the paint; any other value is returned as is by
     * getDrawCenterHorizontal_Y.
     */
    public float VewCenterHorizontal_Y = -1; //默认不
    protected Context Super_Context;
    protected View Super_View;
    /**
     * Stays null until createPaint runs. getDrawCenterHorizontal_Y reads it when no fixed Y is
     * set, so createPaint must come first.
     */
    public Paint paint = null;

    protected DelegateAgent delegate = null;

    public HelperBaseView(Context context) {
        super(context);
        Super_Context = context;
    }

    public HelperBaseView(Context context, Activity baseWindows) {
        super(context);
        setActivity(baseWindows);
        Super_Context = context;
    }

    public HelperBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Super_Context = context;
    }

    /**
     * Creates the paint only once; later calls keep the existing paint and its settings.
     */
    public void createPaint() {
        if (paint == null)
            paint = new Paint();
    }

    public void setActivity(final Activity baseWindows) {
        HelperActivity = baseWindows;
    }

    public Activity getActivity() {
        if (HelperActivity != null)
            return HelperActivity;
        return null;
    }

    /**
     * 获取View
     *
     * @return
     */
    public View getSuperView() {
        return Super_View;
    }

    /**
     * 获取  Context
     *
     * @return
     */
    public Context getSuperContext() {
        return Super_Context;
    }

    @SuppressWarnings("unused")
    public Boolean setViewLayout(int LayoutID) {

        // Replaces any earlier content view. It returns false, and leaves the view null, when
        // there is no context or no inflater.
        Super_View = getLayoutInflaterView(LayoutID);
        if (Super_View != null)
            return true;
        return false;
    }

    @SuppressWarnings("unused")
    public Boolean setViewLayout(View view) {
        Super_View = view;
        if (Super_View != null)
            return true;
        return false;
    }

    /**
     * 窗口填充
     *
     * @param LayoutID
     * @return
     */
    public View getLayoutInflaterView(int LayoutID) {
        // The root passed to inflate is whatever findViewById finds on this view for the layout
        // ID. When that is null, the inflated tree is returned unattached.
        if (Super_Context != null) {
            LayoutInflater mInflater = (LayoutInflater) Super_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mInflater == null)
                return null;
            else
                return mInflater.inflate(LayoutID, (ViewGroup) findViewById(LayoutID));
        } else
            return null;
    }

    public DelegateAgent getDelegateAgent() {
        // Created on first use and reused afterwards, so listeners set through LoadData stay on
        // the same agent.
        if (delegate == null)
            delegate = new DelegateAgent();
        return delegate;
    }

    /**
     * 刷新控件内容
     */
    public void RunPostDraw() {
        this.postInvalidate();
    }

    /**
     * 刷新控件内容
     *
     * @param rect
     */
    public void RunPostDraw(Rect rect) {
        // A null rectangle invalidates the whole view.
        if (rect == null)
            RunPostDraw();
        else
            this.postInvalidate(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void LoadData(CallBackListener logic, CallBackListener ui) {
        // The listeners are set on the shared agent before the logic event is run.
        getDelegateAgent().SetThreadListener(logic, ui);

        getDelegateAgent().executeEvent_Logic_Thread();
    }

    /**
     * 刷新控件内容
     *
     * @param left   The left of the rectangle to redraw.
     * @param top    The top of the rectangle to redraw.
     * @param right  The right of the rectangle to redraw.
     * @param bottom The bottom of the rectangle to redraw.
     */
    public void RunPostDraw(int left, int top, int right, int bottom) {
        this.postInvalidate(left, top, right, bottom);
    }

    /**
     * 重置Y坐标
     */
    public void RestVewCenterHorizontal_Y() {
        this.VewCenterHorizontal_Y = -1;
    }

    /**
     * 在Y轴 垂直居中显示
     */
    public float getDrawCenterHorizontal_Y() {
        // Example with no fixed Y and centering off: a top padding of 10 and an ascent of -12 give
        // a baseline of 22, which puts the tops of the glyphs at the padding.
        if (VewCenterHorizontal_Y == -1)
            return (ViewCenterHorizontal ? Function.getViewCenterVertical_Y(this, paint) : getPaddingTop() - paint.ascent());
        else
            return VewCenterHorizontal_Y;
    }

    /**
     * Marking the view focusable in touch mode first lets requestFocus succeed while the device is
     * in touch mode.
     */
    public void SetViewFocus(View view) {
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
    }
}
