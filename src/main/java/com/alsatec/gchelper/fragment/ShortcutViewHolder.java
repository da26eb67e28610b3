/*
 * View holder for one cell of the shortcut grid. bindData records the cell's position and sets its
 * icon from the adapter's iconIds. A click on the root view opens the screen for that position and
 * reports an event through AppContent.event. Positions 0 to 3 open, in order, the handbook
 * activity, an external view of the home page URL, and in-app browser pages for the news and video
 * URLs.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.HandbookActivity;

class ShortcutViewHolder extends AutomaticViewHolder implements View.OnClickListener {
	
	@Res(value = R.id.img)
	private ImageView img;
	
    
    /**
     * Set by bindData and read by onClick to choose the shortcut; it changes whenever the recycled
     * cell is bound again.
     */
    private int position;
    final ShortcutGridAdapter adapter;
    
	public ShortcutViewHolder(ShortcutGridAdapter shortcutGridAdapter, final View v) {
		super(v);
		adapter = shortcutGridAdapter;
		root.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Positions at or past the icon count do nothing on click.
		if (position < adapter.iconIds.length) {
			switch (position) {
			case 0:
				IntentUtil.redirectToNext(adapter.fragment.getActivity(), HandbookActivity.class);
				AppContent.event("sy.tj");
				break; 
			case 1:
				// Case 1 leaves the app and opens the URL in whichever app handles ACTION_VIEW.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceHost.getInstance().getGCHomepageUrl()));
				adapter.fragment.startActivity(intent);
				AppContent.event("sy.gw");
				break; 
			case 2:
				// Cases 2 and 3 both pass url and title string extras to WebBrowserActivity and
				// differ only in the URL and the title resource.
				Bundle bundle = new Bundle();
				bundle.putString("url", ServiceHost.getInstance().getGCNewsPageUrl());
				bundle.putString("title", adapter.fragment.getString(R.string.qgg));
				IntentUtil.redirectToNext(adapter.fragment.getActivity(), WebBrowserActivity.class , bundle);
				AppContent.event("sy.bl");
				break; 
			case 3:
				Bundle bundle_sp = new Bundle();
				bundle_sp.putString("url", ServiceHost.getInstance().getGCVidioPageUrl());
				bundle_sp.putString("title", adapter.fragment.getString(R.string.ggvi));
				IntentUtil.redirectToNext(adapter.fragment.getActivity(), WebBrowserActivity.class , bundle_sp);
				AppContent.event("sy.sp");
				
				break; 
			default:
				break; 
			}
		}
		
		
	}
	
	final void bindData(int pos) {
		position = pos;
		if (position <= adapter.iconIds.length) {
			img.setImageResource(adapter.iconIds[pos]);
		}
	}
}
