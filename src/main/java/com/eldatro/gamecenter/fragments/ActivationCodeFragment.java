/*
 * Shows the user's referral code next to a web page of its rules, and lets the user share the
 * code. initView inflates the layout, and setupViews then wires the transparent rule WebView,
 * hides the my-code block and attaches the share listener. It next starts an asynchronous fetch of
 * the code for the current uid and only then loads the rules URL. The refercode field is the
 * shared state: initMyRefercode shows it, and shareMyRefercode puts it into the share link and
 * description as it stands at click time.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.util.ShareUtils;
import com.alsatec.gchelper.fragment.BaseFragment;

import java.lang.reflect.Type;
import java.util.Calendar;

public class ActivationCodeFragment extends BaseFragment {
	private WebView webView;
	String refercode;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_activationcode, null);
		setupViews();
		return rootView;
	}

	private void setupViews() {
		webView = (WebView)rootView.findViewById(R.id.activationcode_rule);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(getResources().getColor(R.color.transparent));
		webView.setWebViewClient(new ActivationCodeWebClient(this));

		rootView.findViewById(R.id.activationcode_layout_mycode).setVisibility(View.GONE);
		rootView.findViewById(R.id.activationcode_ico_share).setOnClickListener(new ReferCodeShareClickListener(this) );

		((TextView)rootView.findViewById(R.id.activationcode_tx_sharelabel)).setText(R.string.my_activation_code);
		((TextView)rootView.findViewById(R.id.activationcode_tx_sharelabel)).setText(R.string.my_activation_code);
		
		loadReferCode();
		webView.loadUrl(ServiceHost.getInstance().getReferCodePrincepleUrl());
	}

	protected void shareMyRefercode() {
		// Records a share click under the key fx.zdm, with the current time in milliseconds,
		// before the share sheet opens.
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("fx.zdm", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		
		String shareContentUrl = ServiceHost.getInstance().getActivationCodeShareUrl(refercode);
		ShareUtils.shareWebpage(getActivity(), shareContentUrl,
				getActivity().getString(R.string.share_title), getActivity().getString(R.string.share_descript_card, refercode),
				ServiceHost.getInstance().getDefaultShareIcon());
	}
	
	private void loadReferCode() {
		// ReferCodeMapToken supplies the generic Type that ReferCodeLoadHandler is given to parse
		// the reply.
		Type typeOfT = new ReferCodeMapToken(this).getType();
		GCAsyncHttpClient.getInstance().get(this,
				ServiceHost.getInstance().getReferCodeUrl(AppContent.getInstance().getUid()),
				new ReferCodeLoadHandler(this,typeOfT));
	}

	protected void initMyRefercode() {
		((TextView)rootView.findViewById(R.id.activationcode_tx_refercode)).setText( refercode);
	}
}
