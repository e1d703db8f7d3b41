/*
 * A LinearLayout that holds a paged face, gift or chat menu grid with an optional page indicator,
 * and sizes its own height for the content chosen. bindLinearLayout inflates the content once,
 * links the FaceListControl to the stored callback and indicator, and calls setData. setData picks
 * the page setup and a height in design units based on the content type and on whether the screen
 * height is above 960. The callback can be set before or after binding, because both paths copy it
 * into the list control.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdario.R;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.view.ViewConfig;

public class ChatingDownViewControl extends LinearLayout {

    private View m_ViewRoot = null;
    private FaceListControl m_ListControl = null;
    private CircleFlowsIndicator m_CircleFlowsIndicator = null;
    /**
     * Kept here so that a callback set before bindLinearLayout still reaches the list control once
     * it is created.
     */
    FaceListControl.IFaceCallBack m_FlowsListViewCallBack = null;
    private Context context;

    public ChatingDownViewControl(Context context) {
        super(context);
        this.context =context;
    }

    public ChatingDownViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
    }

    /**
     * If the list control does not exist yet, the value is only stored, and bindLinearLayout
     * passes it on later.
     */
    public void SetViewCallBackListener(FaceListControl.IFaceCallBack view) {
        this.m_FlowsListViewCallBack = view;
        if (this.m_ListControl != null) {
            this.m_ListControl.m_FlowsListViewCallBack = this.m_FlowsListViewCallBack;
        }
    }

    /**
     * Returns 0 when it inflates the content and 1 when content already exists; the repeat call
     * leaves the type and the height unchanged. This must run before setData, which needs
     * m_ListControl and the indicator.
     */
    public int bindLinearLayout(MyViewFlowsType viewType) {
        if (this.m_ViewRoot != null) {
            return 1;
        } else {
            // "layout_inflater" is the service name that Context.LAYOUT_INFLATER_SERVICE holds.
            // Inflating with this as the root and attaching it adds the layout as a child of this
            // control.
            this.m_ViewRoot = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.chat_gridview_control, this, true);
            this.m_ListControl = (FaceListControl) this.m_ViewRoot.findViewById(R.id.layout_list);
            this.m_ListControl.m_FlowsListViewCallBack = this.m_FlowsListViewCallBack;
            this.m_CircleFlowsIndicator = (CircleFlowsIndicator) this.m_ViewRoot.findViewById(R.id.layout_indicator);
            // Runs after the callback has been copied, so the list control has it in place before
            // showFlows.
            this.setData(viewType);
            return 0;
        }
    }

    public FaceListControl getFaceListControl() {
        return this.m_ListControl;
    }

    /**
     * The height is given in design units and scaled by ViewConfig.GetScreenScaleSize, while layout
     * flags such as wrap content (-2) are kept as they are. The width
     * always becomes match parent (-1). If the params belong to another parent type, or none exist
     * yet, the size is left unchanged.
     */
    public void setControlHeight(int height) {
        if (this.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) this.getLayoutParams();
            params.width = -1;
            params.height = height < 0 ? height : ViewConfig.GetScreenScaleSize(height);
            this.setLayoutParams(params);
        } else if (this.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams) {
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.getLayoutParams();
            params.width = -1;
            params.height = height < 0 ? height : ViewConfig.GetScreenScaleSize(height);
            this.setLayoutParams(params);
        } else if (this.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) this.getLayoutParams();
            params.width = -1;
            params.height = height < 0 ? height : ViewConfig.GetScreenScaleSize(height);
            this.setLayoutParams(params);
        }

    }

    /**
     * Each listed type sets one page count, binds the list with or without the indicator, shows
     * the pages and sets a height. Types without a case leave the view as it is.
     */
    public void setData(MyViewFlowsType viewType) {
        switch (viewType) {
            case DefaultFace:
            case DefaultFace2:
            case DefaultGifFace:
            case DefaultGifFace2:
                m_ListControl.setCount(1);
                m_ListControl.bindLinearLayout(viewType, m_CircleFlowsIndicator);
                m_ListControl.showFlows();
                // The height is picked from the screen height in pixels. A 1280 screen gets 136
                // units and a 960 screen gets 120, because 960 is not above 960; setControlHeight
                // then scales the value.
                if (ViewConfig.GetScreenSize().Height > 960) {
                    setControlHeight(136);
                } else {
                    setControlHeight(120);
                }
                break;
            case WXFace: {
                m_ListControl.setCount(1);
                m_ListControl.bindLinearLayout(viewType, m_CircleFlowsIndicator);
                m_ListControl.showFlows();
                // WRAP_CONTENT is negative, so setControlHeight keeps it unscaled and the height
                // follows the content.
                setControlHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            break;
            case ChatMenu_Full:
            case ChatMenu_CutVideoOnly:
                m_ListControl.setCount(1);
                // Menus get no indicator, and the indicator view is hidden so it takes no space.
                m_ListControl.bindLinearLayout(viewType, null);
                m_ListControl.showFlows();
                m_CircleFlowsIndicator.setVisibility(View.GONE);
                if (ViewConfig.GetScreenSize().Height > 960) {
                    setControlHeight(200);
                } else {
                    setControlHeight(192);
                }

                break;
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
                m_ListControl.setCount(1);
                m_ListControl.bindLinearLayout(viewType, null);
                m_ListControl.showFlows();
                m_CircleFlowsIndicator.setVisibility(View.GONE);
                if (ViewConfig.GetScreenSize().Height > 960) {
                    setControlHeight(112);
                } else {
                    setControlHeight(104);
                }
                break;
            case BigFace1:
                m_ListControl.setCount(1);
                m_ListControl.bindLinearLayout(MyViewFlowsType.BigFace1, m_CircleFlowsIndicator);
                m_ListControl.showFlows();
                if (ViewConfig.GetScreenSize().Height > 960) {
                    setControlHeight(160);
                } else {
                    setControlHeight(130);
                }
                break;
            case BigFace2:
                m_ListControl.setCount(1);
                m_ListControl.bindLinearLayout(MyViewFlowsType.BigFace2, m_CircleFlowsIndicator);
                m_ListControl.showFlows();
                if (ViewConfig.GetScreenSize().Height > 960) {
                    setControlHeight(170);
                } else
                    setControlHeight(130);
                break;
            case DefaultGift:
                m_ListControl.setCount(1);
                m_ListControl.bindLinearLayout(MyViewFlowsType.DefaultGift, m_CircleFlowsIndicator);
                m_ListControl.showFlows();
                if (ViewConfig.GetScreenSize().Height > 960) {
                    setControlHeight(160);
                } else
                    setControlHeight(130);

                break;
            default:
                break;
        }
    }
}
