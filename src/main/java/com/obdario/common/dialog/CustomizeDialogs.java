/*
 * Builds a themed dialog from one inflated layout holding a title, an optional icon, a swappable
 * content area and up to three buttons (OK, cancel, retry), and reports button presses and cancel
 * events to one IDialogsCallBack. The constructor inflates the panel and looks up its views, and
 * onCreate attaches that panel as the window content. setButtonProperty picks which buttons appear
 * and wires the shared click listener, and show then decides the button bar's visibility from the
 * button layouts. Message text goes through a FaceGifHelper that is started in the constructor and
 * stopped in onDismiss, and an optional countdown keeps the OK button disabled until it runs out.
 * dispose clears the listener (unless cancel routing is on), makes the dialog cancelable and
 * blanks the title and icon.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;

/**
 * Registers itself as its own dismiss listener in onCreate, so dismissal stops the countdown and
 * releases the GIF helper.
 */
public class CustomizeDialogs extends CustomizeDialogBase implements DialogInterface.OnDismissListener {
    private static final String TAG = "CustomizeDialogs";
    /**
     * Both face getters are created lazily on first use and then reused; each request resets the
     * face type.
     */
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;
    private FaceGifHelper mFaceGifHelper;
    private RelativeLayout m_layoutPanel = null;
    private LinearLayout m_buttonView = null;
    private LinearLayout m_switchView = null;
    private TextView m_button_ok = null;
    private TextView m_button_reply = null;
    private TextView m_button_cancel = null;
    private LinearLayout m_button_ok_layout = null;
    private LinearLayout m_button_reply_layout = null;
    private LinearLayout m_button_cancel_layout = null;
    private IDialogsCallBack m_listener = null;
    private TextView m_title_view = null;
    private ImageView m_image_view = null;
    /**
     * When false, show leaves the button bar's visibility as it was instead of deriving it from
     * the three button layouts.
     */
    private boolean m_isShowButtonView = true;
    /**
     * When false, OK and retry clicks leave the dialog open so the callback can decide; a
     * cancel-button click still closes it.
     */
    private boolean m_callBackCanCloseDialog = true;
    private TextView m_messageView = null;
    private TextView m_messageView_spacil = null;
    protected Context m_context_s;
    /**
     * When true, dispose keeps m_listener, and a cancel that no button caused is reported to
     * m_listener as DialogPick.cancel instead of going to the caller's cancel listener.
     */
    private boolean m_cancelListenerIsButtonCancelListener = false;
    /**
     * m_cancelListener is the caller's listener, while m_myCancelListener is the wrapper actually
     * registered on the dialog, which decides where each cancel goes.
     */
    private DialogInterface.OnCancelListener m_cancelListener = null;
    private DialogInterface.OnCancelListener m_myCancelListener = null;
    private ImageView control_customize_dialog_view_button_line = null;
    /**
     * Set by every reported button click and cleared by setButtonProperty; the cancel wrapper
     * reads it so a button press that leads to a cancel is not reported to m_listener a second
     * time.
     */
    boolean m_isOnClickListener = false;
    private RelativeLayout layout = null;
    private LinearLayout layout1 = null;
    private ImageView imageView = null;
    public LinearLayout m_body_layout;
    private TextView center_line = null;
    private TestTimer mDownTimer = null;
    boolean isSupportSkillState = true;
    // Forwards button clicks to the listener, then closes the dialog when allowed
    private View.OnClickListener m_buttonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are only reported when a listener is set, but the close step below still runs
            // without one.
            if (CustomizeDialogs.this.m_listener != null) {
                int id = v.getId();
                if (id != R.id.control_customize_dialog_button_cancel) {
                    // The OK layout and the OK text both map to DialogPick.ok, because
                    // setButtonProperty attaches this listener to both views.
                    if (id != R.id.control_customize_dialog_button_ok && id != R.id.control_customize_dialog_button_ok_layout) {
                        if (id == R.id.control_customize_dialog_button_reply) {
                            CustomizeDialogs.this.m_isOnClickListener = true;
                            CustomizeDialogs.this.m_listener.EventActivated(CustomzieHelp.DialogPick.retry, CustomizeDialogs.this, null, null);
                        }
                    } else {
                        CustomizeDialogs.this.m_isOnClickListener = true;
                        CustomizeDialogs.this.m_listener.EventActivated(CustomzieHelp.DialogPick.ok, CustomizeDialogs.this, null, null);
                    }
                } else {
                    CustomizeDialogs.this.m_isOnClickListener = true;
                    CustomizeDialogs.this.m_listener.EventActivated(CustomzieHelp.DialogPick.cancel, CustomizeDialogs.this, null, null);
                }
            }
            // Example: with setCallBackCanCloseDialog(false), a tap on OK reports ok and the
            // dialog stays open, while a tap on cancel reports cancel and then closes.
            if (CustomizeDialogs.this.m_callBackCanCloseDialog || v.getId() == R.id.control_customize_dialog_button_cancel) {
                // cancel(false) skips the dispose inside cancel; dispose runs right after the
                // event has already been delivered, so the callback still sees the configured
                // dialog.
                CustomizeDialogs.this.cancel(false);
                CustomizeDialogs.this.dispose();
            }
        }
    };

    public interface IDialogsCallBack {
        void EventActivated(CustomzieHelp.DialogPick dialogPick, CustomizeDialogs dialogs, Object obj, Object obj2);
    }

    public CustomizeDialogs(Context context) {
        // Uses the mydialog style; the window captured next is read by setProperty at the end of
        // the constructor.
        super(context, R.style.mydialog);
        this.m_context_s = context;
        this.m_window = getWindow();
        this.mFaceGifHelper = new FaceGifHelper(this.m_context_s);
        // The GIF helper is started here and stopped in onDismiss through releaseGifHelper.
        this.mFaceGifHelper.start();
        Context context2 = this.m_context_s;
        // With a null context nothing is inflated and every view field stays null; setters that
        // check m_layoutPanel or their view then do nothing.
        if (context2 != null) {
            this.m_layoutPanel = (RelativeLayout) LayoutInflater.from(context2).inflate(R.layout.control_customize_dialogs2, null);
            this.layout = (RelativeLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_view_top);
            this.layout1 = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);
            this.imageView = (ImageView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_view_buttom_image);
            this.m_body_layout = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);
            this.m_button_ok = (TextView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok);
            this.m_button_reply = (TextView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply);
            this.m_button_cancel = (TextView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel);
            this.m_button_ok_layout = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_layout);
            this.m_button_reply_layout = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply_layout);
            this.m_button_cancel_layout = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel_layout);
            this.m_buttonView = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button);
            this.m_switchView = (LinearLayout) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_view_switch);
            this.m_title_view = (TextView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_title);
            this.m_image_view = (ImageView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_imgage);
            this.control_customize_dialog_view_button_line = (ImageView) this.m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button_line);
            // Defaults: a resource title and the Logo icon, which setShowDilogeIco(false) then
            // hides, so the image is loaded but the view is GONE until the icon is enabled.
            setTitle(R.string.diao_title_string);
            setDialogIco(CustomzieHelp.DialogsIco.Logo);
            setShowDilogeIco(false);
        }
        setProperty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is used because the overridden setContentView puts views into m_switchView instead
        // of the window.
        super.setContentView(this.m_layoutPanel, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A dialog holds a single dismiss listener, so one set by a caller before the dialog is
        // first created is replaced here.
        setOnDismissListener(this);
    }

    /**
     * For DefaultFace the image size is 10sp converted to pixels with AppTool.sp2px; other types
     * keep whatever size the getter already had.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType type) {
        if (this.myFaceGetter == null) {
            this.myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        this.myFaceGetter.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            this.myFaceGetter.setImageSize(AppTool.sp2px(this.m_context_s, 10.0f), AppTool.sp2px(this.m_context_s, 10.0f));
        }
        return this.myFaceGetter;
    }

    /**
     * For DefaultGifFace the size is a raw 27 by 27 with no unit conversion; other types keep the
     * previous size.
     */
    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType type) {
        if (this.myGifFaceGetter == null) {
            this.myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        this.myGifFaceGetter.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            this.myGifFaceGetter.setImageSize(27, 27);
        }
        return this.myGifFaceGetter;
    }

    public TextView getM_button_ok() {
        return this.m_button_ok;
    }

    /**
     * Only the field is replaced; later calls such as setButtonText, setButtonLayout and the
     * countdown act on the given view, while setButtonProperty still hides and shows the inflated
     * OK layout.
     */
    public void setM_button_ok(TextView m_button_ok) {
        this.m_button_ok = m_button_ok;
    }

    public TextView getM_button_cancel() {
        return this.m_button_cancel;
    }

    public void setM_button_cancel(TextView m_button_cancel) {
        this.m_button_cancel = m_button_cancel;
    }

    /**
     * Sizes are in dp. Both positive: new params with both converted sizes (margins of the old
     * params are not carried over). Only width positive: the existing params get the new width.
     * Only height positive: the existing params get the new height. Neither: nothing changes.
     * Example: width 120, height 0 edits only the width, to dip2px(120). Weight is forced to 0 so
     * the parent's weight distribution does not override the fixed size.
     */
    public void setButtonOkWidth(int width, int height) {
        LinearLayout linearLayout = this.m_button_ok_layout;
        if (linearLayout != null) {
            LinearLayout.LayoutParams layoutParams = null;
            if (height <= 0 || width <= 0) {
                LinearLayout.LayoutParams layoutParams2 = layoutParams;
                if (width > 0) {
                    layoutParams2 = (LinearLayout.LayoutParams) this.m_button_ok_layout.getLayoutParams();
                    layoutParams2.width = AppTool.dip2px(this.m_context_s, (float) width);
                    layoutParams = layoutParams2;
                    layoutParams.weight = 0.0f;
                } else if (height > 0) {
                    layoutParams2 = (LinearLayout.LayoutParams) this.m_button_ok_layout.getLayoutParams();
                    layoutParams2.height = AppTool.dip2px(this.m_context_s, (float) height);
                    layoutParams = layoutParams2;
                    layoutParams.weight = 0.0f;
                }
            } else {
                layoutParams = new LinearLayout.LayoutParams(AppTool.dip2px(this.m_context_s, (float) width), AppTool.dip2px(this.m_context_s, (float) height));
                layoutParams.weight = 0.0f;
            }
            if (layoutParams != null) {
                this.m_button_ok_layout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void cancel() {
        // A plain cancel always resets the dialog through dispose before cancelling.
        cancel(true);
    }

    /**
     * With IsRset true, dispose runs before super.cancel, so m_listener is already null when the
     * cancel wrapper runs (unless routing is on), and the wrapper then falls through to the
     * caller's cancel listener.
     */
    public void cancel(boolean IsRset) {
        if (IsRset) {
            dispose();
        }
        super.cancel();
    }

    public void dispose() {
        // The listener survives only in cancel-routing mode, so a later back-key or outside-touch
        // cancel can still reach it.
        if (!this.m_cancelListenerIsButtonCancelListener) {
            this.m_listener = null;
        }
        // Restores cancel on back key, and blanks the title and hides the icon through
        // setDialogIco(None).
        setCancelable(true);
        setTitle((CharSequence) null);
        setDialogIco(CustomzieHelp.DialogsIco.None);
    }

    @Override
    public void show() {
        // The icon is hidden on every show, so setShowDilogeIco(true) called before show does not
        // last.
        setShowDilogeIco(false);
        if (this.m_isShowButtonView) {
            LinearLayout linearLayout = this.m_button_ok_layout;
            // INVISIBLE keeps the button bar's space even when no button
            // layout is visible.
            if (linearLayout == null || this.m_button_reply_layout == null || this.m_button_cancel_layout == null || this.m_buttonView == null) {
                this.m_buttonView.setVisibility(View.INVISIBLE);
            } else if (linearLayout.getVisibility() == View.VISIBLE || this.m_button_reply_layout.getVisibility() == View.VISIBLE || this.m_button_cancel_layout.getVisibility() == View.VISIBLE) {
                this.m_buttonView.setVisibility(View.VISIBLE);
            } else {
                this.m_buttonView.setVisibility(View.INVISIBLE);
            }
        }
        // Any exception from the base show is printed and swallowed, so the caller gets no signal
        // that the dialog did not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same icon and button-bar steps as show and then the base show, with exceptions
     * printed and swallowed.
     */
    public void showShareFromWX(Context context, int requestCode) {
        setShowDilogeIco(false);
        if (this.m_isShowButtonView) {
            LinearLayout linearLayout = this.m_button_ok_layout;
            if (linearLayout == null || this.m_button_reply_layout == null || this.m_button_cancel_layout == null || this.m_buttonView == null) {
                this.m_buttonView.setVisibility(View.INVISIBLE);
            } else if (linearLayout.getVisibility() == View.VISIBLE || this.m_button_reply_layout.getVisibility() == View.VISIBLE || this.m_button_cancel_layout.getVisibility() == View.VISIBLE) {
                this.m_buttonView.setVisibility(View.VISIBLE);
            } else {
                this.m_buttonView.setVisibility(View.INVISIBLE);
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSupportSkillState(Boolean isSupportSkill) {
        this.isSupportSkillState = isSupportSkill.booleanValue();
    }

    /**
     * false makes show skip the button-bar visibility step.
     */
    public void setSowButton(boolean Stats) {
        this.m_isShowButtonView = Stats;
    }

    public void setCallBackCanCloseDialog(boolean Stats) {
        this.m_callBackCanCloseDialog = Stats;
    }

    public void setDialogIco(CustomzieHelp.DialogsIco Icon_type) {
        // No-op when the layout was not inflated.
        if (this.m_image_view != null) {
            // The four named icons all use the app icon. Any other value clears the image and sets
            // it to GONE.
            switch (Icon_type) {
                case Error:
                case Warning:
                case General:
                case Logo:
                    setCustomizeDialogIco(R.drawable.icon);
                    return;
                default:
                    this.m_image_view.setImageBitmap(null);
                    this.m_image_view.setVisibility(View.GONE);
                    return;
            }
        }
    }

    /**
     * A resource id of 0 hides the icon view instead of setting an empty image.
     */
    public void setCustomizeDialogIco(int ImageResource) {
        ImageView iconView = this.m_image_view;
        if (iconView != null) {
            if (ImageResource != 0) {
                iconView.setImageResource(ImageResource);
                this.m_image_view.setVisibility(View.VISIBLE);
                return;
            }
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Any existing children, including message views made by setMessageViewInfo, are removed
        // first; a null view therefore just empties the content area, and null params add the view
        // with default params.
        LinearLayout linearLayout = this.m_switchView;
        if (linearLayout != null) {
            if (linearLayout.getChildCount() > 0) {
                this.m_switchView.removeAllViews();
            }
            if (view != null) {
                if (params == null) {
                    this.m_switchView.addView(view);
                } else {
                    this.m_switchView.addView(view, params);
                }
            }
        }
    }

    @Override
    public void setContentView(View view) {
        // The default params give the content the dialog width from getDialogWidth and wrap its
        // height.
        setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Goes through the face helper, unlike setMessageIncenter and the SpannableString overload,
     * which set the text directly.
     */
    public void setMessage(String Message) {
        if (setMessageViewInfo()) {
            this.mFaceGifHelper.setColorRes(R.color.common_c_888888);
            // The helper receives the message view, the raw message and both face getters; its
            // first argument is the current time in milliseconds as a decimal string.
            this.mFaceGifHelper.setText("" + System.currentTimeMillis(), this.m_messageView, Message, getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            // The color and size set after the helper override the
            // defaults from setMessageViewInfo.
            this.m_messageView.setGravity(Gravity.FILL_HORIZONTAL);
            this.m_messageView.setTextColor(Color.parseColor("#888888"));
            this.m_messageView.setTextSize(15.0f);
        }
    }

    /**
     * Sets plain text on the second message view; its color comes from parsing the string that
     * Function.getResourcesString returns for the color resource. setMessageViewInfo makes both
     * message views visible, so this and the other message setters show both.
     */
    public void m_messageView_spacil(String Message) {
        if (setMessageViewInfo()) {
            this.m_messageView_spacil.setText(Message);
            this.m_messageView_spacil.setGravity(Gravity.FILL_HORIZONTAL);
            this.m_messageView_spacil.setTextColor(Color.parseColor(Function.getResourcesString(R.color.default_textcolor)));
            this.m_messageView_spacil.setTextSize(15.0f);
        }
    }

    /**
     * Plain text centered in both axes, with no face handling.
     */
    public void setMessageIncenter(String Message) {
        if (setMessageViewInfo()) {
            this.m_messageView.setText(Message);
            this.m_messageView.setGravity(Gravity.CENTER);
            this.m_messageView.setTextColor(Color.parseColor("#888888"));
            this.m_messageView.setTextSize(15.0f);
        }
    }

    /**
     * Keeps the default color set by setMessageViewInfo and leaves gravity and size unchanged, so
     * styling inside the span decides the look.
     */
    public void setMessage(SpannableString Message) {
        if (setMessageViewInfo()) {
            this.m_messageView.setText(Message);
        }
    }

    /**
     * Requires the content container to exist; the margin change is made on its current params
     * object and applies at the next layout pass.
     */
    public void setContentViewPaddingToZero() {
        this.m_switchView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.m_switchView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
    }

    /**
     * m_showDialogIco is declared in the base class and set by every call.
     */
    public void setShowDilogeIco(boolean enable) {
        this.m_showDialogIco = enable;
        if (this.m_showDialogIco) {
            ((RelativeLayout.LayoutParams) this.m_title_view.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
            this.m_image_view.setVisibility(View.VISIBLE);
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.m_title_view.getLayoutParams();
        // A subject of 0 removes the RIGHT_OF anchor, so the title moves back to the left edge
        // while the icon is GONE.
        lp.addRule(RelativeLayout.RIGHT_OF, 0);
        this.m_image_view.setVisibility(View.GONE);
    }

    // Makes sure both message views exist in the content area and resets their colors
    private boolean setMessageViewInfo() {
        if (this.m_switchView == null) {
            return false;
        }
        TextView textView = this.m_messageView;
        // A view is rebuilt when it is null, a TextView subclass, or no longer a child of the
        // container, for example after setContentView cleared it.
        if (textView == null || textView.getClass() != TextView.class || textView.getParent() != this.m_switchView) {
            this.m_switchView.removeView(this.m_messageView);
            this.m_messageView = new TextView(this.m_context_s);
            // Together with the scrolling movement method, long messages scroll inside the view.
            this.m_messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            this.m_messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.m_messageView.setTextSize(15.0f);
            // Extra line spacing follows the screen width with a 1.2 multiplier: 1080 wide gets
            // 3.5, 720 gets 1.5, 320 gets 1.2.
            if (getScreenWidth() >= 800) {
                this.m_messageView.setLineSpacing(3.5f, 1.2f);
            } else if (getScreenWidth() >= 480) {
                this.m_messageView.setLineSpacing(1.5f, 1.2f);
            } else {
                this.m_messageView.setLineSpacing(1.2f, 1.2f);
            }
            // The view is appended after any existing children, so its position depends on what
            // setContentView put there first.
            this.m_switchView.addView(this.m_messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView textView2 = this.m_messageView_spacil;
        if (textView2 == null || textView2.getClass() != TextView.class || textView2.getParent() != this.m_switchView) {
            this.m_switchView.removeView(this.m_messageView_spacil);
            this.m_messageView_spacil = new TextView(this.m_context_s);
            this.m_messageView_spacil.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            this.m_messageView_spacil.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.m_messageView_spacil.setTextSize(15.0f);
            if (getScreenWidth() >= 800) {
                this.m_messageView_spacil.setLineSpacing(3.5f, 1.2f);
            } else if (getScreenWidth() >= 480) {
                this.m_messageView_spacil.setLineSpacing(1.5f, 1.2f);
            } else {
                this.m_messageView_spacil.setLineSpacing(1.2f, 1.2f);
            }
            this.m_switchView.addView(this.m_messageView_spacil, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Colors and visibility are reset on every call, which is why the message setters apply
        // their own colors after this returns.
        this.m_messageView.setTextColor(this.m_context_s.getResources().getColor(R.color.dial_message_default_color));
        this.m_messageView.setVisibility(View.VISIBLE);
        this.m_messageView_spacil.setTextColor(this.m_context_s.getResources().getColor(R.color.default_textcolor));
        this.m_messageView_spacil.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Returns the child at index 0, that is whichever view was added first since the container was
     * last cleared, or null when it is empty or missing.
     */
    public View getContentView() {
        LinearLayout linearLayout = this.m_switchView;
        if (linearLayout == null) {
            return null;
        }
        if (linearLayout.getChildCount() > 0) {
            return this.m_switchView.getChildAt(0);
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title shows as an empty string; before inflation the call is ignored.
        if (this.m_layoutPanel != null) {
            if (title != null) {
                this.m_title_view.setText(title.toString());
            } else {
                this.m_title_view.setText("");
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (this.m_layoutPanel != null) {
            this.m_title_view.setText(Function.getResourcesString(titleId));
        }
    }

    /**
     * Reads the text back from the title view.
     */
    public String getTitle() {
        return this.m_title_view.getText().toString();
    }

    /**
     * Turning the mode on installs the cancel wrapper once if it is not there yet; turning it off
     * keeps the wrapper, which then always forwards to the caller's listener.
     */
    public void setCancelListenerIsButtonCancelListener(boolean isCancelToCustCancel) {
        this.m_cancelListenerIsButtonCancelListener = isCancelToCustCancel;
        if (this.m_cancelListenerIsButtonCancelListener && this.m_myCancelListener == null) {
            setCancelListenerDefault();
        }
    }

    /**
     * Wrapper dispatch, traced: routing on, listener set and no button clicked (a back press)
     * gives EventActivated(cancel); after a button click m_isOnClickListener is true, so only the
     * caller's cancel listener runs and the button's event is not repeated.
     */
    void setCancelListenerDefault() {
        if (this.m_myCancelListener == null) {
            this.m_myCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!CustomizeDialogs.this.m_cancelListenerIsButtonCancelListener || CustomizeDialogs.this.m_listener == null || CustomizeDialogs.this.m_isOnClickListener) {
                        if (CustomizeDialogs.this.m_cancelListener != null) {
                            CustomizeDialogs.this.m_cancelListener.onCancel(dialog);
                        }
                    } else {
                        CustomizeDialogs.this.m_listener.EventActivated(CustomzieHelp.DialogPick.cancel, CustomizeDialogs.this, null, null);
                    }
                }
            };
            // Registered through super because the override stores its argument as
            // m_cancelListener, which would make the wrapper call itself.
            super.setOnCancelListener(this.m_myCancelListener);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Only the first call registers the wrapper; later calls just swap the stored listener it
        // forwards to.
        this.m_cancelListener = listener;
        setCancelListenerDefault();
    }

    public void setButtonText(int OkButtonText, int CancelText, int RetryText) {
        // An id of 0 or less becomes null, which leaves that button's current text unchanged.
        setButtonText(OkButtonText > 0 ? this.m_context_s.getResources().getString(OkButtonText) : null, CancelText > 0 ? this.m_context_s.getResources().getString(CancelText) : null, RetryText > 0 ? this.m_context_s.getResources().getString(RetryText) : null);
    }

    public void setButtonText(String OkButtonText, String CancelText, String RetryText) {
        // Null or empty OK text is ignored, while cancel and retry skip only null, so an empty
        // string clears those labels.
        if (!TextUtils.isEmpty(OkButtonText)) {
            // Bold is applied only when the trimmed OK text equals this one label and is not reset
            // for later texts.
            if ("去充值".equals(OkButtonText.trim())) {
                this.m_button_ok.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            this.m_button_ok.setText(OkButtonText);
        }
        if (CancelText != null) {
            this.m_button_cancel.setText(CancelText);
        }
        if (RetryText != null) {
            this.m_button_reply.setText(RetryText);
        }
    }

    public void setButtonProperty(CustomzieHelp.DialogType button_type) {
        // Without a listener clicks are not reported, but OK and retry still close the dialog
        // because m_callBackCanCloseDialog defaults to true.
        setButtonProperty(button_type, null);
    }

    public void setButtonProperty(CustomzieHelp.DialogType button_type, IDialogsCallBack button_Listener) {
        if (this.m_layoutPanel != null) {
            // Each call starts from all three buttons hidden and a cleared click flag, then
            // reveals buttons by type and counts them.
            this.m_isOnClickListener = false;
            this.m_listener = button_Listener;
            this.m_button_ok_layout.setVisibility(View.GONE);
            this.m_button_cancel_layout.setVisibility(View.GONE);
            this.m_button_reply_layout.setVisibility(View.GONE);
            int WidthCount = 0;
            if (button_type != CustomzieHelp.DialogType.None) {
                // OK gets the listener on both its layout and its text view; cancel and retry get
                // it only on their text views.
                switch (button_type) {
                    case ok_cancel_retry:
                    case ok_cancel:
                    case ok:
                        this.m_button_ok_layout.setVisibility(View.VISIBLE);
                        this.m_button_ok_layout.setOnClickListener(this.m_buttonOnClick);
                        this.m_button_ok.setOnClickListener(this.m_buttonOnClick);
                        WidthCount++;
                        break;
                    default:
                        break;
                }
                switch (button_type) {
                    case ok_cancel_retry:
                    case ok_cancel:
                    case cancel:
                        this.m_button_cancel_layout.setVisibility(View.VISIBLE);
                        this.m_button_cancel.setOnClickListener(this.m_buttonOnClick);
                        WidthCount++;
                        break;
                    default:
                        break;
                }
                if (button_type == CustomzieHelp.DialogType.ok_cancel_retry) {
                    this.m_button_reply_layout.setVisibility(View.VISIBLE);
                    this.m_button_reply.setOnClickListener(this.m_buttonOnClick);
                    WidthCount++;
                }
                // Example: ok_cancel shows OK and cancel, so WidthCount is 2 and
                // setButtonLayout(2) runs; None shows nothing and skips layout.
                if (WidthCount > 0) {
                    setButtonLayout(WidthCount);
                }
            }
        }
    }

    /**
     * Clears both side margins and gives weight 1, the base that the cases in setButtonLayout then
     * adjust.
     */
    void setButtonLayoutParmesDefault(LinearLayout.LayoutParams lp) {
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.weight = 1.0f;
    }

    void setButtonLayout(int showCount) {
        boolean showLeft;
        LinearLayout.LayoutParams lp;
        // Case 1 gives the visible button a fixed width of getScreenScaleSize(186) with weight 0.
        // Case 3 stretches all three buttons with width MATCH_PARENT and weight 1.
        switch (showCount) {
            case 0:
                return;
            case 1:
                LinearLayout.LayoutParams lp2 = null;
                // When more than one layout is visible, the last check wins in the order OK,
                // retry, cancel.
                if (this.m_button_ok_layout.getVisibility() == View.VISIBLE) {
                    lp2 = (LinearLayout.LayoutParams) this.m_button_ok.getLayoutParams();
                }
                if (this.m_button_reply_layout.getVisibility() == View.VISIBLE) {
                    lp2 = (LinearLayout.LayoutParams) this.m_button_reply.getLayoutParams();
                }
                if (this.m_button_cancel_layout.getVisibility() == View.VISIBLE) {
                    lp2 = (LinearLayout.LayoutParams) this.m_button_cancel.getLayoutParams();
                }
                if (lp2 != null) {
                    setButtonLayoutParmesDefault(lp2);
                    lp2.weight = 0.0f;
                    lp2.width = getScreenScaleSize(186);
                    return;
                }
                return;
            case 2:
                // This case tests the text views' visibility, not the layouts that
                // setButtonProperty hides and shows, so every visible text view gets weight 0.
                if (this.m_button_ok.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.m_button_ok.getLayoutParams();
                    setButtonLayoutParmesDefault(lp);
                    lp.weight = 0.0f;
                    showLeft = true;
                } else {
                    showLeft = false;
                }
                if (this.m_button_reply.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.m_button_reply.getLayoutParams();
                    setButtonLayoutParmesDefault(lp);
                    lp.weight = 0.0f;
                    // The retry button gets a right margin of getScreenScaleSize(5) only when the
                    // OK text is not visible; otherwise its margins stay zero.
                    if (showLeft) {
                        lp.leftMargin = 0;
                        lp.rightMargin = 0;
                    } else {
                        lp.rightMargin = getScreenScaleSize(5);
                        showLeft = true;
                    }
                }
                if (this.m_button_cancel.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.m_button_cancel.getLayoutParams();
                    setButtonLayoutParmesDefault(lp);
                    lp.weight = 0.0f;
                    // Both branches end with zero margins for cancel, since
                    // setButtonLayoutParmesDefault already cleared them.
                    if (showLeft) {
                        lp.leftMargin = 0;
                        lp.rightMargin = 0;
                        return;
                    }
                    return;
                }
                return;
            case 3:
                LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) this.m_button_ok.getLayoutParams();
                setButtonLayoutParmesDefault(lp4);
                lp4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) this.m_button_cancel.getLayoutParams();
                setButtonLayoutParmesDefault(lp5);
                lp5.width = ViewGroup.LayoutParams.MATCH_PARENT;
                LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) this.m_button_reply.getLayoutParams();
                setButtonLayoutParmesDefault(lp6);
                lp6.width = ViewGroup.LayoutParams.MATCH_PARENT;
                return;
            default:
                return;
        }
    }

    int getDialogWidth() {
        // Screen width minus a margin scaled by getScreenScaleSize(60); the result is used as the
        // width of the panel and of content set without params.
        return getScreenWidth() - getScreenScaleSize(60);
    }

    public void setLineShow(boolean isshow) {
        ImageView lineView = this.control_customize_dialog_view_button_line;
        if (lineView != null) {
            if (isshow) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
    }

    public void setProperty() {
        WindowManager.LayoutParams wl = this.m_window.getAttributes();
        wl.alpha = 1.0f;
        // Full opacity, and the window is centered.
        wl.gravity = Gravity.CENTER;
        // The adjusted attributes are handed to the base class setProperty(wl).
        setProperty(wl);
    }

    /**
     * The argument is a duration in milliseconds; a previous timer is cancelled first, so only one
     * countdown runs, and ticks come once a second.
     */
    public void setDownTimer(long isCountDownTimer) {
        if (this.mDownTimer != null) {
            this.mDownTimer.cancel();
        }
        this.mDownTimer = new TestTimer(isCountDownTimer, 1000);
        this.mDownTimer.start();
        // The OK text view is disabled until onFinish, which also runs on dismiss.
        this.m_button_ok.setEnabled(false);
    }

    // Shows the remaining seconds on the OK button and enables it when finished
    class TestTimer extends CountDownTimer {
        public TestTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The label is reset to the dialog_ok string, replacing any custom OK text set
            // earlier.
            CustomizeDialogs.this.m_button_ok.setEnabled(true);
            CustomizeDialogs.this.m_button_ok.setText(CustomizeDialogs.this.m_context_s.getResources().getString(R.string.dialog_ok));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are divided by 1000 with truncation, so 3500 ms left shows
            // the label followed by (3).
            CustomizeDialogs.this.m_button_ok.setText(CustomizeDialogs.this.m_context_s.getResources().getString(R.string.dialog_ok) + "(" + (millisUntilFinished / 1000) + ")");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RensaVioLog.d("CustomizeDialogs", "onDismiss");
        // CountDownTimer.cancel does not call onFinish, so it is called here to re-enable the OK
        // button and restore its label before the timer is dropped.
        if (this.mDownTimer != null) {
            this.mDownTimer.cancel();
            this.mDownTimer.onFinish();
            this.mDownTimer = null;
        }
        // Stops the helper started in the constructor.
        releaseGifHelper();
    }

    public void releaseGifHelper() {
        FaceGifHelper faceGifHelper = this.mFaceGifHelper;
        if (faceGifHelper != null) {
            // Data is reset before the helper is stopped.
            faceGifHelper.resetData();
            this.mFaceGifHelper.stop();
        }
    }

    /**
     * false does nothing; true hides the top view and the bottom image and removes the body
     * layout's background.
     */
    public void hideLayout(boolean hide) {
        if (!hide) {
            return;
        }
        this.imageView.setVisibility(View.GONE);
        this.layout.setVisibility(View.GONE);
        this.layout1.setBackgroundDrawable(null);
    }
}
