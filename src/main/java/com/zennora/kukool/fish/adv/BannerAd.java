/*
 * Sets up and loads a single AdMob banner in a RelativeLayout pinned to the bottom center, on top
 * of the activity content. showBanner must run first: it builds the static view, container, layout
 * params and listener that loadBanner and hideBanner use. On screens shorter than 500 pixels it
 * clears enabled, so both later calls return early. BannerAdListener reuses these static fields to
 * put the view back into the container on load and to retry a failed load.
 */
package com.zennora.kukool.fish.adv;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zennora.kukool.fish.Flycar;

import org.cocos2dx.utils.PSNative;

public final class BannerAd {

	static AdView adView;
    static RelativeLayout layout;
    static RelativeLayout.LayoutParams layoutParams;
    private static AdRequest request;
    /**
     * BannerAdListener raises this after each failed load, and retries stop once it reaches 3.
     */
    static int failCount = 0;
    private static boolean enabled = true;
    
    public static void showBanner() {
        // This check comes before any view is made, so on short screens adView and layout are
        // never created.
        if( PSNative.getScreenHeight() < 500) {
            enabled = false;
            Log.d("BannerAdListener", "分辨率高低于500，不展示banner");
            return;
        }
        
        adView = new AdView(Flycar.activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUnitIds.bannerId);

        //banner container pinned to the bottom center of the screen
        layout = new RelativeLayout(Flycar.activity);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       
        layout.addView(adView,layoutParams);
        Flycar.activity.addContentView(layout,layoutParams);

        adView.setAdListener(new BannerAdListener()); 
    }
    
    public static void loadBanner() {
        if( !enabled ) {
            Log.d("BannerAdListener", "分辨率高低于500，不展示banner");
            return;
        }
            
        Log.d("BannerAdListener", "onAdShow");
        request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }
    
    public static void hideBanner() {
        if( !enabled ) {
            Log.d("BannerAdListener", "分辨率高低于500，不展示banner");
            return;
        }
        layout.removeAllViewsInLayout();
    }
}
