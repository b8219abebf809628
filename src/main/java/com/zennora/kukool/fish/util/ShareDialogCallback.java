/*
 * No-op callbacks for the share dialog registered in FaceBookLoginTool.init; every share outcome
 * is ignored.
 */
package com.zennora.kukool.fish.util;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class ShareDialogCallback implements FacebookCallback {
 ShareDialogCallback(){}

 public final void onCancel(){
 }

 public final void onError(FacebookException error){
 }

 public final void onSuccess(Object result){
 }
}
