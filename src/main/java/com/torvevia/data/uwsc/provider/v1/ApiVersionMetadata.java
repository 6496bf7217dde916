package com.torvevia.data.uwsc.provider.v1;

/** A version of the API that the service offers, and its endpoint. */
public class ApiVersionMetadata  implements java.io.Serializable {
    private int apiVersion;

    private String endpointUri;

    public ApiVersionMetadata() {
    }


    /**
     * Gets the apiVersion value for this ApiVersionMetadata.
     * 
     * @return apiVersion
     */
    public int getApiVersion() {
        return apiVersion;
    }


    /**
     * Sets the apiVersion value for this ApiVersionMetadata.
     * 
     * @param apiVersion
     */
    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * Gets the endpointUri value for this ApiVersionMetadata.
     * 
     * @return endpointUri
     */
    public String getEndpointUri() {
        return endpointUri;
    }


    /**
     * Sets the endpointUri value for this ApiVersionMetadata.
     * 
     * @param endpointUri
     */
    public void setEndpointUri(String endpointUri) {
        this.endpointUri = endpointUri;
    }
}
