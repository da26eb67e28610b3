/*
 * Fills the address form of RealAddressActivity from a Gson-parsed Address reply, or shows a
 * connection-failed toast when the request fails. Both the success path and the failure path end
 * by calling hideLoading, so the loading state is cleared whatever the outcome.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.gift.Address;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

class AddressLoadHandler extends GsonHttpResponseHandler {
    final RealAddressActivity activity;
    
    AddressLoadHandler(RealAddressActivity activity, Type resultType) {
        super(resultType);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Throwable throwable, Object result) {
        showLoadError(throwable, (Address) result);
    }
    
    @Override
    public void onSuccess(Object result) {
        fillAddress((Address) result);
    }
    
    public void fillAddress(Address address) {
        
        // A null result skips all three fields but still falls through to hideLoading.
        if (address != null) {
            // Each field is written only when its value is non-empty, so a blank server value
            // leaves the input with whatever text it already holds.
            if (!StringUtil.isEmptyOrNull(address.real_name)) {
                activity.nameInput.setText(address.real_name);
            }
            if (!StringUtil.isEmptyOrNull(address.mobile_num)) {
                activity.mobileInput.setText(address.mobile_num);
            }
            if (!StringUtil.isEmptyOrNull(address.address)) {
                activity.addressInput.setText(address.address);
            }
        }
        
        activity.hideLoading();
    }
    
    /**
     * The throwable and partial result are not inspected; every failure gives the same toast.
     */
    public void showLoadError(Throwable throwable, Address result) {
        Toast.makeText(activity, R.string.connect_failed, Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }
}
