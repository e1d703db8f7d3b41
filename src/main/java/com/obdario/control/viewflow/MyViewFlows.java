package com.obdario.control.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.FaceListView;
import com.obdario.control.MediaMenuListView;
import com.obdario.control.gif.MediaMenuInfo;
import com.obdario.model.entity.UserAlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情、聊天菜单的分页面板：把条目按每页 m_pageNums 个分成若干页，左右滑动切换，
 * 每页是一个 MyViewFlowsChild 生成的表格。滑动位置告诉绑定的指示器。
 */
public class MyViewFlows extends ViewPager {

    /**
     * 页面切换的监听
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /** 面板类型 */
    public MyViewFlowsType m_viewFlowsType = MyViewFlowsType.NONE;
    /** 点击条目的回调：callback(类型码, 条目) */
    public FastCallBack m_selectItemCallBack = null;

    private final int m_showTabCount;
    private int m_pageNums = 8;
    private MyViewFlowsAttedInfo m_attedInfo = null;
    private List<ExpressionImageInfo> m_faceItems = null;
    private List<MediaMenuInfo> m_menuItems = null;
    private List<UserAlbumInfo> m_albumItems = null;
    private MyFlowsIndicator m_indicator = null;

    private final List<View> m_pages = new ArrayList<>();

    private final PagerAdapter m_adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return m_pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = m_pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public MyViewFlows(Context context, int showTabCount) {
        super(context);
        m_showTabCount = showTabCount;
        setAdapter(m_adapter);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (m_indicator != null) {
                    int h = position * getWidth() + positionOffsetPixels;
                    m_indicator.onScrolled(h, 0, h, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (m_indicator != null && position < m_pages.size()) {
                    m_indicator.onSwitched(m_pages.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setViewFlowsType(MyViewFlowsType type) {
        m_viewFlowsType = type;
    }

    /** 绑定指示器 */
    public void setFlowsIndicator(MyFlowsIndicator indicator) {
        m_indicator = indicator;
        if (indicator != null) {
            indicator.setViewFlows(this);
        }
    }

    /** 每页条目数 */
    public void setPageNums(int pageNums) {
        if (pageNums > 0) {
            m_pageNums = pageNums;
        }
    }

    public void setViewFlowsAttedInfo(MyViewFlowsAttedInfo attedInfo) {
        m_attedInfo = attedInfo;
    }

    public void setItems_Face(List<ExpressionImageInfo> items) {
        m_faceItems = items;
    }

    public void setItems_ChatMenu(List<MediaMenuInfo> items) {
        m_menuItems = items;
    }

    public void setItems_Album(List<UserAlbumInfo> items) {
        m_albumItems = items;
    }

    /** 页数 */
    public int getViewsCount() {
        return m_pages.size();
    }

    /**
     * 按类型生成各页
     */
    public void DataBinds(MyViewFlowsType type) {
        if (type != MyViewFlowsType.NONE) {
            m_viewFlowsType = type;
        }
        m_pages.clear();
        switch (m_viewFlowsType) {
            case DefaultFace:
            case BigFace1:
            case BigFace2:
            case DefaultGifFace:
                if (m_faceItems != null) {
                    for (int start = 0; start < m_faceItems.size(); start += m_pageNums) {
                        List<ExpressionImageInfo> pageItems = new ArrayList<>(
                                m_faceItems.subList(start, Math.min(start + m_pageNums, m_faceItems.size())));
                        MyViewFlowsChild child = newChild();
                        FaceListView faceListView = (FaceListView) child.getView();
                        faceListView.DataBinds(pageItems, m_viewFlowsType);
                        m_pages.add(faceListView);
                    }
                }
                break;
            case ChatMenu_Full:
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                if (m_menuItems != null) {
                    for (int start = 0; start < m_menuItems.size(); start += m_pageNums) {
                        List<MediaMenuInfo> pageItems = new ArrayList<>(
                                m_menuItems.subList(start, Math.min(start + m_pageNums, m_menuItems.size())));
                        MyViewFlowsChild child = newChild();
                        MediaMenuListView menuListView = (MediaMenuListView) child.getView();
                        menuListView.DataBinds(pageItems);
                        m_pages.add(menuListView);
                    }
                }
                break;
            default:
                break;
        }
        m_adapter.notifyDataSetChanged();
        setCurrentItem(0, false);
        if (m_indicator != null) {
            m_indicator.setViewFlows(this);
        }
    }

    private MyViewFlowsChild newChild() {
        MyViewFlowsChild child = new MyViewFlowsChild(getContext());
        child.m_flowAttedInfo = m_attedInfo;
        child.setOnItemClickListener(m_selectItemCallBack);
        child.init(m_viewFlowsType);
        return child;
    }
}
