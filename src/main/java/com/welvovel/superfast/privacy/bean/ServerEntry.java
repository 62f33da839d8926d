package com.welvovel.superfast.privacy.bean;

import android.content.Context;

import com.welvovel.superfast.privacy.utils.Constant;

/**
 * One server as the screens use it. The "Smart" entry has no host, method, port or password.
 */
public class ServerEntry {
    private String country;
    private String city;
    private String host;
    private String method;
    private int port;
    private String password;

    /**
     * The country's drawable from Constant.flagList, or 0 when the country has none.
     */
    public int getRectImageId(Context context) {
        Integer id = Constant.flagList.get(country);
        return id == null ? 0 : id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
