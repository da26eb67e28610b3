/*
 * Binds the user header of PersonFragment: avatar, name, post and reply counts, coupon amount and
 * background image. loadData fetches the user's stats through UserStatsHandler, which stores them
 * in userStats and calls setUserStats. setUserInfo, once given a user, shows the header, requests
 * the billing figure through UserBillingHandler and sets the background only the first time.
 * Tapping the avatar opens the own-profile screen, and a long press on the background opens the
 * theme list; both are guarded by own-space checks.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.MyProfilActivity;
import com.eldatro.gamecenter.activity.PersonThemeListActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.UserIntegralStat;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.NetImageView;
import com.eldatro.gamecenter.widget.RoundImageView;
import com.alsatec.gchelper.R;

class UserInfoViewHolder extends AutomaticViewHolder implements OnClickListener,OnLongClickListener {
   public UserInfoViewHolder(PersonFragment fragment, View root) {
   	super(root);
   	this.fragment=fragment;
   	imgUserIcon.setOnClickListener(this);
   	imgBg.setOnLongClickListener(this);
       // The name starts empty until setUserInfo fills it.
       txtUserName.setText("");
   }
   @Override
   public void onClick(View v) {
       if(v == imgUserIcon){
           // The same check as ProfileClickListener2: request code 1000 is used only on the
           // signed-in user's own page, and uid must be non-null.
           if(fragment.uid.equals(AppContent.getInstance().getUid())){
               Intent myProfilIntent = new Intent(fragment.getActivity(),MyProfilActivity.class);
               fragment.startActivityForResult(myProfilIntent, 1000);
           }
       }
   }
   /**
    * Makes the background get chosen once. setBg also sets this flag, so a background already
    * applied through setBg is not replaced by the wallpaper from a later setUserInfo.
    */
   private boolean bgSet;
   final PersonFragment fragment;
   @Override
   public boolean onLongClick(View v) {
        // Needs the own space and loaded stats. A long press before UserStatsHandler succeeds
        // returns false, so the event is not consumed.
        if (v==imgBg&& fragment.isMySpace && userStats!=null) {
           Intent iPersonTheme = new Intent(fragment.getActivity(), PersonThemeListActivity.class);
           // Request code 1 is kept apart from the 1000 used for the profile screen.
           fragment.startActivityForResult(iPersonTheme, 1);
		return true;
        }
	return false;
   }

   /**
    * UserStatsHandler sets this on success. It stays null until then, which turns off the
    * background long press.
    */
   protected UserStats userStats;

   void loadData() {
       loadUserStats();
   }
   void setUserStats(UserStats userStats) {
		// userStats must be non-null; UserStatsHandler checks for null before calling this.
		txtPostCount.setText(StringUtil.formatReplyNum(userStats.getTotalThreads()));
		txtReplyCount.setText(StringUtil.formatReplyNum(userStats.getTotalReplies()));
   }
   void setUserInfo(User user){
   	if(user != null){
   		root.setVisibility(View.VISIBLE);
   		this.user=user;
   		// Billing is requested for every non-null user, while the background is set only for the
   		// first.
   		loadUserBilling();
   		imgUserIcon.setImageUrl(user.getAvatarSmall());
   		// The corner radius is half of hint_text_size in pixels; for example, 28 px gives 14.
   		imgUserIcon.setRoundWidth(fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.hint_text_size)/2);
   		txtUserName.setText(user.getName());
            if(!bgSet){
                bgSet=true;
                setBg(user.getWallPaperUrl());
            }
   	}
   }
   @AutomaticViewHolder.Res(R.id.topic_img_bg)
   private NetImageView imgBg;
   /**
    * Ten built-in backgrounds, which setBg chooses from when there is no wallpaper URL.
    */
   int[] bg=new int[]{R.drawable.bg_1,R.drawable.bg_2,R.drawable.bg_3,R.drawable.bg_4,
   		R.drawable.bg_5,R.drawable.bg_6,R.drawable.bg_7,R.drawable.bg_8,R.drawable.bg_9,R.drawable.bg_10};
   private User user;
   void setBg(String url){
       bgSet=true;
       if(StringUtil.isEmptyOrNull(url)){
           // no wallpaper: pick a built-in background from a hash of the uid
           String md516=MD5.toHexString(MD5.md5_string(fragment.uid).getBytes());
           // Takes the last four hex digits of the hex-encoded MD5 string, a value from 0 to
           // 65535, so the same uid always maps to the same background. For example, an ending of
           // 00ff gives 255, and 255 % 10 = 5 selects bg_6.
           int key=Integer.valueOf(md516.substring(md516.length()-4, md516.length()),16);
           int i=key%bg.length;
           imgBg.setImageResource(bg[i]);
       }else{
           imgBg.setImageUrl(url);
       }
   }
   @AutomaticViewHolder.Res(R.id.text_user_name)
	private TextView txtUserName;
   @AutomaticViewHolder.Res(R.id.img_user_icon)
	private RoundImageView imgUserIcon;
   @AutomaticViewHolder.Res(R.id.post_count)
	private TextView txtPostCount;
   @AutomaticViewHolder.Res(R.id.txt_coupon)
	private TextView txtCoupon;

   void setUserBilling(UserIntegralStat userIntegralStat){
       if(userIntegralStat!=null){
           // Joining with an empty string turns the amount into text, whatever its numeric type.
           txtCoupon.setText(""+userIntegralStat.getAmount());
       }
   }
   void loadUserStats(){
		String url = ServiceHost.getInstance().getUserStatsUrl(fragment.uid);
		// Stats use the shared GCAsyncHttpClient instance, while billing goes through the
		// fragment's own client.
		GCAsyncHttpClient.getInstance().get(fragment, url, new UserStatsHandler(this,UserStats.class));
      }
   void loadUserBilling(){
               // Needs a stored user, so billing can only load after setUserInfo has received a
               // non-null user.
               if(user!=null){
                   fragment.getHttpClient().get(fragment, ServiceHost.getInstance().getUserBilling(user.getUid()),new UserBillingHandler(this,UserIntegralStat.class));
               }
           }
   @AutomaticViewHolder.Res(R.id.comment_count)
   private TextView txtReplyCount;
}
