// Stand-in for Facebook Audience Network (stubs/): an empty banner-sized view, no ads served.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Loads nothing, unlike the real AdView.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
