/*
 * Connects MoreFragment's view fields and its click handler to the inflated views by resource id.
 * bind looks up each of nine views and casts it into the matching field. For eight of them it
 * installs a DebouncingOnClickListener that forwards the click to target.OnClick, which then
 * branches on the view id. unbind only clears the nine fields and leaves the listeners on the
 * views. Any id missing from the layout makes bind fail at that lookup, and the quoted text names
 * the field and method involved.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is the object searched for the ids, and finder decides how that search is done. The
	 * one local view is reassigned for each lookup, so each listener is set right after its own
	 * lookup, before the next id is fetched.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.more_gensture_pwd_layout, "field 'gesturePwdLayout' and method 'OnClick'");
		target.gesturePwdLayout = finder.castView(view, R.id.more_gensture_pwd_layout, "field 'gesturePwdLayout'");
		// DebouncingOnClickListener drops rapid repeat clicks that arrive right after one it
		// accepted, so a quick double tap on a row does not start the same screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.more_feedback_layout, "field 'feedbackLayout' and method 'OnClick'");
		target.feedbackLayout = finder.castView(view, R.id.more_feedback_layout, "field 'feedbackLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.more_company_news_layout, "field 'companyNewsLayout' and method 'OnClick'");
		target.companyNewsLayout = finder.castView(view, R.id.more_company_news_layout, "field 'companyNewsLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.more_service_tel_layout, "field 'serviceTelLayout' and method 'OnClick'");
		target.serviceTelLayout = finder.castView(view, R.id.more_service_tel_layout, "field 'serviceTelLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.more_calculator_layout, "field 'calulatorLayout' and method 'OnClick'");
		target.calulatorLayout = finder.castView(view, R.id.more_calculator_layout, "field 'calulatorLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		// morePwdLayout is only bound as a field and gets no click listener, which matches its
		// absence from the @OnClick id list in MoreFragment.
		view = finder.findRequiredView(source, R.id.more_pwd_layout, "field 'morePwdLayout'");
		target.morePwdLayout = finder.castView(view, R.id.more_pwd_layout, "field 'morePwdLayout'");
		view = finder.findRequiredView(source, R.id.more_platform_notice_layout, "field 'noticeLayout' and method 'OnClick'");
		target.noticeLayout = finder.castView(view, R.id.more_platform_notice_layout, "field 'noticeLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.more_modify_pwd_layout, "field 'modifyPwdLayout' and method 'OnClick'");
		target.modifyPwdLayout = finder.castView(view, R.id.more_modify_pwd_layout, "field 'modifyPwdLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.more_platform_data_layout, "field 'dataLayout' and method 'OnClick'");
		target.dataLayout = finder.castView(view, R.id.more_platform_data_layout, "field 'dataLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	/**
	 * After this runs, the fields are null. MoreFragment code that touches them, such as onResume
	 * reading morePwdLayout, would fail until bind runs again.
	 */
	@Override public void unbind(T target) {
		target.gesturePwdLayout = null;
		target.feedbackLayout = null;
		target.companyNewsLayout = null;
		target.serviceTelLayout = null;
		target.calulatorLayout = null;
		target.morePwdLayout = null;
		target.noticeLayout = null;
		target.modifyPwdLayout = null;
		target.dataLayout = null;
	}
}
