/*
 * Shows a short toast with custom text. It inflates a fresh toastview layout on each run but
 * reuses one shared Toast, so it must run on the UI thread, as showToast arranges.
 */
package com.zennora.kukool.fish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennora.kukool.fish.util.ToastHolder;

final class ToastRunnable implements Runnable {
    final String text;

    ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        Context context = Flycar.activityContext;
        View view = LayoutInflater.from(context).inflate(R.layout.toastview, null);
        ((TextView)view.findViewById(R.id.text)).setText(text);
        // Created only once and kept in ToastHolder; later runs swap its view and show it again.
        if(ToastHolder.toast == null) {
            ToastHolder.toast = new Toast(context);
        }
        ToastHolder.toast.setDuration(Toast.LENGTH_SHORT);
        ToastHolder.toast.setView(view);
        ToastHolder.toast.show();
    }
}
