/*
 * Wraps one EditText and turns string-keyed settings such as font, alignment, input type, IME
 * action, length limit and line limit into calls on the widget. The constructor clears padding and
 * sets single-line mode. For a multi-line field it also attaches a TextWatcher that trims the text
 * once the line count goes past the current limit. The singleLine flag fixed at construction also
 * decides which gravity setTextAlign applies. The inputType field mirrors the widget's bits so
 * setInputType can rewrite only the parts it needs.
 */
package com.zalnedex.core.component.text;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalnedex.core.component.text2.FontCache;
import com.zalnedex.core.log.LogUtils;

import java.lang.reflect.Field;
import java.util.LinkedList;

public final class EditTextHelper {
    private final EditText editText;
    /**
     * Shared zero-length array that setMaxLength hands to the widget when no filter is left.
     */
    private static final InputFilter[] emptyFilters = new InputFilter[0];
    private boolean singleLine;

    /**
     * Cached input-type bits, seeded from the EditText in the constructor; every change goes
     * through updateInputType so cache and widget stay equal.
     */
    private int inputType;

    /**
     * Clears the bits in bic_keep, then ORs in bit_set and pushes the result. For example,
     * clearing TYPE_MASK_VARIATION and setting TEXT|PASSWORD on a text field keeps its flag bits.
     */
    private void updateInputType(int bic_keep, int bit_set) {
        inputType &= ~(bic_keep);
        inputType |= bit_set;
        editText.setInputType(inputType);
    }

    /**
     * Unrecognized strings return 0, which setInputType treats as leaving the current type
     * untouched.
     */
    private static int parseInputType(String type) {
        switch (type) {
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "tel":
                return InputType.TYPE_CLASS_PHONE;
            case "password":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            default:
                return 0;
        }
    }

    /**
     * In single-line mode the text is also centred vertically; multi-line gravity gets no vertical
     * component.
     */
    private int parseGravity(String type) {
        switch (type) {
            case "center":
                return singleLine ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
            case "right":
                return singleLine ? Gravity.CENTER_VERTICAL | Gravity.RIGHT : Gravity.RIGHT;
            default:
                return singleLine ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.LEFT;
        }
    }

    /**
     * Any unrecognized string, "done" included, maps to IME_ACTION_DONE.
     */
    private static int parseImeAction(String action) {
        switch (action) {
            case "search":
                return EditorInfo.IME_ACTION_SEARCH;
            case "send":
                return EditorInfo.IME_ACTION_SEND;
            case "next":
                return EditorInfo.IME_ACTION_NEXT;
            case "go":
                return EditorInfo.IME_ACTION_GO;
            default:
                return EditorInfo.IME_ACTION_DONE;
        }
    }

    /**
     * Built for every helper but attached as a listener only when the field is multi-line.
     */
    private MaxLinesWatcher maxLinesWatcher = new MaxLinesWatcher(3);

    /**
     * singleLine is fixed here: parseGravity reads it later, and the line-limit watcher is
     * attached only at this point.
     */
    public EditTextHelper(EditText et, boolean singleLine) {
        this.inputType = et.getInputType();
        this.singleLine = singleLine;
        this.editText = et;
        editText.setPadding(0,0,0,0);
        editText.setSingleLine(this.singleLine);
        editText.setOnFocusChangeListener(focusChangeListener);
        if(!this.singleLine) {
            editText.addTextChangedListener(maxLinesWatcher);
        }
    }

    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    final class MaxLinesWatcher implements TextWatcher
    {
        /**
         * Compared with getLineCount after each edit; starts at 3 and changes only through
         * setMaxLines.
         */
        int maxLines = 3;
        public MaxLinesWatcher(int maxLines) {
            super();
        }

        public void setMaxLines(int max) {
            this.maxLines = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Removes the character just typed once the text exceeds the line limit.
        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getLineCount() > maxLines) {
                String input=s.toString();

                int newStart = editText.getSelectionStart();
                int newEnd = editText.getSelectionEnd();
                // A collapsed selection is a caret. If the caret is strictly inside the text, the
                // character before it is cut, so "abc|de" with newStart 3 becomes "ab"+"de". At
                // either end, or with a range selected, the last character is dropped instead.
                boolean hasChanged=newStart==newEnd;
                if(hasChanged && newStart<input.length() && newStart>0){
                    input=input.substring(0,newStart-1)+input.substring(newStart);
                }else{
                    input=input.substring(0,s.length()-1);
                }
                // setText runs the registered watchers again, so this check repeats on the
                // shortened text.
                editText.setText(input);
                // The caret goes to the end after the trim, whatever its old position was.
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * The current style is kept. The asset path is built only when both strings are non-empty,
     * otherwise FontCache gets an empty path. assets is a plain prefix, so "fonts/" with "A.ttf"
     * gives "fonts/A.ttf", and assets needs its own trailing separator.
     */
    public void setFontFamily(String fontFamily, String assets) {
        int style = editText.getTypeface() != null ? editText.getTypeface().getStyle() : Typeface.NORMAL;
        String assetFilePath = "";
        if (!TextUtils.isEmpty(fontFamily) && !TextUtils.isEmpty(assets)) {
            assetFilePath = assets.concat(fontFamily);
        }
        Typeface typeface = FontCache.getInstance().getTypeface(fontFamily, style, editText.getContext().getAssets(), assetFilePath);
        editText.setTypeface(typeface);
    }

    /**
     * "medium" only turns on fake bold on the paint; "bold" and "normal" set the style on the
     * default family. Other values are logged with an exception and change nothing.
     */
    public void setFontWeight(String fontWeight) {
        switch (fontWeight) {
            case "medium":
                editText.getPaint().setFakeBoldText(true);
                break;
            case "bold":
                editText.setTypeface(null, Typeface.BOLD);
                break;
            case "normal":
                editText.setTypeface(null, Typeface.NORMAL);
                break;
            default:
                LogUtils.log("setFontWeight", new Exception("unknown font weight " + fontWeight));
        }
    }

    public void setTextAlign(String textAlign) {
        editText.setGravity(parseGravity(textAlign));
    }

    public void setInputType(String newIT) {
        int bits = parseInputType(newIT);
        // Same class: only the variation is cleared, so flags survive; a text field switched to
        // "password" keeps its other flags. Different class, as with "number": class, variation
        // and flags are all cleared. Unknown value: nothing is cleared or set.
        int clear = bits == 0 ? 0
                : (bits & InputType.TYPE_MASK_CLASS) == (inputType & InputType.TYPE_MASK_CLASS)
                ? InputType.TYPE_MASK_VARIATION
                : InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION | InputType.TYPE_MASK_FLAGS;
        updateInputType(clear, bits);
    }

    public void setImeAction(String imeOptions) {
        editText.setImeOptions(parseImeAction(imeOptions));
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input connection is restarted only while the input method is active, so a keyboard
        // already shown picks up the new action.
        if (imm != null && imm.isActive()) {
            imm.restartInput(editText);
        }
    }

    public String getText() {
        return this.editText.getText().toString();
    }

    public void setFontSize(float fontSize) {
        // Sizes are in dp, so the system font-scale setting does not change them.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void setTextSize(float fontSize) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void setHint(String value) {
        editText.setHint(value);
    }

    public void setHintColor(int value) {
        editText.setHintTextColor(value);
    }

    // Tints the cursor through hidden TextView/Editor fields; silently does nothing where they are missing.
    public void setCursorColor(int value) {
        try {
            final Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            // A resource id of 0 means there is no cursor drawable to tint, so nothing is changed.
            final int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            if (mCursorDrawableRes == 0) {
                return;
            }
            Drawable mBottomLeftDrawable = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            mBottomLeftDrawable.setColorFilter(value, PorterDuff.Mode.SRC_IN);
            // Before API 28 the field holds an array of two cursor drawables; from 28 it is a
            // single drawable, set below.
            final Drawable[] mCursorDrawable = {mBottomLeftDrawable, mBottomLeftDrawable};
            final Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            final Object editor = fEditor.get(editText);
            // Below API 16 the field is looked up on TextView itself; from 16 on, it is looked up
            // on the class of mEditor.
            final Class<?> aClass = Build.VERSION.SDK_INT < 16 ? TextView.class : fEditor.getType();
            if (Build.VERSION.SDK_INT >= 28) {
                final Field fCursorDrawable = aClass.getDeclaredField("mDrawableForCursor");
                fCursorDrawable.setAccessible(true);
                fCursorDrawable.set(editor, mBottomLeftDrawable);
            } else {
                final Field fCursorDrawable = aClass.getDeclaredField("mCursorDrawable");
                fCursorDrawable.setAccessible(true);
                fCursorDrawable.set(editor, mCursorDrawable);
            }
        } catch (NoSuchFieldException e1) {
        } catch (IllegalAccessException e) {
        }
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setText(String value) {
        this.editText.setText(value);
        // The caret is placed after the last character so typing continues at the end.
        if (this.editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void setFocused(boolean focused) {
        InputMethodManager imm = (InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            editText.requestFocus();
            // Showing goes through toggleSoftInput with SHOW_FORCED; hiding uses the field's
            // window token.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            editText.clearFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * A maxLen of 0 removes every LengthFilter and keeps the rest, giving an empty array if none
     * remain. Any other value replaces each existing LengthFilter or appends one. For example [A,
     * LengthFilter(10)] with 5 becomes [A, LengthFilter(5)], and with 0 becomes [A].
     */
    public void setMaxLength(int maxLen) {
        InputFilter[] currentFilters = editText.getFilters();
        InputFilter[] newFilters = emptyFilters;
        if (maxLen == 0) {
            if (currentFilters.length > 0) {
                LinkedList<InputFilter> list = new LinkedList<>();
                for (int i = 0; i < currentFilters.length; i++) {
                    if (!(currentFilters[i] instanceof InputFilter.LengthFilter)) {
                        list.add(currentFilters[i]);
                    }
                }
                if (!list.isEmpty()) {
                    newFilters = list.toArray(new InputFilter[list.size()]);
                }
            }
        } else {
            if (currentFilters.length > 0) {
                boolean isExist = false;
                for (int i = 0; i < currentFilters.length; i++) {
                    if (currentFilters[i] instanceof InputFilter.LengthFilter) {
                        isExist = true;
                        // This changes the array returned by getFilters; the setFilters call at
                        // the end is what makes the widget apply it.
                        currentFilters[i] = new InputFilter.LengthFilter(maxLen);
                    }
                }
                if (!isExist) {
                    newFilters = new InputFilter[currentFilters.length + 1];
                    System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
                    newFilters[currentFilters.length] = new InputFilter.LengthFilter(maxLen);
                } else {
                    newFilters = currentFilters;
                }
            } else {
                newFilters = new InputFilter[1];
                newFilters[0] = new InputFilter.LengthFilter(maxLen);
            }
        }
        editText.setFilters(newFilters);
    }

    /**
     * This only has an effect on multi-line helpers, since the watcher is attached only to them.
     */
    public void setMaxLines(final int mv) {
        maxLinesWatcher.setMaxLines(mv);
    }
}
