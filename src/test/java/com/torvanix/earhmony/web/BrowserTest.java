/*
 * Opens the register screen's service-agreement link and follows the started intent into the
 * in-app browser activity under Robolectric, checking the agreement URL it loads and which bars it
 * shows. It then follows a link through the WebViewClient and checks that the back button steps
 * back through WebView history before it finishes the activity.
 */
package com.torvanix.earhmony.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.login.RegisterAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, as the register page's agreement opens it. */
public class BrowserTest extends AppTestBase {

	@Test
	public void agreementOpensInTheBrowserUnderItsTitleBarAndBackStepsBackThenCloses() {
		RegisterAct register = start(RegisterAct.class);
		register.findViewById(R.id.register_service_text).performClick();
		Intent intent = nextStarted(register);
		assertEquals(WebViewAct.class.getName(), intent.getComponent().getClassName());

		WebViewAct browser = start(WebViewAct.class, intent);
		WebView web = browser.findViewById(R.id.my_webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("https://www.finance-app.example/pact/servepact.html", shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.webview_back).getVisibility());
		assertEquals(View.GONE, browser.findViewById(R.id.webview_bottom_menu).getVisibility());

		// a link on the page opens in the same browser; back returns to the agreement first
		String privacy = "https://www.finance-app.example/pact/privacy.html";
		// The shadow keeps only the history the test pushes, so the agreement is recorded first so
		// that the later back has an earlier entry to return to.
		shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
		// Calling the client directly plays a tapped link; the next assert checks that the URL
		// loads in this same WebView.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, privacy);
		assertEquals(privacy, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(privacy);
		browser.findViewById(R.id.webview_back).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(browser.isFinishing());
		// With the earlier entry used up, the second back has nothing to return to and closes the
		// activity instead.
		browser.findViewById(R.id.webview_back).performClick();
		assertTrue(browser.isFinishing());
	}
}
