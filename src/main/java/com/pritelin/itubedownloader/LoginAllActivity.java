/*
 * Loads a site's login page in a full-screen WebView. After every page load it checks
 * CookieManager for that site's session cookie, and once the cookie appears it finishes with
 * RESULT_OK. loginUrl is shared with BrowserActivity, which sends its own WebView to the same
 * page.
 */
package com.pritelin.itubedownloader;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the login page of the site named by the "type" extra ("facebook" or "instagram"). Once the
 * site's session cookie is set it ends with RESULT_OK; Back leaves RESULT_CANCELED.
 */
public class LoginAllActivity extends AppCompatActivity {

    static String loginUrl(String type) {
        return "instagram".equals(type) ? "https://www.instagram.com/accounts/login/" : "https://m.facebook.com/login.php";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        String url = loginUrl(type);
        // The cookie name to look for, with its "=": "sessionid=" for "instagram" and "c_user="
        // for any other type, a null type included.
        String session = "instagram".equals(type) ? "sessionid=" : "c_user=";
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                String cookies = CookieManager.getInstance().getCookie(url);
                // Prefixing "; " lets the first pair match too. For example, "a=1; c_user=42"
                // becomes "; a=1; c_user=42", which contains "; c_user=", while a pair named
                // "xc_user" would not match.
                if (cookies != null && ("; " + cookies).contains("; " + session)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }
}
