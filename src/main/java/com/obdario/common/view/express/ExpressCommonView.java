/*
 * A View that draws nothing. It switches expression panel fragments inside a container and turns
 * picked expressions into edits of an EditText set through setEtInput. switchFunctionPanelFragment
 * detaches the current panel, attaches or adds the one for the requested class, runs the
 * transaction at once and installs a listener that handles picks the same way as
 * onExpressItemClicked. A face id starting with "DE" removes a face string from the input. Any
 * other id inserts its formatted text at the selection start, as an image span when faceType is 1
 * and the id is in the internal emoji array. etInput is used without a null check, so setEtInput
 * must be called before any expression is picked.
 */
package com.obdario.common.view.express;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelExtFragment;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.emoji.EmojiParser;

import java.util.Arrays;
import java.util.List;

public class ExpressCommonView extends View implements ExpressPanelFragment.OnExpressItemClickedListener {

    private Context mContext;
    private EditText etInput;

    private ExpressPanelExtFragment mCurrentFunctionPanelFragment;

    public ExpressCommonView(Context context) {
        super(context);
        mContext = context;
    }

    public ExpressCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ExpressCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * clazz must name an ExpressPanelExtFragment subclass, because the result is cast to it.
     * Fragments are tagged with the class name, so later calls for the same class reuse the
     * existing instance.
     */
    public void switchFunctionPanelFragment(int containerViewId, FragmentManager mFragmentManager, Class<? extends Fragment> clazz) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // Detaching keeps the fragment in the manager while its view is destroyed, so a later
        // switch can find it by tag and attach it again.
        if (mCurrentFunctionPanelFragment != null) {
            transaction.detach(mCurrentFunctionPanelFragment);
        }

        Fragment localFragment = mFragmentManager.findFragmentByTag(clazz.getName());
        if (localFragment == null) {
            localFragment = Fragment.instantiate(mContext, clazz.getName());
            transaction.add(containerViewId, localFragment, clazz.getName());
        } else {
            transaction.attach(localFragment);
        }
        // commitAllowingStateLoss allows the switch after the activity's state has been saved, at
        // the risk of losing it on restore. executePendingTransactions runs it right away, so the
        // fragment is added or attached before its listener is set.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();

        mCurrentFunctionPanelFragment = (ExpressPanelExtFragment) localFragment;

        if (mCurrentFunctionPanelFragment != null) {
            if (mCurrentFunctionPanelFragment.getListener() != null) {
                mCurrentFunctionPanelFragment.setListener(null);
            }
            mCurrentFunctionPanelFragment.setListener(new ExpressPanelExtFragment.OnExpressItemExtClickedListener(){
                @Override
                public void onExpressItemClicked(int faceType, ExpressionImageInfo faceInfo) {
                    if (faceInfo == null) {
                        return;
                    }
                    // Ids starting with "DE" stand for delete; removeEditTextFaceString is applied
                    // to the input instead of inserting anything.
                    if (faceInfo.faceId.startsWith("DE")) {
                        FaceUtil.removeEditTextFaceString(etInput, true, null);
                    } else {
                        String text = FaceUtil.getFaceFormatData(faceInfo.faceId);
                        // Only type 1 faces whose id appears in internal_emoji_strings become an
                        // image span built from the WXFace image. Other faces fall through to
                        // plain formatted text.
                        if (faceType == 1) {
                            List<String> emojiList = Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings));
                            if (emojiList.contains(faceInfo.faceId)) {
                                SpannableString spannableString = EmojiParser.addFace(mContext, FaceUtil.GetFace(faceInfo.faceId, FaceUtil.FaceType.WXFace), text);
                                etInput.getText().insert(etInput.getSelectionStart(), spannableString);
                                return;
                            }
                        }
                        etInput.getText().insert(etInput.getSelectionStart(), text);
                    }
                }
            });
        }
    }

    /**
     * Same handling as the listener installed in switchFunctionPanelFragment, used when this view
     * itself is registered with an ExpressPanelFragment.
     */
    @Override
    public void onExpressItemClicked(int faceType, ExpressionImageInfo faceInfo) {
        if (faceInfo == null) {
            return;
        }
        if (faceInfo.faceId.startsWith("DE")) {
            FaceUtil.removeEditTextFaceString(etInput, true, null);
        } else {
            String text = FaceUtil.getFaceFormatData(faceInfo.faceId);
            if (faceType == 1) {

                List<String> emojiList = Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings));
                if (emojiList.contains(faceInfo.faceId)) {

                    SpannableString spannableString = EmojiParser.addFace(mContext, FaceUtil.GetFace(faceInfo.faceId, FaceUtil.FaceType.WXFace), text);
                    etInput.getText().insert(etInput.getSelectionStart(), spannableString);
                    return;
                }
            }
            etInput.getText().insert(etInput.getSelectionStart(), text);
        }
    }

    public EditText getEtInput() {
        return etInput;
    }

    public void setEtInput(EditText etInput) {
        this.etInput = etInput;
    }
}
