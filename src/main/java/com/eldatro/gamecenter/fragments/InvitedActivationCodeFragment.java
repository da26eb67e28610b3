/*
 * Screen for entering an invitation code. It shows the code rules page in a WebView, loads the
 * campaigns the user has already joined, and submits the typed code by POST using the user's uid
 * and a refCode query parameter. Before any result, the input panel is visible and the reward
 * panel hidden. showReferResult swaps the two panels, hides the submit button and fills in the
 * reward text and an HTML-formatted hint.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.CampaignJoinedList;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.fragment.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class InvitedActivationCodeFragment extends BaseFragment {

	protected static final String TAG = "";

	private WebView webView;
	private EditText codeInput;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is the base class field that initViews reads, so it must be assigned before
		// initViews runs.
		rootView = inflater.inflate(R.layout.fragment_invited_actication_code,
				null);
		initViews();
		return rootView;
	}

	private void initViews() {
		webView = (WebView) rootView
				.findViewById(R.id.invited_code_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(getResources().getColor(
				R.color.input_hint_color));
		webView.loadUrl(ServiceHost.getInstance().getReferCodePrincepleUrl());
		webView.setWebViewClient(new InvitedWebViewClient(this));
		rootView.findViewById(R.id.invited_code_reward_panel)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.invited_code_input_panel).setVisibility(
				View.VISIBLE);
		codeInput = (EditText) rootView
				.findViewById(R.id.input_invited_code);

		loadJoinedReferCodes(); // 读取已经参加过的活动
		
		rootView.findViewById(R.id.btn_submit_invited_code).setOnClickListener(
				new SubmitReferCodeClickListener(this));
	}

	/**
	 * submitReferCode checks this first and returns without sending while it is true.
	 */
	boolean submitting = false;

	protected void submitReferCode() {
		if (submitting) {
			return;
		}
		// An empty or null input only shows a toast and sends nothing.
		String userCode = codeInput.getEditableText().toString();
		if (StringUtil.isEmptyOrNull(userCode)) {
			ToastUtil.toastMessageWithId(getActivity(),
					R.string.alert_title_input_invited_code);
		} else {
			try {
				Map<String, String> queryParams = new HashMap<String, String>();
				// The code travels as the refCode query parameter in the URL and the POST body is
				// null; the handler also gets the typed code.
				queryParams.put("refCode", userCode);
				GCAsyncHttpClient.getInstance().post(
						this,
						ServiceHost.getInstance().getUseReferCodeUrl(
								AppContent.getInstance().getUid(), queryParams),
						(Object)null,
						new SubmitReferCodeHandler(this, String.class,
								null, userCode));
			} catch (UnsupportedEncodingException e) {
				// An encoding failure while building the request is only printed; no toast is
				// shown.
				e.printStackTrace();
			}
		}

	}

	private void loadJoinedReferCodes() {
		GCAsyncHttpClient.getInstance().get(
				this,
				ServiceHost.getInstance()
						.getJoinedReferCodeUrl(),
				new CampaignJoinedHandler(this,
						CampaignJoinedList.class));
	}

	/**
	 * Puts the screen into its result state: the reward panel shows, while the input panel and
	 * submit button are hidden so no further code can be entered.
	 */
	final void showReferResult(String reward) {
		rootView.findViewById(R.id.invited_code_reward_panel)
				.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.invited_code_input_panel).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.btn_submit_invited_code).setVisibility(
				View.GONE);

		((TextView) rootView.findViewById(R.id.invited_code_reward))
				.setText(reward);
		((TextView) rootView.findViewById(R.id.invited_code_reward_hint))
				.setText(Html.fromHtml(getString(R.string.invited_code_reward_hint)));
	}

};
