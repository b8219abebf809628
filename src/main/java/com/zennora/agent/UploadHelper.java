/*
 * Uploads a batch of events with up to maxRetries attempts. UploadJob holds the events, url and
 * host and builds the parameters; sendRequest picks the request type, widens timeouts or switches
 * to a fallback host after each failure, and stops at the first success. After the loop the
 * outcome goes to EventProvider when it is ready.
 */
package com.zennora.agent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zennora.sdk.config.util.AppInfoUtil;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadHelper {
	final static class UploadJob {
		List<Event> events;
		Context context;
		String response;

		String url;
		/**
		 * Empty until an attempt fails with UnknownHostException; later attempts then go to this
		 * host.
		 */
		String fallbackHost;
		String host;
		RetryConfig retryConfig;
    	/**
    	 * A null event leaves events null, which makes buildParams return null and sendRequest
    	 * return false at once.
    	 */
    	UploadJob(Context context, Event event) {
			this.context = context;
            if(event!=null) {
				this.events = new ArrayList<>();
				this.events.add(event);
            }
			this.init();
		}

		UploadJob(Context context, List<Event> events) {
			this.context = context;
			this.events = events;
			this.init();
		}

		private void init() {
	        this.retryConfig = new RetryConfig();
			this.url = AppInfo.getUploadUrl();
			try {
				Uri uri = Uri.parse(this.url);//The Uri to fetch data from.
				this.host = uri.getHost();//Gets the host portion of the URI
			}catch(Throwable t) {
				AgentLog.verbose(t);
			}
		}

		final Map<String, String> buildParams(boolean test) {
			if (this.events == null || this.events.isEmpty()) return null;
			JSONArray msgArray = new JSONArray();
			for (Event event : this.events) {
				JSONObject json = event.toJson();
				if (json != null)
					msgArray.put(json);
			}
			// If every event serializes to null the array stays empty, so this returns null and
			// the send loop ends.
			if (msgArray.length() == 0)
				return null;
			
	        HashMap<String, String> params = ParamBuilder.getInstance().getBaseParams();
	        params.put("pid", AppInfo.getPid());
	        params.put("dcType", "005034");
	        params.put("msg", msgArray.toString());
	        
	        JSONObject mapSP = new JSONObject();
			try {
				long lt = UploadTimeStats.getInstance().getCost(getThreadTag());
				if (lt > 0L) {
					mapSP.put("lt", String.valueOf(lt));
				}
				mapSP.put("vc", String.valueOf(AppInfoUtil.getVersionCode(this.context)));
				mapSP.put("vn", AppInfoUtil.getVersionName(this.context));
				// Any attempt number above zero means a previous try failed, and DeviceStates is
				// then asked for instant readings.
				boolean instant = this.retryConfig.attempt > 0;
				mapSP.put("ub", DeviceStates.getDeviceStates(this.context, instant).toHex());
			} catch (Throwable t) {
				AgentLog.verbose(t);
			}
			params.put("mapSP", mapSP.toString());
	        
	        if (test) {
	        	return params;
	        } else if (AgentConfig.useDirectSend) {
	        	return params;
	        } else {
			 return ParamBuilder.getInstance().signParams(AppInfo.getPid(), params);
	        }
			
		}
	}

	final static class RetryConfig {
		/**
		 * Starting timeouts; each matching timeout failure adds 10 * 1000, so two connect timeouts
		 * give 20000, 30000 and then 40000 on the third attempt.
		 */
		int connectTimeout = 20 * 1000;
		int readTimeout = 30 * 1000;
		int maxRetries = 5;
		//Retry times
		int attempt = 0;
	}

	static boolean sendRequest(final UploadJob request) {
    	if (request.events == null || request.events.isEmpty()) return false;
    	boolean published = false;

		//retry mechanism
    	RetryConfig retryConfig = request.retryConfig;
    	for (int i = 0; i < retryConfig.maxRetries; i++) {
    		boolean useTest = (AgentConfig.environment == 2);
    		// Parameters are rebuilt on every attempt so that attempt-dependent fields such as ub
    		// reflect the current retry.
    		Map<String, String> params = request.buildParams(useTest); 	//json->params
    		if (params == null || params.size() == 0) 
    			break;
    		
    		boolean directSend = AgentConfig.useDirectSend;          	  //directSend || encrypt

    		/**build request*/
    		HttpRequest httpRequest ;
    		if (useTest) {
    			httpRequest = new ConsoleLogRequest(request.context, params);
    		} else {
    			if (directSend) {
    				httpRequest = new BinaryUploadRequest(request.url, params);
				}else {
					httpRequest = new UploadRequest(request.url, params);
				}
    		}
    		
    		/**set attempt or timeout etc*/
    		if (i != 0) {
    			// Retries stop early when the network is down; the first attempt is made
    			// regardless.
    			if (!NetworkUtils.isNetworkAvailable(request.context)) {
    				break;
    			}
    			
    			if (!TextUtils.isEmpty(request.fallbackHost)) {
    				if (!useTest) {
    					// Any fallback attempt outside test mode uses UploadRequest, even when
    					// direct send chose BinaryUploadRequest.
    					httpRequest = new UploadRequest(request.fallbackHost, params);
    				}
    				if (!TextUtils.isEmpty(request.host)) {
    					httpRequest.headers.put("Host", request.host);
    				}
    			}
    		}
    		httpRequest.connectTimeout = retryConfig.connectTimeout;
    		httpRequest.readTimeout = retryConfig.readTimeout;
    		
    		/**send request*/
    		UploadTimeStats.getInstance().markStart(getThreadTag());
    		HttpResult httpResult = httpRequest.execute();
    		
    		if (httpResult.ok) {
    			// On success the stored response is fixed; otherwise it keeps the message of the
    			// latest failed attempt, if any, and that is what EventProvider receives.
    			request.response = "{\"retCd\":0}"; //send successful

				//log time cost 
    			UploadTimeStats.getInstance().markEnd(getThreadTag(), true);
    			published = true;
    			break;

    		} else {
				//Failed, adjust the configuration and retry
    			request.response = httpResult.message;
    			retryConfig.attempt = i + 1;
    			
    			if (httpResult.error != null) {
    				if (httpResult.error instanceof ConnectTimeoutException) {
    					retryConfig.connectTimeout += 10 * 1000;
    				} else if (httpResult.error instanceof SocketTimeoutException) {
    					retryConfig.readTimeout += 10 * 1000;
    				} else if (httpResult.error instanceof UnknownHostException) {
    					String domain = "http://203.0.113.51";
						if (AgentConfig.environment == 1) {
    						domain = "http://stats.example";
    					}
    					request.fallbackHost = AppInfo.buildUrl(domain);
        			}
    			}
    		}
    	}

    	// Reached both after a success and after the loop ends without one, and records the url
    	// and the final response.
    	if (EventProvider.getInstance().ready.get()) {
    		EventProvider.EventValues evtVals = new EventProvider.EventValues(request.context, request.url, request.response, System.currentTimeMillis());
    		TaskExecutor.execute(new TestEventInsertTask(EventProvider.getInstance(), evtVals, request.context));
    	}
    	return published;
	}

	/**
	 * Thread id as a string, so markStart, markEnd and getCost pair up for the thread doing the
	 * upload.
	 */
	static String getThreadTag() {
	    return String.valueOf(Thread.currentThread().getId());
	}
	
}
