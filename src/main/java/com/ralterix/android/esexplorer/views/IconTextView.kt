/*
 * Builds a horizontal row from XML attributes: an icon, a text block holding the title and content
 * joined by a newline, and, when a date is given, a weighted spacer and a date label pushed to the
 * end. Every attribute is read in the constructor before the TypedArray is recycled, then styled
 * spans are set on the shared SpannableStringBuilder, which becomes the text of contentTextView.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralterix.android.esexplorer.R
import com.qmuiteam.qmui.kotlin.sp

class IconTextView : LinearLayout {

    /**
     * Holds the title, a newline and the content; the span offsets below are computed against that
     * order.
     */
    private val stringBuilder = SpannableStringBuilder()

    private val contentTextView: TextView
    private val dateTextView: TextView
    private val iconView: ImageView


    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextView)

        // 获取文字属性
        val title = typedArray.getString(R.styleable.IconTextView_text_title)
        val content = typedArray.getString(R.styleable.IconTextView_text_content)
        val date = typedArray.getString(R.styleable.IconTextView_text_date)
        val imgId = typedArray.getResourceId(R.styleable.IconTextView_icon_background, 0)
        // Icon side length in dp, defaulting to 32.
        val length = typedArray.getInt(R.styleable.IconTextView_icon_size_side, 32)

        // 图标容器
        iconView = ImageView(context)
        // Converts dp to pixels: 32 at density 2.0 gives 64.
        val imgWidth = (length * context.resources.displayMetrics.density).toInt()
        val imgHeight = (length * context.resources.displayMetrics.density).toInt()
        val iconParam = LayoutParams(imgWidth, imgHeight)
        iconView.layoutParams = iconParam
        // Set after assigning the params, which still takes effect because the same object is
        // attached to the view when addView runs.
        iconParam.marginStart = (10 * context.resources.displayMetrics.density).toInt()
        addView(iconView)

        iconView.setImageResource(imgId)

        // 文字容器
        contentTextView = TextView(context)
        val parmas = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        parmas.marginStart = (10 * context.resources.displayMetrics.density).toInt()
        parmas.marginEnd = (10 * context.resources.displayMetrics.density).toInt()
        contentTextView.layoutParams = parmas
        // Adds 1 px and multiplies the line height by 1.2.
        contentTextView.setLineSpacing(1f, 1.2f)
        addView(contentTextView)

        // title
        val titleBold = typedArray.getBoolean(R.styleable.IconTextView_text_title_bold, false)
        // Defaults are converted from sp to pixels, so every size read here is in pixels.
        val textTitleSize = typedArray.getDimensionPixelSize(
            R.styleable.IconTextView_text_title_size, sp(14)
        )

        // content
        val textContentSize = typedArray.getDimensionPixelSize(
            R.styleable.IconTextView_text_content_size, sp(12)
        )
        // date
        val textDateSize = typedArray.getDimensionPixelSize(
            R.styleable.IconTextView_text_date_size, sp(12)
        )
        // Recycled only after the last attribute read.
        typedArray.recycle()

        // 设置字符串

        stringBuilder.append(title ?: "").append("\n").append(content ?: "")

        //设置字符颜色Span
        if (title != null) {
            // Spans are only applied when a title exists, so content without a title stays
            // unstyled.
            val colorBlack = context.getColor(R.color.black)
            stringBuilder.setSpan(
                ForegroundColorSpan(colorBlack), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (titleBold) {
                stringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            // 设置字符大小Span
            stringBuilder.setSpan(
                AbsoluteSizeSpan(textTitleSize, false),
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
            )

            // Content spans start at title.length so they also cover the newline: title Hi and
            // content abc span offsets 2 to 6, the newline plus three characters.
            if (content != null) {
                val colorGray = context.getColor(R.color.contentColor)
                stringBuilder.setSpan(
                    ForegroundColorSpan(colorGray),
                    title.length,
                    title.length + content.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // EXCLUSIVE_INCLUSIVE lets the size span grow to cover text later appended at its
                // end.
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(textContentSize, false),
                    title.length,
                    title.length + content.length + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }
        }


        contentTextView.text = stringBuilder

        // date textView
        dateTextView = TextView(context)
        // isEmpty treats null and an empty date alike; dateTextView is created either way but only
        // added here.
        if (!TextUtils.isEmpty(date)) {
            val blankView = View(context)
            // Zero width with weight 1 takes all leftover width, pushing the date label to the end
            // of the row; its height is 20 px.
            val blankParams = LayoutParams(0, 20)
            blankParams.weight = 1f
            blankView.layoutParams = blankParams
            addView(blankView)

            val dateParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            dateParams.marginEnd = (10 * context.resources.displayMetrics.density).toInt()
            dateTextView.layoutParams = dateParams
            dateTextView.setLineSpacing(1f, 1.2f)
            // textDateSize is already in pixels, so it is applied in pixel units.
            dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDateSize.toFloat())
            dateTextView.setTextColor(context.getColor(R.color.contentColor))
            addView(dateTextView)
            // The leading newline puts the date text on the label's second line.
            dateTextView.text = "\n$date"
        }

    }


}
