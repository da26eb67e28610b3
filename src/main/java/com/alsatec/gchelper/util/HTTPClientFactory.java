/*
 * Lazily builds one shared HTTPClient that lower-cases response header names and carries the vc
 * version-code and x-client-type default headers.
 */
package com.alsatec.gchelper.util;

import com.eldatro.gamecenter.AppContent;

import java.util.Map;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.HTTPClientConfig;

/**
 * 共享的HTTPClient.
 * 会自动添加版本号和客户端类型等默认请求头
 */
public class HTTPClientFactory {
	private volatile  static HTTPClient client;
	
	public static HTTPClient get(){
		if(client == null){
			synchronized(HTTPClientFactory.class){
				if(client == null){
					HTTPClientConfig config = new HTTPClientConfig();
					config.setResponseHeadersInLowerCase(true);

					// Headers go onto a local client before it is published to the volatile field,
					// so no thread sees a client without them.
					HTTPClient newClient = new HTTPClient(config);
					Map<String,String> defaultHeaders = newClient.getConfig().getDefaultHeaders();
					defaultHeaders.put("vc", String.valueOf(AppContent.getInstance().getVersionCode()));
					defaultHeaders.put("x-client-type", "GPLUS_GC");
					client = newClient;
				}
			}
		}
		return client;
	}
}
