/*
 * Handles DiscussionFragment's user-groups request. A parsed UserGroup array is copied into a list
 * and passed to appendData, together with 0 and the request id given at construction. A failure
 * ends loading with finishLoadData(false) and shows a short request_fail toast.
 */
package com.alsatec.gchelper.fragment;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

class UserGroupsHandler extends GsonHttpResponseHandler {
	UserGroupsHandler(DiscussionFragment fragment,Type type,long requestId) {
		super(type);
		this.fragment=fragment;
		this.requestId=requestId;
	}

	final DiscussionFragment fragment;
	/**
	 * Passed unchanged to appendData with the result of this request.
	 */
	final long requestId;

	@Override
	public void onFailure(Throwable t, Object errorResponse) {
		this.handleFailure(t, (UserGroup[])errorResponse);
	}

	@Override
	public void onSuccess(Object response) {
		this.handleSuccess((UserGroup[])response);
	}
	public void handleSuccess(UserGroup[] data) {
		// The fragment is marked cached before appending, even when the response is empty.
		fragment.cached=true;
		if(data==null||data.length==0){
			// Null or empty data reaches appendData as a null list rather than an empty one, so
			// appendData receives null in that case.
			fragment.appendData(0,null, requestId);
		}else{
			ArrayList list=new ArrayList();
			for(UserGroup userGroup:data){
				list.add(userGroup);
			}
			fragment.appendData(0,list, requestId);
		}
	}

	public void handleFailure(Throwable t, UserGroup[] err) {
		fragment.finishLoadData(false);
		Toast.makeText(AppContent.getInstance(), R.string.request_fail, Toast.LENGTH_SHORT).show();
	}

}
