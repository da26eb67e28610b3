/*
 * Reports the result of a personal background change with a toast and hides the loading on the
 * profile's fragment either way. It reaches that fragment through the ProfileHeaderHolder it was
 * built with. The response body is cast to String and not otherwise used.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class PersonHomepageResponseHandler extends GsonHttpResponseHandler {

    final ProfileHeaderHolder owner;

    PersonHomepageResponseHandler(ProfileHeaderHolder owner, Type type) {

        super(type);
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (String) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((String) response);
    }

    public void handleFailure(Throwable error, String errorResponse) {


        GPlusLogUtil.e("PersonHomepageFragment", error.getMessage());
        ToastUtil.toastMessageWithId(owner.fragment.getActivity(), R.string.modify_personal_background_failure);
        // Loading is hidden after the toast on both paths, so neither outcome leaves it showing.
        owner.fragment.hideLoading();
    }

    public void handleSuccess(String response) {

        ToastUtil.toastMessageWithId(owner.fragment.getActivity(), R.string.modify_personal_background_successful);
        owner.fragment.hideLoading();
    }
}
