/*
 * Tests two paged lists, company news and platform notices, with one routine. pull scrolls a
 * pull-to-refresh list to an end and drags past it, rows counts the data rows, and pagesAndOpens
 * loads the first page of 10. It then checks a failed and a good load-more, the no-more toast, a
 * refresh back to one page, and opening the first row in a web view.
 */
package com.torvanix.earhmony.more;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.more.CompanyNewsAct;
import com.torvanix.earhmony.ui.activity.more.PlatformNoticeAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class NewsNoticeTest extends AppTestBase {

	/** Scrolls to an end and drags on by 300 px: up at the end loads more, down at the top refreshes. */
	static void pull(PullToRefreshListView ptr, boolean up) {
		ListView list = ptr.getRefreshableView();
		// Half-list scrolls repeat until the list can't move further that way, capped at 50 tries.
		for (int i = 0; i < 50 && list.canScrollList(up ? 1 : -1); i++) {
			list.scrollListBy((up ? 1 : -1) * list.getHeight() / 2);
		}
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		// The drag starts 2 px inside the edge being pulled from and moves 10 steps of 30 px.
		drag(ptr, up ? ptr.getHeight() - 2 : 2, up ? -30 : 30, 10);
	}

	static int rows(ListView list) {
		// Position 0 is not a data row, since the first item is clicked at position 1, so one is
		// taken off the count; with no adapter the count is 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	/** Pages through the list, meets 没有更多, refreshes, and opens a row's page. */
	static void pagesAndOpens(Class<? extends Activity> cls, int listId, String pageUrl, String firstId) {
		Activity a = start(cls);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(listId);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> rows(list) == 10);
		// a failed pull-up leaves the list, and the next one asks for the same page
		failing(() -> pull(ptr, true));
		assertEquals(10, rows(list));
		pull(ptr, true);
		waitFor(() -> rows(list) > 10);
		int total = rows(list);
		ShadowToast.reset();
		pull(ptr, true);
		// The no-more toast is waited for by idling 600 ms rather than by a change of rows, since
		// the count must stay the same.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
		assertEquals(total, rows(list));
		pull(ptr, false);
		// A pull-down refresh reloads only the first page of 10.
		waitFor(() -> rows(list) == 10);

		// Position 1 is the first data row, so its id must be the first one in the server's list.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent i = nextStarted(a);
		assertEquals(WebViewAct.class.getName(), i.getComponent().getClassName());
		assertEquals(pageUrl + firstId, i.getStringExtra("WEBVIEW_URL"));
	}

	@Test
	public void companyNewsPagesAndOpensArticle() {
		pagesAndOpens(CompanyNewsAct.class, R.id.company_news_listview,
				"https://news.example/weixin/list/viewNotemp/id/", server.db.getJSONArray("news").getJSONObject(0).getString("id"));
	}

	@Test
	public void platformNoticesPageAndOpenNotice() {
		pagesAndOpens(PlatformNoticeAct.class, R.id.platform_notice_listview,
				"https://www.notice-host.example/weixin/list/viewNotemp/id/", server.db.getJSONArray("notices").getJSONObject(0).getString("id"));
	}
}
