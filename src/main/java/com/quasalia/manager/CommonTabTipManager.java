package com.quasalia.manager;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

/**
 * The news count behind the common tab's red dot.
 */
public class CommonTabTipManager {
    private static final CommonTabTipManager instance = new CommonTabTipManager();

    public static CommonTabTipManager getInstance() {
        return instance;
    }

    /**
     * Sets the count to 0 for the signed-in user, or under "947" when nobody is signed in.
     */
    public void clearTip() {
        AppSettings settings = AppSettings.getInstance(QuasaliaApplication.mContext);
        String userId = settings.getUserId();
        settings.setTabCommonNews(StringUtils.isValid(userId) ? userId : "947", 0);
    }
}
