package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.obdario.find.entity.MedalAnimEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 勋章点亮提示框
 */
public class MedalLiveLightedDialog extends DialogFragment {

	public static final String TAG = "MedalLiveLightedDialog";
	private ImageView iv_medal;
	private TextView tv_desc;
	private MedalAnimEntity medalAnimEntity;

	/**
	 * Must be called before the view is created, because onCreateView reads the entity without a
	 * null check. It is kept in the arguments too, so the dialog the system makes again
	 * (configuration change, process restore) has it.
	 */
	public void setMedalAnimEntity(MedalAnimEntity medalAnimEntity) {
		this.medalAnimEntity = medalAnimEntity;
		Bundle args = new Bundle();
		args.putSerializable("medalAnimEntity", medalAnimEntity);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_medal_live_lighted, container, false);
		if (getArguments() != null) {
			medalAnimEntity = (MedalAnimEntity) getArguments().getSerializable("medalAnimEntity");
		}
		iv_medal = (ImageView) view.findViewById(R.id.iv_medal);
		tv_desc = (TextView) view.findViewById(com.rensavio.im.R.id.tv_desc);
		// Only the colored picture is loaded here, with the loader's default options.
		ImageLoader.getInstance().displayImage(medalAnimEntity.getPic_color(), iv_medal);
		return view;
	}
}
