/*
 * Hosts swipeable MyViewFlows panels, one per MyViewFlowsType, in a LinearLayout and shows one at
 * a time. setCount must run first: it resets the panel list and the indicator map, and until it
 * has run the bind methods find no list and do nothing. Each bind call fetches or creates the
 * panel for a type, attaches its CircleFlowsIndicator, fills it with face, chat-menu or album
 * items, and binds the data. Item events from any panel reach one shared callback, which maps the
 * int event to a type for m_FlowsListViewCallBack.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlows;
import com.obdario.chat.view.viewflow.MyViewFlowsAttedInfo;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.view.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceListControl extends LinearLayout{
    //存储所有Flows单元
    public ArrayList<MyViewFlows> m_myViewFlows = null;
    /**
     * Indicators are keyed by the hashCode of the panel they belong to, which is also that panel's
     * view id.
     */
    private HashMap<Integer, CircleFlowsIndicator> m_arry_Indicator = null;
    /**
     * Handed to each panel when it is created, so changing it does not affect panels that already
     * exist.
     */
    private int m_showTabCount;
    public Context context;

    public FaceListControl(Context ctx) {
    	super(ctx);
    	context = ctx;
    }
    public FaceListControl(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    }

    /**
     * 初始化接口回掉
     */
    public IFaceCallBack m_FlowsListViewCallBack = null;
    /**
     * Every panel uses this as its selection callback. Events are dropped while no IFaceCallBack
     * is set.
     */
    private FastCallBack m_viewFlowsCallBack = new FastCallBack() {
        @Override
        public void callback(int event, Object ob) {
            if(m_FlowsListViewCallBack == null)
                return;
            m_FlowsListViewCallBack.EventActivated(MyViewFlowsType.valueOfDefault(event), ob);
        }
    };

    /**
     * 根据类型获取到Flows单元控件
     *          如果没有 就创建一个
     */
    private MyViewFlows getViewFlowAndCreate(MyViewFlowsType FlowsType){
        // A null list means setCount has not been called. Callers take the null result as nothing
        // to bind.
        if(m_myViewFlows != null){
            MyViewFlows itemNew = null;
            for (int w = 0; w < m_myViewFlows.size(); w++) {
                if(m_myViewFlows.get(w).m_viewFlowsType.equals(FlowsType)){
                    itemNew = m_myViewFlows.get(w);
                    //已经在布局中 直接返回
                    if(this.findViewById(itemNew.hashCode()) != null){
                        return itemNew;
                    }
                    break;
                }
            }
            //为空的时候 创建并初始化
            if(itemNew == null){
                itemNew = new MyViewFlows(context, m_showTabCount);
                itemNew.setId(itemNew.hashCode());
                itemNew.m_selectItemCallBack = m_viewFlowsCallBack;
                itemNew.setViewFlowsType(FlowsType);
                m_myViewFlows.add(itemNew);
            }
            this.addView(itemNew, ViewConfig.g_publicFillLayoutParms);
            return itemNew;
        }
        return null;
    }

    /**
     * 设置tab个数
     */
    public void setCount(int tabCount){
        m_showTabCount = tabCount;
        // An existing indicator map is cleared and reused; otherwise a new one is allocated, sized
        // by tabCount.
        if(m_arry_Indicator != null)
            m_arry_Indicator.clear();
        else
            m_arry_Indicator = new HashMap<Integer, CircleFlowsIndicator>(tabCount);

        if(m_myViewFlows != null){
            m_myViewFlows.clear();
            m_myViewFlows = null;
        }
        m_myViewFlows = new ArrayList<MyViewFlows>(tabCount);

        // All panels are detached along with the list reset, so the next bind of each type creates
        // a fresh panel.
        this.removeAllViews();
    }


    /**
     * 获取到Flows单元控件
     *       绑定Indicator
     */
    MyViewFlows setIndicatorDataBindLinear(MyViewFlowsType FlowsType, CircleFlowsIndicator indicator){
        MyViewFlows bindListItem = getViewFlowAndCreate(FlowsType);
        if(bindListItem == null)
            return bindListItem;

        //为包含的滑动控件绑定指示器
        if(m_arry_Indicator != null && indicator != null){
            this.m_arry_Indicator.put(bindListItem.hashCode(), indicator);
            bindListItem.setFlowsIndicator(indicator);
        }
        return bindListItem;
    }

    /**
     * 绑定相册数据
     * @param indicator
     * @param list_album
     * @param isBigImg
     * @param pageNums
     */
    public void bindLinearLayout_Album(
            CircleFlowsIndicator indicator,
            List<UserAlbumInfo> list_album, boolean isBigImg, int pageNums) {

        MyViewFlows bindListItem = setIndicatorDataBindLinear(MyViewFlowsType.AlbumInfo, indicator);
        if(bindListItem == null)
            return;

        // The page size is set on the panel and also stored in the attached info, together with
        // the big-image flag.
        bindListItem.setPageNums(pageNums);

        MyViewFlowsAttedInfo attedInfo = new MyViewFlowsAttedInfo();
        attedInfo.m_showBigImage = isBigImg;
        attedInfo.m_pageNums = pageNums;
        bindListItem.setViewFlowsAttedInfo(attedInfo);

        bindListItem.setItems_Album(list_album);

        // Album data binds with type NONE, whereas bindLinearLayout passes the panel's own type.
        bindListItem.DataBinds(MyViewFlowsType.NONE);
    }


    public void bindLinearLayout(MyViewFlowsType FlowsType, CircleFlowsIndicator indicator){
        MyViewFlows bindListItem = setIndicatorDataBindLinear(FlowsType, indicator);
        if(bindListItem == null)
            return;

        //绑定适配器
        switch (FlowsType) {
            case DefaultFace:
                bindListItem.setPageNums(18);
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultFace)));
                break;
            case WXFace:
                bindListItem.setPageNums(21);
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.WXFace)));
                break;
            case DefaultFace2:
                bindListItem.setPageNums(18);
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultFace2)));
                break;
            case DefaultGifFace:
                bindListItem.setPageNums(18);
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultGifFace)));
                break;
            case DefaultGifFace2:
                bindListItem.setPageNums(18);
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultGifFace2)));
                break;
            case BigFace1:
                bindListItem.setPageNums(8);
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.BigFace_1)));
                break;
            case BigFace2:
                bindListItem.setPageNums(8);
                // BigFace2 takes its items from getDefault_FaceMap_listview rather than from a
                // FaceType lookup.
                bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.getDefault_FaceMap_listview()));
                break;
            case ChatMenu_Full:
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                bindListItem.setPageNums(8);
                // All five chat-menu types share this branch, and MediaFunctionUtil receives the
                // type itself to pick the function set.
                bindListItem.setItems_ChatMenu(MediaFunctionUtil.GetFunctionMapClone(MediaFunctionUtil.GetFunctionMap( FlowsType)));
                break;
            default:
                break;
        }

        bindListItem.DataBinds(FlowsType);
    }

    /**
     * 显示第一个
     */

    public void showFlows() {
        // Shows the panel of the first type bound since the last setCount, if one exists.
        if (null != m_myViewFlows && m_myViewFlows.size() > 0)
            setViewFlowShowIndex(m_myViewFlows.get(0).m_viewFlowsType);
    }

    /**
     * 根据类型 显示视图
     */
    public void setViewFlowShowIndex(MyViewFlowsType showType){
        // Walks every panel: the one of the matching type becomes visible with its indicator, and
        // every other panel and indicator becomes GONE. A type with no panel hides all of them.
        if(m_myViewFlows != null){
            for (int j = 0; j < m_myViewFlows.size(); j++) {
                if(m_myViewFlows.get(j).m_viewFlowsType.equals(showType)){
                    m_myViewFlows.get(j).setVisibility(View.VISIBLE);
                    //显示指示器
                    if(m_arry_Indicator != null && m_arry_Indicator.size() > 0 &&
                            m_arry_Indicator.containsKey(m_myViewFlows.get(j).hashCode()))
                        this.m_arry_Indicator.get(m_myViewFlows.get(j).hashCode()).setVisibility(View.VISIBLE);
                }
                else{
                    m_myViewFlows.get(j).setVisibility(View.GONE);
                    //隐藏指示器
                    if(m_arry_Indicator != null && m_arry_Indicator.size() > 0 &&
                            m_arry_Indicator.containsKey(m_myViewFlows.get(j).hashCode()))
                        this.m_arry_Indicator.get(m_myViewFlows.get(j).hashCode()).setVisibility(View.GONE);
                }
            }
        }
        invalidate();
    }

    /**
     * 接口回调
     *
     */
    public interface IFaceCallBack{
        public void EventActivated(MyViewFlowsType ItemModel, Object item);
    }
}
