/*
 * Turns a JSON upgrade description into a SelfUpgradeEntity, either from a string the caller
 * supplies or from the text stored in the type-JSON table under key "5". getUpgradeInfoFromDb
 * reads that row and, when its value is non-empty, hands it to upgradeParse. upgradeParse fills
 * the public fields: plain values are read with the optX defaults, while info, t_title and t_info
 * are decoded through Base64Helper. Both methods return null rather than throwing when input is
 * missing or malformed.
 */
package com.dorvezo.biaobai.entity.typejson;

import android.content.Context;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.c.util.Base64Helper;

import org.json.JSONObject;

public class SelfUpgradeEntity 
{
	public String url = null;
    public int version = 0;
    public String info = null;
    public boolean force = false;
    public String md5 = null;
    public long size = 0;
    public String t_title = null;
    public String t_info = null;
    
    /**
     * Returns null for a null context, an empty string, or any exception raised while parsing or
     * decoding. The context is only checked and is not otherwise used. Missing keys fall back to
     * the optX defaults; for example, an absent "version" gives 0.
     */
    public static SelfUpgradeEntity upgradeParse(Context context, String szUpgradeJs)
    {
        SelfUpgradeEntity upgradeEntity = null;
        if(null == context || TextUtils.isEmpty(szUpgradeJs))
        {
            return upgradeEntity;
        }
        
        try
        {
            JSONObject jsonObject = new JSONObject(szUpgradeJs);
            upgradeEntity = new SelfUpgradeEntity();
            upgradeEntity.url = jsonObject.optString("url");
            upgradeEntity.version = jsonObject.optInt("version", 0);
            // Only the integer 1 marks a forced upgrade; an absent key reads as 0 and gives false.
            upgradeEntity.force = (jsonObject.optInt("force") == 1) ? true : false;
            upgradeEntity.md5 = jsonObject.optString("md5");
            upgradeEntity.size = jsonObject.optLong("size");
            upgradeEntity.info = Base64Helper.decodeBase64(jsonObject, "info");
            upgradeEntity.t_title = Base64Helper.decodeBase64(jsonObject, "t_title");
            upgradeEntity.t_info = Base64Helper.decodeBase64(jsonObject, "t_info");
        }
        catch(Exception e)
        {
            e.toString();
            // The partly filled object is discarded, so callers never receive half-parsed data.
            upgradeEntity = null;
        }
        
        return upgradeEntity;
    }
    
    /**
     * Returns null when the row is missing, its value is empty, or the value fails to parse.
     */
    public static SelfUpgradeEntity getUpgradeInfoFromDb()
    {
        String upgradeInfo = null;
        TypeJsonEntity typeJsonEntity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "5");
        if(null != typeJsonEntity && !TextUtils.isEmpty(typeJsonEntity.value))
        {
            upgradeInfo = typeJsonEntity.value;
        }

        if(!TextUtils.isEmpty(upgradeInfo))
            return SelfUpgradeEntity.upgradeParse(BiaoBaiApplication.getContext(), upgradeInfo);
        else
            return null;
    }
}
