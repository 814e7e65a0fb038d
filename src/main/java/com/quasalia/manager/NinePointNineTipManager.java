package com.quasalia.manager;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

/**
 * The news count behind the 9.9 tab's red dot.
 */
public class NinePointNineTipManager {
    private static final NinePointNineTipManager instance = new NinePointNineTipManager();

    public static NinePointNineTipManager getInstance() {
        return instance;
    }

    /**
     * Sets the count to 0 for the signed-in user, or under "947" when nobody is signed in.
     */
    public void clearTip() {
        AppSettings settings = AppSettings.getInstance(QuasaliaApplication.mContext);
        String userId = settings.getUserId();
        settings.setNinePointNineNews(StringUtils.isValid(userId) ? userId : "947", 0);
    }
}
