/*
 * Shows the expression panel and forwards each item click to the hosting activity, but only if
 * that activity implements OnExpressItemClickedListener. When the fragment is detached, or the
 * host lacks the interface, the click is dropped.
 */
package com.obdario.chat.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.BaseFragment;

public class ExpressPanelFragment extends BaseFragment implements ExpressPanel.OnExpressItemClickListener {


    public ExpressPanelFragment() {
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

    @Override
    public void onExpressItemClicked(int expressType, ExpressionImageInfo data) {
        Activity activity;
        // getActivity returns null once the fragment is detached, so this check covers both
        // detachment and a host without the interface.
        if ((activity = getActivity()) != null && activity instanceof OnExpressItemClickedListener) {
            ((OnExpressItemClickedListener) activity).onExpressItemClicked(expressType, data);
        }
    }

    /**
     * Interface that the hosting activity must implement to receive expression clicks.
     */
    public interface OnExpressItemClickedListener {
        void onExpressItemClicked(int expressType, ExpressionImageInfo data);
    }
}
