package com.torvevia.data.uwsc.provider.v1.query;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * The bean serializer of SelectQuery. Over rpc/encoded SOAP, Axis's BeanSerializer writes each element with its
 * own xsi:type, so the Field, FilterNode, JoinNode and operand subclasses survive the round trip as they are.
 */
public class FixedBeanSerializer extends BeanSerializer {
    private static final long serialVersionUID = 1L;

    public FixedBeanSerializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }
}
