/*
 * Handles messages on the looper that DailyCheckInService supplies, which is the main looper, and
 * acts only on message 1, the daily check-in request. When the network is up and no check-in is
 * recorded for today, it reads the check-in type, builds the parameters and fires an asynchronous
 * GET. The result goes to the owning service's onResult, which records the time. Every message,
 * handled or not, is also passed to the base Handler.
 */
package com.dorvezo.bbservice.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.ResultCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class CheckInHandler extends Handler {
    
    final DailyCheckInService owner;
    
    CheckInHandler(DailyCheckInService service, Looper looper) {
        super(looper);
        
        owner = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    // 有网络且今天尚未提交日活打点时，提交打点
                    DailyCheckInService service = owner;
                    boolean isNetworkAvailable = Downloader.isNetworkAvailable();
                    // The today test runs again here, at handling time, because checkIn's own test
                    // ran when the broadcast was sent.
                    if (isNetworkAvailable && !DailyCheckInService.hasCheckedInToday()) {
                        Date current = new Date();
                        String logStr = "提交日活打点 : " + (current.getYear() + 1900)
                                + "/" + (current.getMonth() + 1) + "/"
                                + current.getDate();
                        
                        try {
                            TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "3");
                            // The type comes from key "3" and is sent as parameter dt. A missing
                            // entity or an empty value falls back to "1".
                            String dayType = (entity == null || TextUtils.isEmpty(entity.value)) ? "1" : entity.value;
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("dt", dayType);
                            logStr = "日活打点类型：" + dayType;
                            
                            TypeJsonDao.setDefaultMode(null);
                            
                            String url = "http://api.service.example/an/user/tjd?sv=1&";
                            ResultCallback callback = service;
                            // The call returns at once. An exception thrown in this block is
                            // swallowed, so nothing is recorded and the next message 1 tries
                            // again.
                            HttpHelper.getAsync(url, params, callback);
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                    break;
                    
                default:
                    break;
            }
            
            super.handleMessage(msg);
        }
    }

}
