/*
 * Checks the server for a newer app version and reports the outcome through an UpgradeCallback.
 * onResult parses the reply with upgradeParse and compares its version with the installed version
 * code. For a newer version the raw content is saved under key 5 through TypeJsonDao. An equal or
 * older version, a parse failure or server errno 1034 calls TypeJsonDao.clearState instead. Only
 * the newer case passes upgrade data to the callback.
 */
package com.dorvezo.request.upgrade;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;
import com.c.util.DeviceHelper;

/**
 * 版本更新
 */
public final class UpgradeRequest extends ResultCallback
{
    
    // 回调函数
    private UpgradeCallback callback = null;
    
    // 开始更新
    public final void checkUpgrade(UpgradeCallback callback)
    {
        this.callback = callback;
        // No query arguments are sent; null is passed as the argument map.
        HttpHelper.getAsync("http://api.service.example/an/setting/selfUpgrade?sv=1&", null, this);
    }
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (this.callback != null)
        {
            SelfUpgradeEntity upgradeData = null;
            if (result == null)
            {
                // A null result reports -1001 with the net_error text and no data.
                this.callback.onResult(-1001, BiaoBaiApplication.getContext().getString(
                        R.string.net_error), null);
            }
            else
            {
                result.resolveErrorMessage(R.string.net_error);
                if (!result.isSuccess())
                {
                    // Only server errno 1034 clears the saved state; other server errors leave it
                    // as is and pass their errno and message on.
                    if (result.errno == 1034)
                    {
                        TypeJsonDao.clearState();
                    }
                }
                else
                {
                    upgradeData =
                            SelfUpgradeEntity.upgradeParse(BiaoBaiApplication.getContext(),
                                    result.content);
                    if (upgradeData != null)
                    {
                        // Example: installed code 20 and server version 20 counts as no upgrade;
                        // server version 21 is saved and returned.
                        if (Integer.parseInt(DeviceHelper
                                .getVersionCodeString(BiaoBaiApplication.getContext())) >= upgradeData.version)
                        {
                            // Rewrites the success as errno 1034 with the no_app_upgrade message,
                            // the same code handled in the failure branch above.
                            result.errno = 1034;
                            result.resolveErrorMessage(R.string.no_app_upgrade);
                            TypeJsonDao.clearState();
                            upgradeData = null;
                        }
                        else
                        {
                            String content = result.content;
                            // Empty content is not saved, but the parsed data is still returned.
                            if (!TextUtils.isEmpty(content))
                            {
                                TypeJsonEntity entity = new TypeJsonEntity();
                                entity.key = "5";
                                entity.value = content;
                                TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), entity);
                            }
                        }
                    }
                    else
                    {
                        TypeJsonDao.clearState();
                        // An unparsable reply becomes errno -999 with the net_error text.
                        result.errno = -999;
                        result.resolveErrorMessage(R.string.net_error);
                    }
                }
                // Reached for every non-null result; upgradeData is non-null only in the
                // newer-version case.
                this.callback.onResult(result.errno, result.errorMessage, upgradeData);
            }
        }
    }
}
