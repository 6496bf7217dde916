package com.torvevia.data.uwsc.provider.v1.query;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * The bean serializer of SelectQuery.
 */
public class FixedBeanSerializer extends BeanSerializer {
    private static final long serialVersionUID = 1L;

    public FixedBeanSerializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }
}
