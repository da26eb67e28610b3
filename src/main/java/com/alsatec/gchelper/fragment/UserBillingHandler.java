/*
 * Handles the billing request that UserInfoViewHolder.loadUserBilling starts, passing the parsed
 * UserIntegralStat to setUserBilling. Failures are ignored, so the coupon text keeps its previous
 * value.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.UserIntegralStat;

import java.lang.reflect.Type;

class UserBillingHandler extends GsonHttpResponseHandler {

	UserBillingHandler(UserInfoViewHolder viewHolder, Type type) {
		super(type);
		this.viewHolder=viewHolder;
	}

	final UserInfoViewHolder viewHolder;

	@Override
	public void onFailure(Throwable t, Object errorResponse) {
		handleFailure(t, (UserIntegralStat)errorResponse);	
	}

	@Override
	public void onSuccess(Object response) {
		handleSuccess((UserIntegralStat)response);
	}

	public void handleFailure(Throwable t, UserIntegralStat errorResponse) {	
		
	}

	public void handleSuccess(UserIntegralStat response) {
	    // setUserBilling skips null, so an empty body leaves the coupon text unchanged.
	    viewHolder.setUserBilling(response);
	} 

}
