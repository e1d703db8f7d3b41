/*
 * Builds and caches the grid shown on one page of a swipeable face or chat-menu panel, and passes
 * taps on it to a callback the caller supplies. init stores the page type and calls getView.
 * getView creates a FaceListView or a MediaMenuListView on first use, depending on that type. The
 * two create methods choose columns, spacing and padding from the type and from whether the screen
 * height is below 800. Both grids share one item-click listener, which reads the type again to
 * decide which list to query and which item class to pass on; while the type is NONE, getView
 * returns null.
 */
package com.obdario.control.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.FaceListView;
import com.obdario.control.MediaMenuListView;
import com.obdario.control.gif.MediaMenuInfo;
import com.obdario.view.ViewConfig;

/**
 * 展示表情或聊天菜单的单元格视图
 */
public class MyViewFlowsChild extends View {
    /**
     * Kept so that getView can build its grid lazily, after construction.
     */
    private Context m_context = null;
    private FaceListView m_faceListView = null;

    private MediaMenuListView m_menuFunctionListView = null;
    private FastCallBack m_selectItemCallBack = null;

    private MyViewFlowsType m_viewFlowsType = MyViewFlowsType.NONE;
    public MyViewFlowsAttedInfo m_flowAttedInfo = null;

    public MyViewFlowsChild(Context context) {
        super(context);
        m_context = context;
    }

    /**
     * getView and the click listener both switch on this type. Each grid is built only once, so
     * calling init again with another face type reuses the grid laid out for the first type.
     */
    public void init(MyViewFlowsType initType) {
        m_viewFlowsType = initType;
        getView();
    }

    /**
     * The callback receives the type's code and the tapped item; while it is null, taps are
     * ignored.
     */
    public void setOnItemClickListener(FastCallBack listItemOnClickListener) {
        m_selectItemCallBack = listItemOnClickListener;
    }

    /**
     * 获取表情 菜单
     */
    public View getView() {
        // Each grid is created at most once and cached in its field, so repeated calls return the
        // same instance.
        switch (m_viewFlowsType) {
            case DefaultFace:
            case BigFace1:
            case BigFace2:
            case DefaultGifFace:
                if (m_faceListView == null)
                    m_faceListView = createFacdView(m_context);
                return m_faceListView;

            case ChatMenu_Full:
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                if (m_menuFunctionListView == null)
                    m_menuFunctionListView = createChatMenuView(m_context);
                return m_menuFunctionListView;


            // These types, and NONE, have no grid here, so callers get null.
            case DefaultGift:
            case AlbumInfo:
            default:
                return null;
        }
    }


    /**
     * Column count, spacing and padding depend on the current type and on whether the screen
     * height is below 800. BigFace1 and BigFace2 get 4 columns. Every other face type falls to the
     * 6-column branch.
     */
    private FaceListView createFacdView(Context context) {
        FaceListView fv = new FaceListView(context);
        fv.setFocusableInTouchMode(false);
        fv.setSelector(R.drawable.view_face_bg);
        fv.setClickable(false);

        if (m_viewFlowsType == MyViewFlowsType.BigFace1) {
            fv.setNumColumns(4);
            if (ViewConfig.GetScreenSize().Height < 800) {
                // On small screens only column spacing is set, and row spacing stays at the grid's
                // default.
                fv.setHorizontalSpacing(5);// 添加列间距
            } else {
                fv.setHorizontalSpacing(10);// 添加列间距
                fv.setVerticalSpacing(4);// 添加行间距
            }
        } else if (m_viewFlowsType == MyViewFlowsType.BigFace2) {
            fv.setNumColumns(4);
            if (ViewConfig.GetScreenSize().Height < 800) {
                fv.setHorizontalSpacing(5);// 添加列间距
            } else {
                fv.setHorizontalSpacing(10);// 添加列间距
                fv.setVerticalSpacing(4);// 添加行间距
            }
        } else {
            // Only DefaultFace and DefaultGifFace reach this branch; for example, on a small
            // screen DefaultGifFace gets spacing 3/7 while DefaultFace gets 5/10.
            fv.setNumColumns(6);
            //屏幕分辨率
            if (ViewConfig.GetScreenSize().Height < 800) {
                if (m_viewFlowsType == MyViewFlowsType.DefaultGifFace) {
                    fv.setHorizontalSpacing(3);// 添加列间距
                    fv.setVerticalSpacing(7);// 添加行间距
                } else {
                    fv.setHorizontalSpacing(5);// 添加列间距
                    fv.setVerticalSpacing(10);// 添加行间距
                }
            } else {
                if (m_viewFlowsType == MyViewFlowsType.DefaultGifFace) {
                    fv.setHorizontalSpacing(6);// 添加列间距
                    fv.setVerticalSpacing(6);// 添加行间距
                } else {
                    fv.setHorizontalSpacing(7);// 添加列间距
                    fv.setVerticalSpacing(11);// 添加行间距
                }
            }
        }

        // Padding is chosen separately from spacing: on a screen 720 high, DefaultFace gets
        // 20,14,19,6, while BigFace1 falls to 20,6,19,6.
        if (ViewConfig.GetScreenSize().Height < 800) {
            // 左，上，右，下
            if (m_viewFlowsType == MyViewFlowsType.DefaultFace) { //普通表情
                fv.setPadding(20, 14, 19, 6);
            } else if (m_viewFlowsType == MyViewFlowsType.DefaultGifFace) { //gif表情
                fv.setPadding(20, 14, 19, 6);
            } else {
                fv.setPadding(20, 6, 19, 6);
            }

        } else {
            if (m_viewFlowsType == MyViewFlowsType.DefaultFace) {//普通表情
                fv.setPadding(20, 20, 18, 6);
            } else if (m_viewFlowsType == MyViewFlowsType.DefaultGifFace) { //gif表情
                fv.setPadding(20, 18, 16, 8);
            } else {
                fv.setPadding(30, 10, 27, 10);
            }
        }

        fv.setGravity(Gravity.CENTER);
        fv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The face grid and the menu grid share this one listener, which branches on the type.
        fv.setOnItemClickListener(m_facelistOnItemClickListener);

        return fv;
    }

    private MediaMenuListView createChatMenuView(Context context) {
        MediaMenuListView fv = new MediaMenuListView(context);
        fv.setFocusableInTouchMode(false);

        fv.setClickable(false);
        fv.setSelector(R.drawable.transparent);
        // ChatMenu_Base gets 3 columns, and every other menu type gets 4.
        if (m_viewFlowsType == MyViewFlowsType.ChatMenu_Base){
            fv.setNumColumns(3);
        }else {
            fv.setNumColumns(4);
        }
        if (ViewConfig.GetScreenSize().Height < 800) {
            fv.setHorizontalSpacing(2);// 添加列间距
        } else {
            fv.setHorizontalSpacing(4);// 添加列间距
            fv.setVerticalSpacing(6);// 添加行间距
        }

        // On small screens both branches set the same padding, so the type does not change it
        // there.
        if (ViewConfig.GetScreenSize().Height < 800) {
            if (m_viewFlowsType == MyViewFlowsType.ChatMenu_Base){
                fv.setPadding(5, 12, 5, 2);// 左，上，右，下
            }else {
                fv.setPadding(5, 12, 5, 2);// 左，上，右，下
            }
        } else {
            fv.setPadding(6, 18, 6, 10);// 左，上，右，下
        }

        fv.setGravity(Gravity.CENTER);
        fv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        fv.setOnItemClickListener(m_facelistOnItemClickListener);

        return fv;
    }

    /**
     * 表情，菜单点击事件
     */
    private AdapterView.OnItemClickListener m_facelistOnItemClickListener = (parent, view, position, id) -> {
        // Without a callback, taps are dropped before any item lookup.
        if (m_selectItemCallBack == null) return;

        switch (m_viewFlowsType) {
            case DefaultFace:
            case BigFace1:
            case BigFace2:
            case DefaultGifFace:
                // Reads from the grid that getView built for face types; the position indexes that
                // grid's items.
                ExpressionImageInfo info = m_faceListView.getItem(position);
                // Items with a null faceId are not forwarded.
                if (info != null && info.faceId != null) {
                    m_selectItemCallBack.callback(m_viewFlowsType.getCode(), info);
                }
                break;

            case ChatMenu_Full:
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                MediaMenuInfo info2 = m_menuFunctionListView.getItem(position);
                // Menu items whose m_MidiaId is below 0 are not forwarded.
                if (info2 != null && info2.m_MidiaId > -1) {
                    m_selectItemCallBack.callback(m_viewFlowsType.getCode(), info2);
                }
                break;
            default:
        }
    };


}
