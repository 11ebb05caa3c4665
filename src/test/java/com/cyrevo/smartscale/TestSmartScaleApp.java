package com.cyrevo.smartscale;

import com.cyrevo.smartscale.db.AppDatabaseHelper;
import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks "Test" + the manifest's application class when it exists. Fresco.initialize()
 * needs SoLoader in test mode under Robolectric (no native library directory). Each test gets a new
 * application and database, so the process-wide database helper, DAOs and account cache start empty.
 */
public class TestSmartScaleApp extends SmartScaleApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        AppDatabaseHelper.setInstance(null);
        AccountDao.getInstance().dao = null;
        MemberDao.getInstance().dao = null;
        ScaleWeightLastHistoryDao.getInstance().dao = null;
        AccountManager.getInstance().account = null;
        AccountManager.getInstance().member = null;
        AccountManager.getInstance().ownerMember = null;
        super.onCreate();
    }
}
