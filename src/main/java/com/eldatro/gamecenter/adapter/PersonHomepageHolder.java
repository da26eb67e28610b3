/*
 * Row holder for the homepage list. It inflates its own row layout with the adapter's context,
 * looks up the avatar, name, date and picture views, and listens for taps on the whole row.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 个人主页列表项的Holder
 *
 */
class PersonHomepageHolder implements android.view.View.OnClickListener{

	ImageView avatar;
	ImageView picture;
	TextView nameText;
	TextView dateText;
	
	final PersonHomepageAdapter adapter;
	View itemView;
	  public	PersonHomepageHolder(final PersonHomepageAdapter adapter , final ViewGroup parent)
		{
			super();
            this.adapter = adapter;
            LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            itemView = inflater.inflate(2130903193, parent, false); 
            avatar = (ImageView) findView(2131099750);
            nameText = (TextView) findView(2131099823);
            dateText = (TextView) findView(2131099815);
            picture = (ImageView) findView(2131099820);
            itemView.setOnClickListener(this);
		}

	     void bind(){
	     }

	     @SuppressWarnings("unchecked")
	     <V extends View> V findView(int id){
	         return (V) this.itemView.findViewById(id);
	     }

	     @Override
	     public void onClick(View view) {

	     }
};
