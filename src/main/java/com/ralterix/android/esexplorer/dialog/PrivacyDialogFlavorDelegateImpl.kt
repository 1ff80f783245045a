/*
 * Supplies the privacy dialog text as styled, immutable Spanned values built from the app name,
 * fixed wording and two agreement URLs read from Koin properties. The service and privacy links
 * are UrlClickableSpans tinted primaryBlue. They become tappable only because PrivacyDialog sets
 * LinkMovementMethod on the views that show them. Body sections are separated by block-space spans
 * sized in density-independent pixels.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.utils.UrlClickableSpan
import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.span.QMUIBlockSpaceSpan
import org.koin.core.component.KoinComponent
import splitties.resources.color

class PrivacyDialogFlavorDelegateImpl : PrivacyDialogFlavorDelegate, KoinComponent {
    /**
     * Both URLs are read once per instance from Koin properties, with an empty fallback when a
     * property is not defined; getPrivacyContent and getPrivacyLinkText both reuse them.
     */
    private val policyUrl: String = getKoin().getProperty("policyUrl", "")
    private val serviceUrl: String = getKoin().getProperty("serviceUrl", "")

    override fun getPrivacyTitle(context: Context): CharSequence {
        val appName = context.resources.getString(R.string.app_name)
        // The title is a fixed welcome phrase followed by the app_name string resource.
        return "欢迎来到$appName"
    }

    override fun getPrivacyContent(context: Context): CharSequence {
        // Headings use black color and AbsoluteSizeSpan(14, true), which means 14 dp rather than
        // 14 px. Each "[space]" run carries a QMUIBlockSpaceSpan whose height is dp times density,
        // truncated to an int. For example, 4 dp at density 2.625 gives 10.5, which is stored as
        // 10 px, and the final 8 dp gap gives 21 px at that density.
        val builder = SpannableStringBuilder()
            .append(
                SpanUtils.makeSpan(
                    "欢迎您使用${context.resources.getString(R.string.app_name)}!:",
                    ForegroundColorSpan(context.getColor(R.color.black)),
                    AbsoluteSizeSpan(14, true)
                )
            )
            .append("\n")
            .append("我们将通过")
            .append(
                SpanUtils.makeSpan("《服务协议》", UrlClickableSpan(serviceUrl, context.color(R.color.primaryBlue), "服务协议"))
            )
            .append("和")
            .append(
                SpanUtils.makeSpan("《隐私协议》", UrlClickableSpan(policyUrl, context.color(R.color.primaryBlue), "隐私协议"))
            )
            .append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。\n")
            .append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan((4 * context.resources.displayMetrics.density).toInt())))
            .append(
                SpanUtils.makeSpan(
                    "现向您做如下说明:",
                    ForegroundColorSpan(context.getColor(R.color.black)),
                    AbsoluteSizeSpan(14, true)
                )
            )
            .append("\n")
            .append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan((4 * context.resources.displayMetrics.density).toInt())))
            .append(
                "* 我们会申请系统收集设备信息、日志信息:其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;\n"
            )
            .append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan((4 * context.resources.displayMetrics.density).toInt())))
            .append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；\n")
            .append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan((4 * context.resources.displayMetrics.density).toInt())))
            .append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。\n")
            .append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan((4 * context.resources.displayMetrics.density).toInt())))
            .append(
                SpanUtils.makeSpan(
                    "${context.resources.getString(R.string.app_name)}稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解:",
                    ForegroundColorSpan(context.getColor(R.color.black)),
                    AbsoluteSizeSpan(14, true)
                )
            )
            .append("\n")
            .append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan((8 * context.resources.displayMetrics.density).toInt())))
            .append("* 我们会申请存储空间权限信息，申请该权限是为了获取缓存信息，实现应用软件功能；\n")
        // Wrapping in SpannedString copies the text and spans into an immutable result, so later
        // changes to builder cannot reach the dialog.
        return SpannedString(builder)
    }

    override fun getPrivacyLinkText(context: Context, strictMode: Boolean): CharSequence {
        // Builds the short footer line with the same two links as the body, reusing serviceUrl,
        // policyUrl and the primaryBlue tint.
        val spanStrBuilder = SpannableStringBuilder()
            .append("查看完整版")
            .append(
                SpanUtils.makeSpan("《服务协议》", UrlClickableSpan(serviceUrl, context.color(R.color.primaryBlue), "服务协议"))
            )
            .append("和")
            .append(
                SpanUtils.makeSpan("《隐私协议》", UrlClickableSpan(policyUrl, context.color(R.color.primaryBlue), "隐私协议"))
            )
        return SpannedString(spanStrBuilder)
    }
}
