/*
 * Styles a text view's color, size and weight from a font style type read from XML, and reapplies
 * that style whenever the skin changes. The constructor reads the type and the padding attributes,
 * then calls skinChange. skinChange fetches the current font config for the type from
 * Na517SkinManager and passes it to setFontType, together with a fallback color resource and a
 * default size. applySkin reruns skinChange after the superclass update. mType is the only state
 * these steps share.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatTextView;
import support.widget.model.SkinFont;

public class SkinFontTextView extends SkinCompatTextView {

    /**
     * Default sizes are in dp and are used only when no skin config exists. NO_DEFAULT_FONT_SIZE
     * is a sentinel for leaving the text size untouched, and it also blocks the skin's size from
     * being applied.
     */
    public static final int DEFAULT_FONT_SIZE_17 = 17;
    public static final int DEFAULT_FONT_SIZE_14 = 14;
    public static final int DEFAULT_FONT_SIZE_12 = 12;
    public static final int NO_DEFAULT_FONT_SIZE = -1;
    /**
     * A value that matches no case in skinChange, including 0, leaves the color, size and typeface
     * from XML or style unchanged.
     */
    private int mType = 0; //0.表示不换肤，1000以上为各种字体控件

    public SkinFontTextView(Context context) {
        this(context, null);
    }

    public SkinFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinFontTextView);
        mType = a.getInt(R.styleable.SkinFontTextView_SkinFontTextViewType, 0);
        // Dimensions are read in pixels and truncated by the int cast. A nonzero android:padding
        // overrides every side; when it is 0, each side uses its own attribute, defaulting to 0.
        // For example, padding 0 with paddingLeft 8px gives (8, 0, 0, 0).
        int padding = (int) a.getDimension(R.styleable.SkinFontTextView_android_padding, 0);
        int paddingLeft = (int) a.getDimension(R.styleable.SkinFontTextView_android_paddingLeft, 0);
        int paddingRight = (int) a.getDimension(R.styleable.SkinFontTextView_android_paddingRight, 0);
        int paddingTop = (int) a.getDimension(R.styleable.SkinFontTextView_android_paddingTop, 0);
        int paddingBottom = (int) a.getDimension(R.styleable.SkinFontTextView_android_paddingBottom, 0);
        if (padding == 0) {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            setPadding(padding, padding, padding, padding);
        }
        // The TypedArray must be recycled only after every attribute has been read, and must not
        // be touched afterwards.
        a.recycle();
        // Applying the style here means the view shows the skin font from its first layout, before
        // any skin-change event arrives.
        skinChange();
    }

    protected void skinChange() {
        SkinFont skinFont;
        // Every case follows the same pattern: it pairs the skin config for its type with a
        // fallback color resource and a default size. ORDINARY_PROMPT, WARNING, AMOUNT and
        // TITLE_FONT pass NO_DEFAULT_FONT_SIZE, so their size is never changed.
        switch (mType) {
            case Na517SkinManager.TITLE_FONT:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(),Na517SkinManager.TITLE_FONT);
                setFontType(skinFont,R.color.header_font, NO_DEFAULT_FONT_SIZE);
                break;
            case Na517SkinManager.MAIN_CONTENT_ROUTINE:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(),Na517SkinManager.MAIN_CONTENT_ROUTINE);
                setFontType(skinFont,R.color.main_content_regular_font, DEFAULT_FONT_SIZE_14);
                break;
            case Na517SkinManager.SECONDARY_CONTENT:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(),Na517SkinManager.SECONDARY_CONTENT);
                setFontType(skinFont,R.color.minor_content_font, DEFAULT_FONT_SIZE_14);
                break;
            case Na517SkinManager.REMARKS:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(),Na517SkinManager.REMARKS);
                setFontType(skinFont,R.color.note_the_content_font, DEFAULT_FONT_SIZE_12);
                break;

            case Na517SkinManager.LINK:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(),Na517SkinManager.LINK);
                setFontType(skinFont,R.color.link_the_font, DEFAULT_FONT_SIZE_14);
                break;
            case Na517SkinManager.SECONDARY_LINK:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(),Na517SkinManager.SECONDARY_LINK);
                setFontType(skinFont,R.color.secondary_link_font, DEFAULT_FONT_SIZE_12);
                break;
            case Na517SkinManager.MAIN_BUTTON:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.MAIN_BUTTON);
                setFontType(skinFont,R.color.main_button_font, DEFAULT_FONT_SIZE_17);
                break;
            case Na517SkinManager.SECONDARY_BUTTON:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.SECONDARY_BUTTON);
                setFontType(skinFont,R.color.secondary_button_font, DEFAULT_FONT_SIZE_17);
                break;
            case Na517SkinManager.BOOKING_FONT:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.BOOKING_FONT);
                setFontType(skinFont,R.color.booking_font, DEFAULT_FONT_SIZE_14);
                break;
            case Na517SkinManager.ORDINARY_PROMPT:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.ORDINARY_PROMPT);
                setFontType(skinFont,R.color.general_prompt_font,NO_DEFAULT_FONT_SIZE);
                break;
            case Na517SkinManager.IMPORTANT_HINT:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.IMPORTANT_HINT);
                setFontType(skinFont, R.color.important_prompt_font, DEFAULT_FONT_SIZE_14);
                break;
            case Na517SkinManager.WARNING:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.WARNING);
                setFontType(skinFont, R.color.warning_prompt_font, NO_DEFAULT_FONT_SIZE);
                break;
            case Na517SkinManager.AMOUNT:
                skinFont = Na517SkinManager.getFontConfigByType(getContext(), Na517SkinManager.AMOUNT);
                setFontType(skinFont, R.color.the_amount_of_the_font, NO_DEFAULT_FONT_SIZE);
                break;

        }
    }

    /**
     * With a null config, the method uses the fallback color, the default dp size (unless it is
     * -1) and the normal typeface. With a config, it uses the config's color and weight. In that
     * branch, fontSize acts only as a flag that gates whether the config's size is applied.
     */
    private void setFontType(SkinFont skinFont, @ColorRes int defaultColor,int fontSize) {
        if (skinFont == null) {
            setTextColor(getResources().getColor(defaultColor));
            if (fontSize != NO_DEFAULT_FONT_SIZE) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            }
            setTypeface(Typeface.DEFAULT);
        } else {
            setTextColor(skinFont.fontColor);
            if(fontSize != NO_DEFAULT_FONT_SIZE){
                // Integer division halves the config size into dp, so 28 becomes 14dp and 29 also
                // becomes 14dp.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, skinFont.fontSize/2);
            }
            // A thickness of 0 selects bold; any other value selects the normal typeface.
            setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }


    @Override
    public void applySkin() {
        super.applySkin();
        // This runs after super.applySkin() so the font style wins over anything the superclass
        // just applied.
        skinChange();
    }
}
