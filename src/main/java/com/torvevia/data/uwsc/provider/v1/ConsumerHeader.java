package com.torvevia.data.uwsc.provider.v1;

/** Tells the service which consumer calls it. */
public class ConsumerHeader  implements java.io.Serializable {
    private String appName;

    private String appVersion;

    private String appInfo;

    private String locale;

    public ConsumerHeader() {
    }

    public ConsumerHeader(String appName, String appVersion, String appInfo, String locale) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appInfo = appInfo;
        this.locale = locale;
    }


    /**
     * Gets the appName value for this ConsumerHeader.
     * 
     * @return appName
     */
    public String getAppName() {
        return appName;
    }


    /**
     * Sets the appName value for this ConsumerHeader.
     * 
     * @param appName
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Gets the appVersion value for this ConsumerHeader.
     * 
     * @return appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }


    /**
     * Sets the appVersion value for this ConsumerHeader.
     * 
     * @param appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Gets the appInfo value for this ConsumerHeader.
     * 
     * @return appInfo
     */
    public String getAppInfo() {
        return appInfo;
    }


    /**
     * Sets the appInfo value for this ConsumerHeader.
     * 
     * @param appInfo
     */
    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Gets the locale value for this ConsumerHeader.
     * 
     * @return locale
     */
    public String getLocale() {
        return locale;
    }


    /**
     * Sets the locale value for this ConsumerHeader.
     * 
     * @param locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }
}
