/*
 * Shows text cut down to a line limit, with a see-through ellipsis placed at the end, the start or
 * the middle. The text set from outside is kept whole in mFullText, and the shortened copy is
 * worked out only when drawing. Changes to the text, to max lines or to the width mark the view
 * stale, and onDraw then calls resetText. resetText uses the current strategy to lay the text out
 * in a StaticLayout at the view's width, and tells listeners whenever the ellipsized state flips.
 * With no explicit max lines, the limit becomes the number of whole lines that fit in the view's
 * height.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EllipsizingPrimaryTextView extends RMSPrimaryTextView {

    /**
     * A listener that will be called when {@link EllipsizingPrimaryTextView}
     * is ellipsizing the displayed text.
     */
    public interface EllipsizeListener {

        /**
         * Method that is called when the ellipsizing state of the
         * {@link EllipsizingPrimaryTextView} has changed. The state will be
         * passed to {@code isEllipsized}. {@code isEllipsized} will be true
         * if the text has been ellipsized, otherwise it will be false.
         *
         * @param isEllipsized {@code true} if the text has been ellipsized,
         *                     {@code false} otherwise.
         */
        void ellipsizeStateChanged(boolean isEllipsized);
    }

    /**
     * Matches any run, possibly empty, of . ! ? , ; : or an ellipsis at the very end of the text,
     * so replaceFirst("") turns "Wait..." into "Wait" and leaves "a.b" unchanged.
     */
    private static final Pattern DEFAULT_END_PUNCTUATION = Pattern.compile("[\\.!?,;:\u2026]*$",
            Pattern.DOTALL);

    /**
     * Alpha out of 255 used for the ellipsis colour, so the ellipsis is drawn partly transparent
     * in the text's own colour.
     */
    public static final int ELLIPSIZE_ALPHA = 136;
    /**
     * Kept per instance because its colour span comes from this view's text colour, which the
     * constructor applies.
     */
    private SpannableString ELLIPSIS = new SpannableString("\u2026");

    /**
     * The end punctuation which will be removed when appending ellipsis.
     */
    private Pattern mEndPunctPattern;

    private final List<EllipsizeListener> mEllipsizeListeners = new ArrayList<EllipsizeListener>();
    /**
     * Last state reported to listeners; resetText compares against it so listeners hear only of
     * changes.
     */
    private boolean isEllipsized;
    /**
     * Set whenever the shortened text must be worked out again; onDraw clears it by calling
     * resetText.
     */
    private boolean isStale;
    /**
     * True only while resetText is replacing the shown text, so that setText does not store the
     * shortened copy as the full text.
     */
    private boolean programmaticChange;

    private CharSequence mFullText;
    private int mMaxLines;
    private float mLineSpacingMult = 1.0f;
    private float mLineAddVertPad = 0.0f;

    private EllipsizeStrategy mEllipsizeStrategy;

    public EllipsizingPrimaryTextView(Context context) {
        this(context, null);
    }

    public EllipsizingPrimaryTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizingPrimaryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.maxLines, android.R.attr.ellipsize}, defStyle, 0);
        // With no maxLines attribute the limit is Integer.MAX_VALUE, which switches the view to
        // fitting lines into its height.
        setMaxLines(a.getInt(0, Integer.MAX_VALUE));
        a.recycle();
        setEndPunctuationPattern(DEFAULT_END_PUNCTUATION);

        // The colour is read once, here, so a later setTextColor call does not change the ellipsis
        // colour.
        int appliedColour = getCurrentTextColor();
        int colourToSet = Color.argb(
                ELLIPSIZE_ALPHA, Color.red(appliedColour),
                Color.green(appliedColour), Color.blue(appliedColour)
        );
        ELLIPSIS.setSpan(
                new ForegroundColorSpan(colourToSet), 0, ELLIPSIS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * The end punctuation which will be removed when appending ellipsis.
     *
     * @param pattern The Pattern used to find the end punctuation.
     */
    public void setEndPunctuationPattern(Pattern pattern) {
        mEndPunctPattern = pattern;
    }

    /**
     * Register listener to receive updates about ellipsizing events with this
     * TextView.
     *
     * @param listener Listener to register.
     */
    public void addEllipsizeListener(EllipsizeListener listener) {
        mEllipsizeListeners.add(listener);
    }

    /**
     * Remove registered listener that has previously been added via
     * {@code addEllipsizeListener}.
     *
     * @param listener Listener to remove.
     */
    public void removeEllipsizeListener(EllipsizeListener listener) {
        mEllipsizeListeners.remove(listener);
    }

    /**
     * @return Whether the text was ellipsized the last time the text was last
     * updated.
     */
    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Passed on to TextView as well, and also kept locally because the strategies read
        // mMaxLines directly.
        super.setMaxLines(maxLines);
        mMaxLines = maxLines;
        isStale = true;
    }

    /**
     * True when no explicit line limit is set; the limit then comes from the view's height through
     * getFullyVisibleLinesCount.
     */
    public boolean ellipsizingLastFullyVisibleLine() {
        return mMaxLines == Integer.MAX_VALUE;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Kept so that the working StaticLayout measures lines with the same spacing as the view
        // itself.
        mLineAddVertPad = add;
        mLineSpacingMult = mult;

        super.setLineSpacing(add, mult);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only text set from outside becomes the full text; changes made by resetText are skipped.
        if (!programmaticChange) {
            if (text instanceof Spanned) {
                mFullText = (Spanned) text;
            } else {
                mFullText = text;
            }
            isStale = true;
        }

        // Always reached, including during resetText's own call, so the shortened text is the text
        // actually shown.
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width change marks the text stale in any mode, other size and padding changes only in
        // height-fitting mode.
        if (ellipsizingLastFullyVisibleLine() || w != oldw) {
            isStale = true;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (ellipsizingLastFullyVisibleLine()) {
            isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Deferred to drawing so that getWidth and getHeight hold the measured size the layouts
        // depend on.
        if (isStale) {
            resetText();
        }
        super.onDraw(canvas);
    }

    private void resetText() {
        int maxLines = getMaxLines();
        CharSequence workingText = mFullText;
        boolean ellipsized = false;
        // A limit of -1 skips shortening, and the full text is shown as it is.
        if (maxLines != -1) {
            if (mEllipsizeStrategy == null) {
                // With no strategy chosen yet, the none strategy is installed; it returns the full
                // text as it is, yet ellipsized still becomes true when the text overflows.
                setEllipsize(null);
            }

            workingText = mEllipsizeStrategy.processText(mFullText);
            // Reports whether the full text overflows, not whether the shown text was actually
            // changed.
            ellipsized = !(mEllipsizeStrategy.isInLayout(mFullText));
        }

        // Only replace the displayed text when it actually differs.
        if (!workingText.equals(getText())) {
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                // Cleared in finally so that a failing setText does not leave later outside
                // setText calls ignored.
                programmaticChange = false;
            }
        }

        isStale = false;
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            // Listeners are called in the order they were added, from within onDraw.
            for (EllipsizeListener listener : mEllipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        if (where == null) {
            // null, like MARQUEE, selects a strategy that never shortens.
            mEllipsizeStrategy = new EllipsizeNoneStrategy();
            return;
        }

        switch (where) {
            case END:
                mEllipsizeStrategy = new EllipsizeEndStrategy();
                break;

            case START:
                mEllipsizeStrategy = new EllipsizeStartStrategy();
                break;

            case MIDDLE:
                mEllipsizeStrategy = new EllipsizeMiddleStrategy();
                break;

            case MARQUEE:
            default:
                mEllipsizeStrategy = new EllipsizeNoneStrategy();
                break;
        }
    }

    /**
     * processText returns the text unchanged when it fits, and otherwise returns the subclass's
     * shortened version; all strategies measure with this view's paint, width and line spacing.
     */
    private abstract class EllipsizeStrategy {

        public CharSequence processText(CharSequence fullText) {
            if (isInLayout(fullText)) {
                return fullText;
            }

            return createEllipsizedText(fullText);
        }

        public boolean isInLayout(CharSequence fullText) {
            Layout layout = createWorkingLayout(fullText);
            // Text fits when its laid-out line count is no more than the limit from getLinesCount.
            return layout.getLineCount() <= getLinesCount();
        }

        protected Layout createWorkingLayout(CharSequence workingText) {
            // Uses the width left after compound padding, which includes any compound drawables,
            // so that line breaks match the view's text area.
            return new StaticLayout(workingText, getPaint(),
                    getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, mLineSpacingMult, mLineAddVertPad, false);
        }

        protected int getLinesCount() {
            // In height mode the count of whole visible lines is used, with 1 taking its place
            // when that count is -1; otherwise the explicit limit applies.
            if (ellipsizingLastFullyVisibleLine()) {
                int fullyVisibleLinesCount = getFullyVisibleLinesCount();
                if (fullyVisibleLinesCount == -1) {
                    return 1;
                } else {
                    return fullyVisibleLinesCount;
                }
            } else {
                return mMaxLines;
            }
        }

        protected int getFullyVisibleLinesCount() {
            // Lays out an empty string only to measure the height of one line.
            Layout layout = createWorkingLayout("");
            int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
            int lineHeight = layout.getLineBottom(0);
            // Integer division counts only whole lines, for example a text area 100 px high with
            // 24 px lines gives 4.
            return height / lineHeight;
        }

        protected abstract CharSequence createEllipsizedText(CharSequence fullText);
    }

    private class EllipsizeNoneStrategy extends EllipsizeStrategy {
        @Override
        protected CharSequence createEllipsizedText(CharSequence fullText) {
            return fullText;
        }
    }

    private class EllipsizeEndStrategy extends EllipsizeStrategy {
        @Override
        protected CharSequence createEllipsizedText(CharSequence fullText) {
            try {

                Layout layout = createWorkingLayout(fullText);
                // Index just past the last character that fits on the final allowed line.
                int lineEndIndex = layout.getLineEnd(getLinesCount() - 1);
                CharSequence trimmedText = null;
                int textEnd = fullText.length();
                int difference = textEnd - lineEndIndex;
                // If fewer characters overflow than the ellipsis is long, room is made for the
                // ellipsis; otherwise the text is cut at the line end, so 120 characters with a
                // line end at 80 keeps 80.
                if (difference < ELLIPSIS.length()) {
                    textEnd -= ELLIPSIS.length();
                } else {
                    textEnd -= difference;
                }

                trimmedText = TextUtils.substring(fullText, 0, textEnd).trim();

                // Drops one trailing word at a time until the text plus ellipsis fits; a single
                // word with no space is kept even if it still overflows.
                while (!isInLayout(TextUtils.concat(stripEndPunctuation(trimmedText), ELLIPSIS))) {
                    int lastSpace = TextUtils.lastIndexOf(trimmedText, ' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    trimmedText = TextUtils.substring(trimmedText, 0, lastSpace).trim();
                }

                CharSequence ellipsizedText = TextUtils.concat(stripEndPunctuation(trimmedText), ELLIPSIS);
                SpannableStringBuilder newText = new SpannableStringBuilder(ellipsizedText);
                if (fullText instanceof Spanned) {
                    // The kept text is a prefix of the full text, so spans are copied at the same
                    // offsets.
                    TextUtils.copySpansFrom((Spanned) fullText, 0/*textStart*/, ellipsizedText.length(),
                            null/*type*/, newText, 0);
                }
                return newText;
            } catch (Exception ex) {
                // Any failure while shortening is printed, and the full text is shown instead.
                ex.printStackTrace();
            }
            return fullText;
        }

        public String stripEndPunctuation(CharSequence workingText) {
            // Returns a String, so any spans are lost here; they are copied back from the full
            // text afterwards.
            return mEndPunctPattern.matcher(workingText).replaceFirst("");
        }
    }

    private class EllipsizeStartStrategy extends EllipsizeStrategy {

        @Override
        protected CharSequence createEllipsizedText(CharSequence fullText) {
            Layout layout = createWorkingLayout(fullText);
            int lineEndIndex = layout.getLineEnd(getLinesCount() - 1);

            int textEnd = fullText.length();
            int difference = textEnd - lineEndIndex;
            int textStart;
            if (difference < ELLIPSIS.length()) {
                textStart = ELLIPSIS.length();
            } else {
                // Mirrors the end strategy by dropping the overflowing count from the front, so
                // 120 characters with a line end at 80 keeps characters 40 to 120.
                textStart = difference;
            }

            CharSequence trimmedText = TextUtils.substring(fullText, textStart, textEnd).trim();

            // Drops one leading word at a time until the ellipsis plus text fits, and stops when
            // no space is left.
            while (!isInLayout(TextUtils.concat(ELLIPSIS, trimmedText))) {
                int firstSpace = TextUtils.indexOf(trimmedText, ' ');
                if (firstSpace == -1) {
                    break;
                }
                trimmedText = TextUtils.substring(trimmedText, firstSpace, trimmedText.length()).trim();
            }

            CharSequence ellipisizedText = TextUtils.concat(ELLIPSIS, trimmedText);
            SpannableStringBuilder newText = new SpannableStringBuilder(ellipisizedText);
            if (fullText instanceof Spanned) {
                // Spans come from the last characters of the full text, as many as the result is
                // long, so the kept suffix lines up with its original positions.
                TextUtils.copySpansFrom((Spanned) fullText, textEnd - ellipisizedText.length(), textEnd,
                        null, newText, 0);
            }
            return newText;
        }
    }

    private class EllipsizeMiddleStrategy extends EllipsizeStrategy {

        @Override
        protected CharSequence createEllipsizedText(CharSequence fullText) {
            Layout layout = createWorkingLayout(fullText);
            int lineEndIndex = layout.getLineEnd(getLinesCount() - 1);

            int contentWidth = fullText.length();

            // Number of overflowing characters, but never less than the length of the ellipsis.
            int validContentWidth = contentWidth - lineEndIndex;
            if (validContentWidth < ELLIPSIS.length()) {
                validContentWidth = ELLIPSIS.length();
            }
            // +1 when the line end index is odd
            validContentWidth += lineEndIndex % 2;

            // Cuts a window of validContentWidth characters centred on the midpoint, for example
            // 120 characters with a line end at 81 gives 39 + 1 = 40, so 0 to 40 and 80 to 120 are
            // kept.
            int from = contentWidth / 2;
            int beginFrom = from - (validContentWidth / 2);
            int endFrom = from + (validContentWidth / 2);

            String firstHalfTrimmedText = TextUtils.substring(fullText, 0, beginFrom).trim();
            String secondHalfTrimmedText = TextUtils.substring(fullText, endFrom, contentWidth).trim();

            // Removes one word from each side per pass, and stops as soon as either half has no
            // space left.
            while (!isInLayout(TextUtils.concat(firstHalfTrimmedText, ELLIPSIS, secondHalfTrimmedText))) {
                int lastSpaceOfFirstHalf = firstHalfTrimmedText.lastIndexOf(' ');
                int firstSpaceOfSecondHalf = secondHalfTrimmedText.indexOf(' ');
                if (lastSpaceOfFirstHalf == -1 || firstSpaceOfSecondHalf == -1) {
                    break;
                }
                firstHalfTrimmedText = firstHalfTrimmedText.substring(0, lastSpaceOfFirstHalf).trim();
                secondHalfTrimmedText = secondHalfTrimmedText
                        .substring(firstSpaceOfSecondHalf, secondHalfTrimmedText.length())
                        .trim();
            }

            SpannableStringBuilder newFirstHalfTrimmedText = new SpannableStringBuilder(
                    firstHalfTrimmedText);
            SpannableStringBuilder newSecondHalfTrimmedText = new SpannableStringBuilder(
                    secondHalfTrimmedText);
            if (fullText instanceof Spanned) {
                TextUtils.copySpansFrom((Spanned) fullText, 0,
                        firstHalfTrimmedText.length(), null, newFirstHalfTrimmedText, 0
                );
                // The second half is the tail of the full text, so its spans are taken from the
                // same number of final characters.
                TextUtils.copySpansFrom((Spanned) fullText, contentWidth - secondHalfTrimmedText.length(),
                        contentWidth, null, newSecondHalfTrimmedText, 0
                );
            }
            return TextUtils.concat(newFirstHalfTrimmedText, ELLIPSIS, newSecondHalfTrimmedText);
        }
    }
}
