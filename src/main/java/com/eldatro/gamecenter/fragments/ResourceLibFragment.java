/*
 * Shows a menu of resource-library entries and opens each one as a web page. initView inflates the
 * layout and makes this fragment the click listener of six entry views. onClick maps the clicked
 * view's id to a URL built by ServiceHost and hands it to redirectWebActivity, which starts
 * WebBrowserActivity with the URL in its extras. Clicks on any other view fall through to
 * HostFragment.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;

public class ResourceLibFragment extends HostFragment implements View.OnClickListener {
    public static ResourceLibFragment newInstance() {
        return new ResourceLibFragment();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied; rootView
        // must be set before bindClickListeners looks up the entries in it.
        rootView = inflater.inflate(R.layout.resource_lib_layout, null);


        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.resource_lib_gift).setOnClickListener(this);
    
        rootView.findViewById(R.id.resource_lib_standard).setOnClickListener(this);
        rootView.findViewById(R.id.resource_lib_evolu).setOnClickListener(this);
        rootView.findViewById(R.id.resource_lib_evolu_card).setOnClickListener(this);
        rootView.findViewById(R.id.resource_lib_battle).setOnClickListener(this);
        rootView.findViewById(R.id.resource_lib_more).setOnClickListener(this);
    }

    /**
     * Keeps HostFragment's action bar setup and only replaces the title text.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        ((TextView) mActionBar.findViewById(R.id.action_bar_title)).setText(R.string.title_resource_lib_more);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.resource_lib_gift: {
                // The gift entry uses the resource-library list URL; every other entry uses the
                // question URL with its own category key.
                String url = ServiceHost.getInstance().getResourceLibUrl("list");
                redirectWebActivity(url);
                break;
            }
            case R.id.resource_lib_standard: {
                String url = ServiceHost.getInstance().getResourcelibQuestion("combo");
                redirectWebActivity(url);
                break;
            }
            case R.id.resource_lib_evolu: {
                String url = ServiceHost.getInstance().getResourcelibQuestion("card");
                redirectWebActivity(url);
                break;
            }
            case R.id.resource_lib_evolu_card: {
                String url = ServiceHost.getInstance().getResourcelibQuestion("cardevo");
                redirectWebActivity(url);
                break;
            }
            case R.id.resource_lib_battle: {
                String url = ServiceHost.getInstance().getResourcelibQuestion("battle");
                redirectWebActivity(url);
                break;
            }
            case R.id.resource_lib_more: {
                String url = ServiceHost.getInstance().getResourcelibQuestion("nouns");
                redirectWebActivity(url);
                break;
            }
            // Any id not handled here is passed on to HostFragment's click handler.
            default:
                super.onClick(v);
        }
    }

    /**
     * Passes the URL under the key "url" to WebBrowserActivity; it always returns true, and
     * onClick does not use the result.
     */
    public boolean redirectWebActivity(String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class, b);
        return true;
    }
}
