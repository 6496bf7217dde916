package com.torvevia.data.uwsc.provider.v1;

public class SessionHeader  implements java.io.Serializable {
    private String sessionId;

    public SessionHeader() {
    }


    /**
     * Gets the sessionId value for this SessionHeader.
     * 
     * @return sessionId
     */
    public String getSessionId() {
        return sessionId;
    }


    /**
     * Sets the sessionId value for this SessionHeader.
     * 
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
