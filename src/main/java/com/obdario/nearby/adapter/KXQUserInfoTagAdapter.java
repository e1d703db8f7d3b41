/*
 * Binds a list of key/value profile entries into tag rows. Each row shows the value in dark text,
 * or the placeholder "未填写" in grey when the value is empty, and then picks its icon by key. Only
 * the "id" entry gets a visible copy icon and a click handler that copies the value to the
 * clipboard. Every other key gets only its icon. Click state is cleared at the start of each bind
 * because row views are reused.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;

import java.util.List;

public class KXQUserInfoTagAdapter extends BaseQuickAdapter<KXQUserInfoTagBean, BaseViewHolder> {


    public KXQUserInfoTagAdapter(int layoutResId, List<KXQUserInfoTagBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, KXQUserInfoTagBean item) {
        // The holder may come from an earlier "id" row, so its copy listener and clickable state
        // are cleared first; otherwise a reused row would copy another entry's value.
        helper.getView(R.id.ll_tag).setOnClickListener(null);
        helper.getView(R.id.ll_tag).setClickable(false);


        // Both a null and an empty value count as unfilled and get the grey placeholder text.
        if (TextUtils.isEmpty(item.getVal())) {
            helper.setText(R.id.tag_tv, "未填写");
            helper.setTextColor(R.id.tag_tv, Color.parseColor("#969BA7"));
        } else {
            helper.setText(R.id.tag_tv, item.getVal());
            helper.setTextColor(R.id.tag_tv, Color.parseColor("#1A1A1A"));
        }
        // The copy icon is hidden by default (visible=false means GONE); only the "id" case turns
        // it back on.
        helper.setGone(R.id.copy_iv, false);
        // Switching on a String throws NullPointerException when the key is null, so every entry
        // needs a non-null key.
        switch (item.getKey()) {
            case "id": {
                helper.getView(R.id.ll_tag).setClickable(true);
                helper.getView(R.id.ll_tag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item captured at bind time and passes a non-null version of
                        // its value to the copy helper.
                        AppTool.copy(ApplicationBase.ctx, StringUtil.getNotNullString(item.getVal()));
                    }
                });
                helper.setGone(R.id.copy_iv, true);
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_id);
                break;
            }
            //学历
            case "education": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_xueli);
                break;
            }
            //职业
            case "job": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_zhiye);
                break;
            }
            //故乡,真实位置
            case "real_position": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_jaiixang);
                break;
            }
            //月收入
            case "ext_income": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_shouru);
                break;
            }
            //婚姻状态
            case "ext_marital": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_hunying);
                break;
            }
            //吸烟
            case "ext_smoke": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_xiyan);
                break;
            }
            //喝酒
            case "ext_drink": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_hejiu);
                break;
            }
            //子女
            case "ext_children": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_ernv);
                break;
            }
            case "ext_marriage": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_xingyuan);
                break;
            }
            case "age": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_shengri);
                break;
            }
            case "height": {
                helper.setImageResource(R.id.tab_iv, R.drawable.kxq_wode_bianjizhiliao_shenggao);
                break;
            }
            // Unknown keys set no icon, so tab_iv keeps whatever the layout or a previous binding
            // left in it.
            default:
                break;
        }
    }
}
