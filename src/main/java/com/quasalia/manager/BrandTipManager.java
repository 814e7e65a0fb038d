package com.quasalia.manager;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

/**
 * The news count behind the brand tab's red dot.
 */
public class BrandTipManager {
    private static final BrandTipManager instance = new BrandTipManager();

    public static BrandTipManager getInstance() {
        return instance;
    }

    /**
     * Sets the count to 0 for the signed-in user, or under "947" when nobody is signed in.
     */
    public void clearTip() {
        AppSettings settings = AppSettings.getInstance(QuasaliaApplication.mContext);
        String userId = settings.getUserId();
        settings.setBrandSaleNews(StringUtils.isValid(userId) ? userId : "947", 0);
    }
}
