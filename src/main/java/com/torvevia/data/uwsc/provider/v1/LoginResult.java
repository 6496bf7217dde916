package com.torvevia.data.uwsc.provider.v1;

public class LoginResult  implements java.io.Serializable {
    private String sessionId;

    private String serverUrl;

    public LoginResult() {
    }


    /**
     * Gets the sessionId value for this LoginResult.
     * 
     * @return sessionId
     */
    public String getSessionId() {
        return sessionId;
    }


    /**
     * Sets the sessionId value for this LoginResult.
     * 
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Gets the serverUrl value for this LoginResult.
     * 
     * @return serverUrl
     */
    public String getServerUrl() {
        return serverUrl;
    }


    /**
     * Sets the serverUrl value for this LoginResult.
     * 
     * @param serverUrl
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
