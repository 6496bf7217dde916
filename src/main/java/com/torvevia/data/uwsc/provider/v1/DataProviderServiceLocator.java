package com.torvevia.data.uwsc.provider.v1;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * The data provider service: hands out its client stub for an endpoint.
 */
public class DataProviderServiceLocator extends org.apache.axis.client.Service {
    private static final long serialVersionUID = 1L;

    public QName getServiceName() {
        return new QName(DataProviderSoapBindingStub.NAMESPACE, "DataProviderService");
    }

    public DataProviderSoapBindingStub getDataProvider(URL portAddress) throws ServiceException {
        return new DataProviderSoapBindingStub(portAddress, this);
    }
}
