/*
 * Opens a single-column option picker with a custom layout that shows a caller-given title and an
 * ensure button wired to the caller's click listener. The chosen index is written to the static
 * selectedItem field. That field is shared by every picker this class opens, so it must be read
 * before another picker changes it.
 */
package com.obdario.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obdario.R;
import com.dorrerel.tools.AppLogs;

import java.util.List;

public class PickerViewUtil {

	static public int selectedItem = 0;
	public static boolean isEnsure = false;

	// PickerView
	public static OptionsPickerView openSelector(Context context,List<String> timeData,
                                                      String title,View.OnClickListener onClickListener,
                                                      OnDismissListener onDismissListener) {

		// 时间选择器
		OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column's index is kept, which matches the single list passed to
                // setPicker.
                selectedItem = options1;
                AppLogs.printLog("Ryan_","options1="+options1 +"==option2=="+option2 +"==options3=="+options3);
			}

		}).setLayoutRes(R.layout.pk_custom_selector, new CustomListener() {

			@Override
			public void customLayout(View v) {
				// 标题
				TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
				tv_title.setText(title);

				// 发送按钮
				TextView tv_ensure = (TextView) v.findViewById(com.talraro.jy.R.id.tv_ensure);
				tv_ensure.setOnClickListener(onClickListener);
			}
		});

		// Tapping outside dismisses the picker, the lists don't wrap around, and the first item
		// starts selected.
		builder.isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label
				.setCyclic(false, false, false) // 循环(上下左右)
				.setOutSideCancelable(true)
				//设置遮罩颜色
				.setBgColor(context.getResources().getColor(R.color.black_background_91))
				//设置选项字体大小
                .setContentTextSize(16)
				.setSelectOptions(0)
				//分割线颜色
				.setDividerColor(Color.parseColor("#26ffffff"))
				//设置选中项字体颜色
				.setTextColorCenter(Color.parseColor("#ff1556"))
				//设置未选中项字体颜色
				.setTextColorOut(Color.parseColor("#ffffff"))
				.isDialog(false);
		
		final OptionsPickerView pvOptions = builder.build();

		pvOptions.setPicker(timeData);

		pvOptions.show();

		// The dismiss listener is attached after show(). The built picker is returned so the
		// caller can keep control of it.
		pvOptions.setOnDismissListener(onDismissListener);

		return pvOptions;
	}
}
