/*
 * Persists the chosen server, the last connect time, a UUID and a referrer in the default MMKV
 * store, through one shared instance created on first use. setServer writes country, city and
 * host, but getOldServer reads back only the city and rebuilds the rest from DataCenter. A saved
 * city that no longer appears there therefore comes back with only its city set.
 */
package com.welvovel.superfast.privacy.utils;

import com.tencent.mmkv.MMKV;
import com.welvovel.superfast.privacy.bean.ServerEntry;
import com.welvovel.superfast.privacy.bean.ServerItemBean;

import java.util.List;

public class MMKVUtil {
    public MMKV mmkv;
    public static MMKVUtil ins;

    /**
     * Key strings for the stored values; changing any of them leaves data saved under the old key
     * unread.
     */
    public String codeCountry="code_country";
    public String codeCity="code_city";
    public String codeHost="coed_host";
    public String lastConnectTime="last_connect_time";

    public static MMKVUtil getIns() {
        if (ins == null) {
            ins = new MMKVUtil();
        }
        return ins;
    }



    public MMKVUtil() {
        // MMKV must already be initialised when getIns first runs, because defaultMMKV needs it.
        this.mmkv = MMKV.defaultMMKV();
    }

    public ServerEntry getOldServer() {
        ServerEntry serverEntry=new ServerEntry();
        serverEntry.setCity(mmkv.decodeString(codeCity));
        if (serverEntry.getCity()==null||"Smart".equals(serverEntry.getCity())){
            serverEntry.setCity("Smart");
            serverEntry.setCountry("Smart");
        }else{
            List<ServerItemBean> servers = DataCenter.INSTANCE.getAllServers();
            // The loop does not stop at a match, so when several servers share a city, the last
            // one fills the entry.
            for (ServerItemBean value:servers){
                if (value.getChengshi().equals(serverEntry.getCity())){
                    serverEntry.setCountry(value.getCountry());
                    serverEntry.setHost(value.getIp());
                    serverEntry.setMethod(value.getJiami());
                    serverEntry.setPort(value.getDuankou());
                    serverEntry.setPassword(value.getMima());
                }
            }
        }
        return serverEntry;
    }

    public void setServer(String country, String city, String host) {
        mmkv.encode(codeCountry,country);
        mmkv.encode(codeCity, city);
        mmkv.encode(codeHost, host);
    }


    public void setLastConnectTime(Long time) {
        // time must be non-null because it is unboxed here.
        mmkv.encode(lastConnectTime, time.longValue());
    }

    public Long getLastConnectTime() {
        // Returns 0 when nothing has been stored under the key.
        return mmkv.decodeLong(lastConnectTime);
    }

    public String getLastCity() {
        return mmkv.decodeString(codeCity);
    }


    public void saveUUid(String uuid){
        LogUtils.INSTANCE.d("UUID---save---"+uuid);
        mmkv.encode("touch_uuid",uuid);
    }

    public String decodeUUid(){
      return   mmkv.decodeString("touch_uuid");
    }


    public void saveReferrer(String referrer){
        LogUtils.INSTANCE.d("referrer--save---"+referrer);
        mmkv.encode("referrer_url",referrer);
    }

    public String decodeReferrer(){
        return   mmkv.decodeString("referrer_url");
    }
}
