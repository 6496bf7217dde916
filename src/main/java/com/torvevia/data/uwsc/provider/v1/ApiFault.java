package com.torvevia.data.uwsc.provider.v1;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;

/**
 * A fault of the data provider service. It travels as a SOAP fault whose code is the exception code,
 * in the service's namespace, and whose string is the exception message.
 */
public class ApiFault extends AxisFault {
    private static final long serialVersionUID = 1L;

    private final ExceptionCode exceptionCode;

    private final String exceptionMessage;

    public ApiFault(ExceptionCode exceptionCode, String exceptionMessage) {
        super(new QName(DataProviderSoapBindingStub.NAMESPACE, exceptionCode.name()), exceptionMessage, null, null);
        this.exceptionCode = exceptionCode;
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * Gets the exceptionCode value for this ApiFault.
     * 
     * @return exceptionCode
     */
    public ExceptionCode getExceptionCode() {
        return exceptionCode;
    }

    /**
     * Gets the exceptionMessage value for this ApiFault.
     * 
     * @return exceptionMessage
     */
    public String getExceptionMessage() {
        return exceptionMessage;
    }
}
