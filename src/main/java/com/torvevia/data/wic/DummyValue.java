/*
 * Builds placeholder OCA database objects, so callers can fill required slots without real data: a
 * single-value DbValue with an unknown type and an empty CORBA Any, table, field and parameter
 * descriptors made of zeros, blanks and unknown enum values, and a one-cell null row. The field
 * descriptor nests a fresh table descriptor, and the parameter descriptor nests a fresh dummy
 * value. Each call therefore returns a new object graph, with nothing shared between calls.
 */
package com.torvevia.data.wic;

import OCA.OCAdbdll.DbFieldInfo;
import OCA.OCAdbdll.DbFieldKind;
import OCA.OCAdbdll.DbParameterDirection;
import OCA.OCAdbdll.DbParameterInfo;
import OCA.OCAdbdll.DbSummaryOperation;
import OCA.OCAdbdll.DbTableInfo;
import OCA.OCAdbdll.DbTableType;
import OCA.OCAdbdll.DbValue;
import OCA.OCAdbdll.DbValueKind;
import OCA.OCAdbdll.DbValueType;
import OCA.OCAdbdll.SeqRowDataHolder;
import OCA.OCAdbdll.datum_value;

import com.crystaldecisions.enterprise.ocaframework.ServiceMgrFactory;
import com.crystaldecisions.thirdparty.org.omg.CORBA.Any;
import com.crystaldecisions.thirdparty.org.omg.CORBA.ORB;

/**
 * Create Dummy db value
 */
public class DummyValue
{
    public final static DbValue getDummyDbValue()
    {
        // The Any is created by the ORB obtained from the service manager, so this method needs
        // that manager to be reachable; each call yields a new, empty Any that holds no value.
        ORB orb = ServiceMgrFactory.getServiceMgr().getORB();
        DbValueKind aDbValueKind = DbValueKind.DbSingleValueKind;
        DbValueType aDbValueType = DbValueType.unknownValue;
        Any anyValue = orb.create_any();

        return new DbValue(100, aDbValueKind, aDbValueType, anyValue);
    }
    public final static DbValue[] getDummyDbValueArray()
    {
        // Always returns a one-element array, so callers that read element 0 get a usable value
        // instead of an empty array.
        DbValue aDefaultValue[] = new DbValue[1];
        aDefaultValue[0] = getDummyDbValue();
        return aDefaultValue;
    }
    public final static DbTableInfo getDummyDbTableInfo()
    {
        return new DbTableInfo(0, " ", " ", " ",
            0, new String[] {""},
            DbTableType.TableType_Unknown, " ",
            false, false, " ", false, " ", new byte[] { 0 },0, false, " ");
    }
    public final static DbFieldInfo getDummyDbFieldInfo()
    {
        return new DbFieldInfo (0, getDummyDbTableInfo(),DbFieldKind.DbFieldKind_Unknown,
            "", "", DbSummaryOperation.NoOp, "", DbValueType.unknownValue, 0, 0, 0);
    }
    public final static DbParameterInfo getDbParameterInfo()
    {
        return new DbParameterInfo(0,"","",DbParameterDirection.UnknownParameterDirection, DbValueType.unknownValue,0,0,0,true,false,false,getDummyDbValue(),false,false,(short)0,false,false,false);
    }

    /**
     * Overwrites the holder's array with a 1x1 grid: one row with one cell whose null flag is set.
     * Whatever rows the holder held before are dropped.
     */
    public static void setNullValue(SeqRowDataHolder records){
        //create a new array
        datum_value[][] datumValues = new datum_value[1][1];
        datumValues[0][0] = new datum_value();
        datumValues[0][0]._null(true);

        //set the array to the holder
        records.value = datumValues;
    }
}
