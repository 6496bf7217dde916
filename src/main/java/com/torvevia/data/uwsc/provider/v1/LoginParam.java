package com.torvevia.data.uwsc.provider.v1;

/** One of the credentials that login takes. */
public class LoginParam  implements java.io.Serializable {
    private String name;

    public LoginParam() {
    }


    /**
     * Gets the name value for this LoginParam.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this LoginParam.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
}
