/*
 * Shows the expression panel and passes each item click to a listener set by setListener. Unlike
 * ExpressPanelFragment, it does not depend on the hosting activity.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.BaseFragment;

public class ExpressPanelExtFragment extends BaseFragment implements ExpressPanel.OnExpressItemClickListener {


    public ExpressPanelExtFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_express_panel, container, false);

        ExpressPanel expressPanel = (ExpressPanel) view.findViewById(R.id.expressPanel);
        expressPanel.setOnExpressItemClickListener(this);
        return view;
    }

    /**
     * Package-visible and not set by this class; while it is null, panel clicks are ignored.
     */
    OnExpressItemExtClickedListener listener;

    @Override
    public void onExpressItemClicked(int expressType, ExpressionImageInfo data) {
        if (listener != null) {
            listener.onExpressItemClicked(expressType, data);
        }
    }

    /**
     * Callback for the panel's clicks, implemented by whoever calls setListener.
     */
    public interface OnExpressItemExtClickedListener {
        void onExpressItemClicked(int expressType, ExpressionImageInfo data);
    }

    public OnExpressItemExtClickedListener getListener() {
        return listener;
    }

    public void setListener(OnExpressItemExtClickedListener listener) {
        this.listener = listener;
    }
}
