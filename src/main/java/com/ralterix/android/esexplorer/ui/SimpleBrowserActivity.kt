/*
 * Shows one web page. launch packs the URL and an optional title into the intent; onCreate builds
 * a WebView in code, adds it to the container and loads the URL; onDestroy tears the container
 * down. The loading view and progress bar appear on page start and hide on page finish, and the
 * progress updates in between.
 */
package com.ralterix.android.esexplorer.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ralterix.android.esexplorer.databinding.ActivitySimpleBrowserBinding
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.visible
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

/**
 * 简单浏览器：标题栏显示标题，WebView 加载链接，加载中显示进度
 */
class SimpleBrowserActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /**
         * A null title is stored as a null extra, so the top bar receives null from
         * getStringExtra.
         */
        fun launch(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, SimpleBrowserActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySimpleBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutTopBar.addLeftBackImageButton().onThrottleClick { finish() }
        binding.layoutTopBar.setTitle(intent.getStringExtra(EXTRA_TITLE))

        val webView = QMUIWebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : QMUIWebViewClient(false, false) {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loadingView.visible()
                binding.progressBar.visible()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                binding.loadingView.gone()
                binding.progressBar.gone()
            }
        }
        // newProgress is 0 to 100 from WebChromeClient; it is written straight into the bar.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
            }
        }
        // The container now holds the WebView, which is why onDestroy destroys the container
        // rather than the WebView.
        binding.webViewContainer.addWebView(webView, false)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onDestroy() {
        // Done before super.onDestroy, so the web view is released while the activity is still
        // intact.
        binding.webViewContainer.destroy()
        super.onDestroy()
    }
}
