/*
 * Edits the current user's delivery address. On creation it fetches the stored address from the
 * user's per-uid self-address URL, and the save button sends the three edited fields back to that
 * same URL with an HTTP PUT. The layout must be set before initView runs, because initView looks
 * up the input fields and buttons by id and onClick relies on those fields being assigned.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.gift.Address;
import com.alsatec.log.LOG;

import java.io.UnsupportedEncodingException;

/**
 * 收货地址
 * 
 */
public class RealAddressActivity extends BaseFragmentActivity
{
	static LOG log = LOG.get(RealAddressActivity.class);
	
	EditText nameInput;
	EditText mobileInput;
	EditText addressInput;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_real_address);
		super.onCreate(savedInstanceState);
		initActionBar();
		initView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		setTitle(R.string.real_address_tx);
		return result;
	}
	
	@Override
	public void initView()
	{
		nameInput = (EditText)findViewById(R.id.et_name);
		mobileInput = (EditText)findViewById(R.id.et_mobile);
		addressInput = (EditText)findViewById(R.id.et_address);
		findViewById(R.id.ib_clear_name).setOnClickListener(this);
		findViewById(R.id.ib_clear_mobile).setOnClickListener(this);
		findViewById(R.id.ib_clear_address).setOnClickListener(this);
		findViewById(R.id.bt_save).setOnClickListener(this);
		
		nameInput.addTextChangedListener(new RealNameWatcher(this));
		mobileInput.addTextChangedListener(new MobileWatcher(this));
		addressInput.addTextChangedListener(new AddressWatcher(this));
		
		// The loading indicator is shown before the GET is issued, and AddressLoadHandler receives
		// the response parsed as an Address.
		showLoading();
		String url = ServiceHost.getInstance().getSelfAddrInfoUrl(AppContent.getInstance().getUid());
		getHttpClient().get(this, url, new AddressLoadHandler(this, Address.class));
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.ib_clear_name:
				nameInput.setText("");
				break;
			case R.id.ib_clear_mobile:
				mobileInput.setText("");
				break;
			case R.id.ib_clear_address:
				addressInput.setText("");
				break;
			case R.id.bt_save:
				updateAddress();
				break;
		}
	}
	
	protected void updateAddress()
	{
		try
		{
			Address address = new Address();
			address.uuid = AppContent.getInstance().getUid();
			address.real_name = nameInput.getEditableText().toString();
			address.mobile_num = mobileInput.getEditableText().toString();
			address.address = addressInput.getEditableText().toString();
			// Only name, mobile number and address come from the form; zipcode and email are
			// always sent as empty strings.
			address.zipcode = "";
			address.email = "";
			
			// This PUTs to the same per-uid URL used for loading, and the handler expects a String
			// response. The checked UnsupportedEncodingException caught below comes from this put
			// call.
			getHttpClient().put(this, ServiceHost.getInstance()
					.getSelfAddrInfoUrl(AppContent.getInstance().getUid()),
					address, new AddressSaveHandler(this, String.class, null));
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
