package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.find.entity.XGTHMLAnimEntity;

/**
 * 等级提升动画Dialog
 */
public class XgThUpdateFragmentDialog extends DialogFragment {
    public static final String TAG = "XgThUpdateDialog";
    private XgThMlUpdateFrameLayout mXgThMlUpdateFrameLayout;

    private XGTHMLAnimEntity entity;

    /**
     * Any event from the frame layout dismisses the dialog. The close button sends event 0.
     */
    private FastCallBack mCallBack = new FastCallBack() {
        @Override
        public void callback(int event, Object o) {
            dismiss();
        }

        @Override
        public void callback(int i, Object o, Object o1, Object o2) {

        }
    };

    /**
     * Must be called before onCreateView, because the entity is bound only there. A null entity
     * leaves the layout's defaults. It is kept in the arguments too, so the dialog the system makes
     * again (configuration change, process restore) has it.
     */
    public void setEntity(XGTHMLAnimEntity entity) {
        this.entity = entity;
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);

        return dialog;
    }

    /**
     * The size is set in onStart, when the dialog window exists, so the dialog fills the whole
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xgthml_layout, container, false);
        if (getArguments() != null) {
            entity = (XGTHMLAnimEntity) getArguments().getSerializable("entity");
        }
        mXgThMlUpdateFrameLayout = (XgThMlUpdateFrameLayout) view.findViewById(R.id.xgthml_framelayout);
        mXgThMlUpdateFrameLayout.setCallback(mCallBack);

        // Binds the entity to the views and starts the animation that reveals them.
        showMedal();

        return view;
    }

    private void showMedal() {
        mXgThMlUpdateFrameLayout.setModel(entity);
        mXgThMlUpdateFrameLayout.startAnimation();
    }


    private void showMedalGiftAnimation(XgThMlUpdateFrameLayout view, XGTHMLAnimEntity model) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
