/*
 * Shows a web page in a WebView. onCreate inflates the layout through data binding, reads the URL
 * from the launching intent's extras, enables JavaScript, attaches the two client classes and
 * loads the page.
 */
package com.obsanex.onairradio.ui

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.obsanex.onairradio.base.BaseActivity
import com.obsanex.onairradio.R
import app.databinding.WebViewBinding

class WebViewActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var binding: WebViewBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)

        // Check for the incoming intent
        val extras = intent.extras
        if (extras != null) {
            // The extra must be a String, or this cast throws. With no extras at all, nothing is
            // loaded.
            val webUrl = extras[EXTRA_WEB_URL] as String

            // Setup webview
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webViewClient = WebClient()
            binding.webView.webChromeClient = ChromeClient()

            // Load url
            binding.webView.loadUrl(webUrl)
        }
    }


    /**
     * Adds nothing to WebViewClient, so the base class handles all page events.
     */
    class WebClient : WebViewClient() {

    }



    class ChromeClient : WebChromeClient() {

    }

    companion object {
        /**
         * Extras key under which onCreate expects the page URL.
         */
        const val EXTRA_WEB_URL = "com.obsanex.onairradio.ui.EXTRA_WEB_URL"
    }
}
