/*
 * Handles game-request dialog results by logging the result's a field and each entry of its b
 * list; cancel and error are ignored.
 */
package com.zennora.kukool.fish.util;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import java.util.List;

final class RequestDialogCallback implements FacebookCallback {

	@Override
	public void onSuccess(Object result) {
	    GameRequestDialog.Result resultAppRequest = (GameRequestDialog.Result)result;
	    Util.logv("FaceBookLoginTool", "requestId:" + resultAppRequest.a);
	    List<String> recipients = resultAppRequest.b;
	    // Logs one line per recipient, so an empty list adds nothing after the first line.
	    for(int j = 0; j < recipients.size(); j++){
	    	Util.logv("FaceBookLoginTool", "recipients:" + recipients.get(j));
	    }
	}
	@Override
	public void onCancel() {
	}
	@Override
	public void onError(FacebookException error) {
	}
}
