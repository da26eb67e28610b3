/*
 * Holds the views of one game card in PersonFragment. AutomaticViewHolder binds each annotated
 * field to its R.id, and bindData fills the views. Only the icon comes from the GameInfo; the
 * name, actor, invite code, rating, level and two regional rows are fixed literal values. Each
 * regional row is inflated from item_game_actors, its two text views are found through the
 * fragment, and the row is appended to the actor layout.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.RoundImageView;
import com.alsatec.gchelper.R;

class GameInfoViewHolder extends AutomaticViewHolder {
	/**
	 * Provides the layout inflater and findView that addGameRegional uses to build each row.
	 */
	final PersonFragment fragment;
    public GameInfoViewHolder(PersonFragment fragment, View root) {
    	super(root);
    	this.fragment=fragment;
    }
    
    /**
     * Each annotated field is bound by AutomaticViewHolder to the view with the matching id.
     */
    @AutomaticViewHolder.Res(R.id.game_icon)
	private RoundImageView imgGameIcon;
    @AutomaticViewHolder.Res(R.id.game_name)
	private TextView txtGameName;
    @AutomaticViewHolder.Res(R.id.no_actor)
   	private View noActor;
    @AutomaticViewHolder.Res(R.id.actor_lay)
   	private LinearLayout gameRegionalList;
    @AutomaticViewHolder.Res(R.id.txt_actor_name)
	private TextView txtGameActorName;
    @AutomaticViewHolder.Res(R.id.txt_invite_code)
	private TextView txtInviteCode;
    @AutomaticViewHolder.Res(R.id.btn_change_actor)
	private View btnChangeActor;
    @AutomaticViewHolder.Res(R.id.rating_bar)
    private RatingBar ratingBar;
    @AutomaticViewHolder.Res(R.id.txt_level)
   	private TextView txtLevel;
    @AutomaticViewHolder.Res(R.id.level)
   	private View level;
    
    final void bindData(GameInfo info){
    	imgGameIcon.setImageUrl(info.getIconUrl());
    	txtGameName.setText("哇哈哈");
    	txtGameActorName.setText("百万亚瑟王");
    	txtInviteCode.setText("ASDgdfgDFfghgfHTR3452");
    	ratingBar.setProgress(7);
    	txtLevel.setText("99");
    	// Clearing the list first stops repeated binds from adding duplicate rows; each call
    	// leaves exactly two.
    	gameRegionalList.removeAllViews();
    	this.addGameRegional("一大大大区");
    	this.addGameRegional("二大大大区");
    }
    
    private void addGameRegional(String regionName){
    	// With a null parent the row's own layout_ attributes are dropped, and addView gives it
    	// the LinearLayout's default layout params.
    	View vGameRegional=fragment.getLayoutInflater().inflate(R.layout.item_game_actors, null);
        ((TextView)fragment.findView(vGameRegional, R.id.regional_name)).setText(regionName);
        ((TextView)fragment.findView(vGameRegional, R.id.actor_name)).setText("绝色名");
    	gameRegionalList.addView(vGameRegional);
    }
}
