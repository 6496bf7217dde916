/*
 * SelectQuery holds one query request as a serializable bean: the fields to return, the data
 * objects they come from, a join tree, where and having filters, sort and group fields, and a
 * distinct flag. Callers fill it through the constructor or setters, and the SOAP layer then reads
 * it through the getters. equals and hashCode compare the arrays element by element, and each
 * carries a per-instance in-progress marker so that a cycle back to this object ends instead of
 * recursing. A static type descriptor maps each property to an XML element, and the serializer and
 * deserializer factories share it.
 */
package com.torvevia.data.uwsc.provider.v1.query;

public class SelectQuery  implements java.io.Serializable {
    /**
     * The selected fields; the descriptor below lets this element be absent or nil, so null is a
     * legal value here.
     */
    private Field[] requiredFields;

    /*  All the tables related to the fields in the requiredFields. */
    private DataObject[] dataObjects;

    /**
     * A single join tree rather than an array; it may be null, matching its nillable XML element.
     */
    private JoinNode join;

    /**
     * Filter tree sent as the where element; null is allowed and is compared and hashed like the
     * other reference properties.
     */
    private FilterNode where;

    private SortField[] sortFields;

    /*  No Aggregation unless there aggregation markers in the requiredFields array, in which case the other
     *  fields must be in the group by list.
     */
    private Field[] groupFields;

    /**
     * Second FilterNode, serialized under the having element with the same XML type as where.
     */
    private FilterNode having;

    /**
     * Primitive, so the no-arg constructor leaves it false; its XML element is declared
     * non-nillable to match.
     */
    private boolean selectDistinctRecords;

    /**
     * Leaves every reference property null and the flag false; the bean deserializer returned by
     * getDeserializer needs a public no-arg constructor to create instances before it sets
     * properties.
     */
    public SelectQuery() {
    }

    public SelectQuery(
           Field[] requiredFields,
           DataObject[] dataObjects,
           JoinNode join,
           FilterNode where,
           SortField[] sortFields,
           Field[] groupFields,
           FilterNode having,
           boolean selectDistinctRecords) {
           // Arrays are stored by reference and not copied, so later changes a caller makes to a
           // passed array show up in this query.
           this.requiredFields = requiredFields;
           this.dataObjects = dataObjects;
           this.join = join;
           this.where = where;
           this.sortFields = sortFields;
           this.groupFields = groupFields;
           this.having = having;
           this.selectDistinctRecords = selectDistinctRecords;
    }


    /**
     * Gets the requiredFields value for this SelectQuery.
     * 
     * @return requiredFields
     */
    public Field[] getRequiredFields() {
        return requiredFields;
    }


    /**
     * Sets the requiredFields value for this SelectQuery.
     * 
     * @param requiredFields
     */
    public void setRequiredFields(Field[] requiredFields) {
        this.requiredFields = requiredFields;
    }

    /**
     * Indexed access into the existing array: it throws NullPointerException when the array is
     * null and ArrayIndexOutOfBoundsException when i is outside it.
     */
    public Field getRequiredFields(int i) {
        return this.requiredFields[i];
    }

    /**
     * Writes in place and cannot grow the array, so the array must first be allocated through
     * setRequiredFields(Field[]) with enough slots.
     */
    public void setRequiredFields(int i, Field _value) {
        this.requiredFields[i] = _value;
    }


    /**
     * Gets the dataObjects value for this SelectQuery.
     * 
     * @return dataObjects
     */
    public DataObject[] getDataObjects() {
        return dataObjects;
    }


    /**
     * Sets the dataObjects value for this SelectQuery.
     * 
     * @param dataObjects
     */
    public void setDataObjects(DataObject[] dataObjects) {
        this.dataObjects = dataObjects;
    }

    /**
     * Same indexed rules as for requiredFields: the array must exist and i must lie inside it.
     */
    public DataObject getDataObjects(int i) {
        return this.dataObjects[i];
    }

    /**
     * Replaces one slot in the stored array, which is the caller's own array if it was set from
     * outside.
     */
    public void setDataObjects(int i, DataObject _value) {
        this.dataObjects[i] = _value;
    }


    /**
     * Gets the join value for this SelectQuery.
     * 
     * @return join
     */
    public JoinNode getJoin() {
        return join;
    }


    /**
     * Sets the join value for this SelectQuery.
     * 
     * @param join
     */
    public void setJoin(JoinNode join) {
        this.join = join;
    }


    /**
     * Gets the where value for this SelectQuery.
     * 
     * @return where
     */
    public FilterNode getWhere() {
        return where;
    }


    /**
     * Sets the where value for this SelectQuery.
     * 
     * @param where
     */
    public void setWhere(FilterNode where) {
        this.where = where;
    }


    /**
     * Gets the sortFields value for this SelectQuery.
     * 
     * @return sortFields
     */
    public SortField[] getSortFields() {
        return sortFields;
    }


    /**
     * Sets the sortFields value for this SelectQuery.
     * 
     * @param sortFields
     */
    public void setSortFields(SortField[] sortFields) {
        this.sortFields = sortFields;
    }

    /**
     * Index must be within the current sortFields array; a null array throws.
     */
    public SortField getSortFields(int i) {
        return this.sortFields[i];
    }

    /**
     * Writes in place; allocate sortFields at the needed length before filling slots.
     */
    public void setSortFields(int i, SortField _value) {
        this.sortFields[i] = _value;
    }


    /**
     * Gets the groupFields value for this SelectQuery.
     * 
     * @return groupFields
     */
    public Field[] getGroupFields() {
        return groupFields;
    }


    /**
     * Sets the groupFields value for this SelectQuery.
     * 
     * @param groupFields
     */
    public void setGroupFields(Field[] groupFields) {
        this.groupFields = groupFields;
    }

    /**
     * Index must be within the current groupFields array; a null array throws.
     */
    public Field getGroupFields(int i) {
        return this.groupFields[i];
    }

    /**
     * Writes in place; allocate groupFields at the needed length before filling slots.
     */
    public void setGroupFields(int i, Field _value) {
        this.groupFields[i] = _value;
    }


    /**
     * Gets the having value for this SelectQuery.
     * 
     * @return having
     */
    public FilterNode getHaving() {
        return having;
    }


    /**
     * Sets the having value for this SelectQuery.
     * 
     * @param having
     */
    public void setHaving(FilterNode having) {
        this.having = having;
    }


    /**
     * Gets the selectDistinctRecords value for this SelectQuery.
     * 
     * @return selectDistinctRecords
     */
    public boolean isSelectDistinctRecords() {
        return selectDistinctRecords;
    }


    /**
     * Sets the selectDistinctRecords value for this SelectQuery.
     * 
     * @param selectDistinctRecords
     */
    public void setSelectDistinctRecords(boolean selectDistinctRecords) {
        this.selectDistinctRecords = selectDistinctRecords;
    }

    /**
     * Holds the object this instance is currently being compared with, so a nested call back into
     * equals on this instance can stop at once instead of recursing.
     */
    private Object __equalsCalc = null;

  
    /**
     * Synchronized so two threads comparing the same instance do not share or overwrite the
     * in-progress marker.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof SelectQuery)) 
        {
            return false;
        }
        SelectQuery other = (SelectQuery) obj;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // A comparison is already running on this instance, so this is a re-entrant call; it
        // answers only by reference identity with the object being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before any field is compared and cleared after all of them, which
        // makes it cover every nested equals call made below.
        __equalsCalc = obj;
        boolean _equals;
        // Each reference property matches when both sides are null, or when this side is non-null
        // and equal; arrays go through Arrays.equals, element by element in order. Example:
        // this.requiredFields null and the other's an empty array gives false, while two separate
        // arrays holding equal elements give true.
        _equals = true && 
            ((this.requiredFields == null && other.getRequiredFields() == null) ||
			 (this.requiredFields != null &&
			  java.util.Arrays.equals(this.requiredFields, other.getRequiredFields()))) &&
			((this.dataObjects == null && other.getDataObjects() == null) ||
			 (this.dataObjects != null &&
			  java.util.Arrays.equals(this.dataObjects, other.getDataObjects()))) &&
			((this.join == null && other.getJoin() == null) ||
			(this.join != null &&
              this.join.equals(other.getJoin()))) &&
			((this.where == null && other.getWhere() == null) ||
			(this.where != null &&
              this.where.equals(other.getWhere()))) &&
			((this.sortFields == null && other.getSortFields() == null) ||
			(this.sortFields != null &&
              java.util.Arrays.equals(this.sortFields, other.getSortFields()))) &&
			((this.groupFields == null && other.getGroupFields() == null) ||
			(this.groupFields != null &&
              java.util.Arrays.equals(this.groupFields, other.getGroupFields()))) &&
			((this.having == null && other.getHaving() == null) ||
			(this.having != null &&
              this.having.equals(other.getHaving()))) &&
			this.selectDistinctRecords == other.isSelectDistinctRecords();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while a hash is being computed, so a re-entrant call returns 0 and a cycle stops.
     */
    private boolean __hashCodeCalc = false;
    
	public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds element hashes. Addition ignores order, so requiredFields {a,b} and
        // {b,a} hash alike even though Arrays.equals treats them as unequal.
        int _hashCode = 1;
        if (getRequiredFields() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRequiredFields());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getRequiredFields(), i);
                // Null elements and elements that are themselves arrays add nothing to the sum.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDataObjects() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDataObjects());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getDataObjects(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getJoin() != null) {
            _hashCode += getJoin().hashCode();
        }
        if (getWhere() != null) {
            _hashCode += getWhere().hashCode();
        }
        if (getSortFields() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSortFields());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getSortFields(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getGroupFields() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getGroupFields());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getGroupFields(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getHaving() != null) {
            _hashCode += getHaving().hashCode();
        }
        // The flag adds Boolean's hash, 1231 for true and 1237 for false, so two otherwise equal
        // queries that differ only in distinct get different sums.
        _hashCode += (isSelectDistinctRecords() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // The flag is reset and nothing is cached, so every call recomputes from the current field
        // values.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SelectQuery.class, true);

    static {
        // The bean's XML type name lives in the same query namespace as its element names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "SelectQuery"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requiredFields");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "requiredFields"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "Field"));
        // minOccurs 0 together with nillable lets requiredFields be omitted or sent as nil; an
        // unbounded maxOccurs writes the array as repeated elements.
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dataObjects");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "dataObjects"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "DataObject"));
        // Unlike requiredFields, dataObjects gets no setMinOccurs call, so it keeps the
        // descriptor's default minimum, and it is marked non-nillable.
        elemField.setNillable(false);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("join");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "join"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "JoinNode"));
        // A single nillable element with no maxOccurs setting, matching the one JoinNode field.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("where");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "where"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "FilterNode"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("sortFields");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "sortFields"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "SortField"));
        // Declared with the same optional, nillable and repeated shape as requiredFields.
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("groupFields");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "groupFields"));
        // Shares the Field XML type with requiredFields but has its own element name.
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "Field"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("having");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "having"));
        // Uses the FilterNode type, the same as where, so the two filters differ only by element
        // name.
        elemField.setXmlType(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "FilterNode"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("selectDistinctRecords");
        elemField.setXmlName(new javax.xml.namespace.QName("http://query.v1.provider.uwsc.data.torvevia.com", "selectDistinctRecords"));
        // Mapped to XML Schema boolean and non-nillable, since the Java field is primitive and
        // cannot hold null.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static descriptor filled in the static block; any change to it
        // affects every serializer and deserializer built from it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call creates a new FixedBeanSerializer from the shared
        // typeDesc.
        return 
          new  FixedBeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Reading uses the library's BeanDeserializer while writing uses FixedBeanSerializer, but
        // both work from the same typeDesc, so element names and types stay the same in both
        // directions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
