/*
 * Shows a centered prompt built from a VerifyBean: a title, a description, a three-column grid of
 * images and two buttons whose actions come from the bean. The bean must be passed through
 * setVerifyBean before the dialog is first created, because onCreate binds the views and then
 * reads the bean once in initData. Each button stores its ButtonBean as the view's tag, and
 * onClick hands that bean's tag to ParseJsonData.parseWebViewTag before closing. Outside touches
 * do not cancel the dialog.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.nearby.adapter.binder.VerifyBinder;
import com.obdario.nearby.entity.VerifyBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class KXQVerifyDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_cancel;
    private View view_go;
    private TextView tv_go;
    private RecyclerView recyclerView_verify;//认证图片列表

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Raw list shared with multiTypeAdapter; initData clears and refills it in place, so the
     * adapter sees the new items once it is notified.
     */
    private List datas = new ArrayList();


    private VerifyBean verifyBean;


    private View view;

    private IObdarioModuleSeivice iObdarioModuleSeivice;




    public KXQVerifyDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        // 设置window背景
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        // Inflated here but attached in onCreate, where the dialog width is applied.
        view = LayoutInflater.from(context).inflate(R.layout.kxq_verify_dialog, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    /**
     * Screen width less getScreenScaleSize(60), leaving a side margin.
     */
    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // This id is taken from com.rensavio.im.R, not this module's R.
        tv_desc = (TextView) view.findViewById(com.rensavio.im.R.id.tv_desc);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        view_go = (View) view.findViewById(R.id.view_go);
        view_go.setOnClickListener(this);
        tv_go = (TextView) view.findViewById(R.id.tv_go);


        recyclerView_verify = (RecyclerView) view.findViewById(R.id.recyclerView_verify);

        multiTypeAdapter = new MultiTypeAdapter(datas);
        // Image entries from the bean are drawn by VerifyBinder, which is registered for
        // VerifyImgBean before the adapter is attached.
        multiTypeAdapter.register(VerifyBean.VerifyImgBean.class,new VerifyBinder());
        // Three columns, so five images, for example, fill one full row and then a second row of
        // two.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView_verify.setLayoutManager(manager);
        recyclerView_verify.setAdapter(multiTypeAdapter);



    }

    /**
     * Only stores the bean and redraws nothing, so it has an effect only when called before the
     * first show.
     */
    public void setVerifyBean(VerifyBean verifyBean) {
        this.verifyBean = verifyBean;
    }

    private void initData(){
        // Without a bean the layout's own texts stay, and both buttons only dismiss.
        if(verifyBean ==null){
            return;
        }

        tv_title.setText(StringUtils.getNotNullString(verifyBean.getTitle()));
        tv_desc.setText(StringUtils.getNotNullString(verifyBean.getDesc()));

        datas.clear();
        // The adapter is notified only when images exist; with none, the grid stays empty.
        if(CheckNullUtils.isNotEmpty(verifyBean.getImg())){
            datas.addAll(verifyBean.getImg());
            multiTypeAdapter.notifyDataSetChanged();
        }

        // Buttons are applied only when there are at least two: index 0 drives tv_cancel and index
        // 1 drives view_go, whose label is tv_go. With one button or none, both keep the layout's
        // labels and get no tag, so a click only dismisses.
        if(CheckNullUtils.isNotEmpty(verifyBean.getButton()) && verifyBean.getButton().size() >=2 ){
            //左边取消按钮
            VerifyBean.ButtonBean buttonBean1 = (VerifyBean.ButtonBean) verifyBean.getButton().get(0);
            if(buttonBean1 !=null){
                tv_cancel.setText(StringUtils.getNotNullString(buttonBean1.getText()));
                // The tag is the hand-off to onClick; without it, the click skips the action.
                tv_cancel.setTag(buttonBean1);
            }
            VerifyBean.ButtonBean buttonBean2 = (VerifyBean.ButtonBean) verifyBean.getButton().get(1);
            if(buttonBean2 !=null){
                tv_go.setText(StringUtils.getNotNullString(buttonBean2.getText()));
                view_go.setTag(buttonBean2);
            }
        }



    }





    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_cancel:
            case R.id.view_go:
                // Both buttons share one path: the bean's own tag string goes to parseWebViewTag
                // with the dialog context, and the dialog then closes whether or not a bean was
                // attached.
                if(v.getTag() instanceof VerifyBean.ButtonBean){
                    VerifyBean.ButtonBean buttonBean = (VerifyBean.ButtonBean)v.getTag();
                    ParseJsonData.parseWebViewTag(buttonBean.getTag(),mContext);
                }
                dismiss() ;
                break ;

        }
    }





    private OnDynamicClickListener onDynamicClickListener;
    public void setOnDynamicClickListener(OnDynamicClickListener onDynamicClickListener) {
        this.onDynamicClickListener = onDynamicClickListener;
    }
    public interface OnDynamicClickListener<T>{
        void OnDynamicClick(View view, T t);
    }

}
