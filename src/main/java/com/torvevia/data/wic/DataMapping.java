/*
 * Converts values between the UWSC DataType and DataObjectType enums and the OCA Db types, in both
 * directions. mapValueType and mapTableType translate type tags. createDefaultValue and
 * getMappingValue turn strings into a CORBA Any or a datum_value, and getStringFromDbValue turns a
 * DbValue back into a string. Date, time and timestamp strings must match DATEFORMAT; inside a
 * DbValue they travel as a double whose integer part is a day number minus 2415018 and whose
 * fraction is the time of day. yearMonthDayToLong builds that day number on the way in and
 * longToYearMonthDay splits it on the way out, so both sides must keep the same offset.
 */
package com.torvevia.data.wic;

import OCA.OCAdbdll.DbError;
import OCA.OCAdbdll.DbTableType;
import OCA.OCAdbdll.DbValue;
import OCA.OCAdbdll.DbValueKind;
import OCA.OCAdbdll.DbValueType;
import OCA.OCAdbdll.datetime_value;
import OCA.OCAdbdll.datum_value;

import com.torvevia.data.uwsc.provider.v1.DataObjectType;
import com.torvevia.data.uwsc.provider.v1.DataType;
import com.crystaldecisions.enterprise.ocaframework.ServiceMgrFactory;
import com.crystaldecisions.thirdparty.org.omg.CORBA.Any;
import com.crystaldecisions.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.crystaldecisions.thirdparty.org.omg.CORBA.ORB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class has the mapping methods from UWSC data type to OCA data type and 
 * from OCA data type to UWSC data type. 
 *
 */
public class DataMapping {
    /**
     * Pattern for every date, time and timestamp string this class parses or produces: millisecond
     * precision plus an RFC 822 zone offset, e.g. "2000-01-01 06:00:00.000 +0000".
     */
    public static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss.SSS Z" ;

    /**
     * Receives the FATAL entries written just before a parse failure is rethrown as
     * WicDriverException; the entry and exit tracing goes to Constant.logger instead.
     */
    private static final Logger logger = Logger.getLogger("com.torvevia.data.wic");

    /**
     * This method maps a UWSC data type to a OCA defined data type
     * 
     * @param dataType UWSC data type.
     * @param size The data value's size
     * @return OCA defined data type.
     */
    public static DbValueType mapValueType(DataType dataType, int size) {
        // Stays unknownValue when dataType is null or matches none of the branches below.
        DbValueType dbType = DbValueType.unknownValue;
        if (dataType != null) {
            if (DataType.BIT.equals(dataType)) {
                dbType = DbValueType.booleanValue ;
            } else if (DataType.TIMESTAMP.equals(dataType)) {
                dbType = DbValueType.datetimeValue ;
            } else if (DataType.FLOAT.equals(dataType)) {
                dbType = DbValueType.numberValue ;
            } else if (DataType.INTEGER.equals(dataType)) {
                // The byte size picks the integer width: 1 gives int8s, 2 gives int16s, 3 or 4
                // gives int32s, and any other size, including 0 or a negative one, gives int64s.
                // createDefaultValue switches on size the same way, so the declared type and the
                // Any payload agree.
                switch (size) {
                case 1:
                    dbType = DbValueType.int8sValue ;
                    break ;
                case 2:
                    dbType = DbValueType.int16sValue ;
                    break ;
                case 3:
                case 4:
                    dbType = DbValueType.int32sValue ;
                    break ;
                default:
                    dbType = DbValueType.int64sValue ;
                    break ;
                }
            } else if (DataType.CHARACTER_VARYING.equals(dataType)) {
                // CHARACTER_VARYING, BIT_VARYING and CHARACTER all map to stringValue, and
                // createDefaultValue stores all three as wide strings.
                dbType = DbValueType.stringValue ;
            } else if (DataType.TIME.equals(dataType)) {
                dbType = DbValueType.timeValue ;
            } else if (DataType.BIT_VARYING.equals(dataType)) {
                dbType = DbValueType.stringValue ;
            } else if (DataType.CHARACTER.equals(dataType)) {
                dbType = DbValueType.stringValue ;
            } else if (DataType.DATE.equals(dataType)) {
                dbType = DbValueType.dateValue ;
            } else if (DataType.DECIMAL.equals(dataType)) {
                dbType = DbValueType.decimalValue ;
            } else if (DataType.DOUBLE_PRECISION.equals(dataType)) {
                dbType = DbValueType.numberValue ;
            } else if (DataType.NUMERIC.equals(dataType)) {
                dbType = DbValueType.numberValue ;
            } else if (DataType.REAL.equals(dataType)) {
                dbType = DbValueType.numberValue ;
            } else if (DataType.SMALLINT.equals(dataType)) {
                dbType = DbValueType.int16sValue ;
            } 
        }
        return dbType;
    }

    /**
     * Creates a query filter parameter.
     * 
     * @param dataType UWSC data type.
     * @param size Parameter size.
     * @param value Default parameter value.
     * @return Query filter parameter or null if dataType or value is null.
     */
    public static DbValue createDefaultValue(DataType dataType, int size, String value)  throws WicDriverException{
        // The ORB comes from the service manager singleton and serves only as a factory for the
        // Any that carries the value.
        ORB orb = ServiceMgrFactory.getServiceMgr().getORB() ;

        DbValueKind aDbValueKind = DbValueKind.DbSingleValueKind ;
        Any anyValue = orb.create_any() ;
        // A null dataType or value returns null before any parsing, so no exception is raised for
        // missing input.
        if ((dataType == null) || (value == null)) {
            return null ;
        }
        try {
            if (DataType.BIT.equals(dataType)) {
                // Only the exact string "0" gives false; "false", "no" or an empty string all
                // insert true.
                boolean blnTmp = true ;
                if ("0".equals(value)) {
                    blnTmp = false ;
                }
                anyValue.insert_boolean(blnTmp) ;
            } else if (DataType.DATE.equals(dataType) || DataType.TIME.equals(dataType)
                    || DataType.TIMESTAMP.equals(dataType)) {
                // A new formatter on each call, because SimpleDateFormat instances hold mutable
                // parse state and are not thread-safe.
                SimpleDateFormat dateFormat = new SimpleDateFormat(DataMapping.DATEFORMAT);
                Date date = dateFormat.parse(value);
                
                // The parsed instant is split into fields in the JVM's default time zone, so the
                // input's zone offset can shift the hour and even the day that get stored.
                Calendar cd = Calendar.getInstance() ;
                cd.setTime(date);
                // Calendar months run from zero, hence the +1. For 2000-01-01 this returns
                // 2451544.
                int intDate = DataMapping.yearMonthDayToLong(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1, cd.get(Calendar.DAY_OF_MONTH)) ;

                int intHour = cd.get(Calendar.HOUR_OF_DAY) ;
                int intMin = cd.get(Calendar.MINUTE) ;
                int intSec = cd .get(Calendar.SECOND) ;
                int intMiliSec = cd .get(Calendar.MILLISECOND) ;   
  
                // Seconds since midnight with the milliseconds as a fraction, e.g. 06:00:00.000
                // gives 21600.0.
                double dblTime = (3600 * intHour + 60 * intMin + intSec + (intMiliSec / 1000.0)) ;
                // Turns that into a fraction of a day: 21600 / 86400 = 0.25.
                dblTime = dblTime / (24.0 * 60 * 60) ;
                // Shifts the day number by 2415018 and adds the fraction: 2000-01-01 06:00 gives
                // 2451544 - 2415018 + 0.25 = 36526.25. DATE and TIME are encoded the same way, so
                // a TIME value still carries its date and a DATE value its clock time.
                dblTime = intDate - 2415018 + dblTime ;
                anyValue.insert_double(dblTime) ;

            } else if (DataType.FLOAT.equals(dataType)) {
                anyValue.insert_double(Double.parseDouble(value)) ;
            } else if (DataType.INTEGER.equals(dataType)) {
                // Mirrors the size switch in mapValueType, so the payload matches the declared
                // int8s, int16s, int32s or int64s type.
                switch (size) {
                case 1:
                    // For size 1 the first character is stored as is rather than parsed as a
                    // number, so "7" inserts the char '7'; an empty string inserts char 0.
                    if (value.length() != 0) {
                        anyValue.insert_char(value.charAt(0));
                    } else {
                        anyValue.insert_char((char)0);
                    }
                    break;
                case 2:
                    anyValue.insert_short(Short.parseShort(value)) ;
                    break ;
                case 3:
                case 4:
                    // A CORBA long is 32 bits, so it takes an int; insert_longlong below carries
                    // the 64-bit case.
                    anyValue.insert_long(Integer.parseInt(value)) ;
                    break ;
                default:
                    anyValue.insert_longlong(Long.parseLong(value)) ;
                    break ;
                }
            } else if (DataType.CHARACTER_VARYING.equals(dataType)) {
                anyValue.insert_wstring(value) ;
            } else if (DataType.BIT_VARYING.equals(dataType)) {
                anyValue.insert_wstring(value) ;
            } else if (DataType.CHARACTER.equals(dataType)) {
                anyValue.insert_wstring(value) ;
            }
            else if (DataType.DECIMAL.equals(dataType)) {
                // DECIMAL is declared as decimalValue by mapValueType but travels as a double
                // here, like the other floating types.
                anyValue.insert_double(Double.parseDouble(value));
            }
            else if (DataType.DOUBLE_PRECISION.equals(dataType)) {
                anyValue.insert_double(Double.parseDouble(value));
            }
            else if (DataType.NUMERIC.equals(dataType)) {
                anyValue.insert_double(Double.parseDouble(value));
            }
            else if (DataType.REAL.equals(dataType)) {
                anyValue.insert_double(Double.parseDouble(value));
            }
            else if (DataType.SMALLINT.equals(dataType)) {
                anyValue.insert_short(Short.parseShort(value)) ;
            }
        }
        catch (NumberFormatException ne){
            // Any unparsable number, e.g. "abc" for FLOAT or "70000" for SMALLINT, ends up as the
            // same generic unexpected-error code.
            logger.log(Level.FATAL, "Leave createDefaultValue(), exception: " + ne.toString(), ne);
            throw new WicDriverException(DbError.DbErr_Unexpected, ExceptionHelper.UNEXPECTED_RESOURCE_KEY);
        }
        catch (ParseException pe) {
            // Thrown when a date string does not match DATEFORMAT, e.g. one without a zone offset.
            logger.log(Level.FATAL, "Leave createDefaultValue(), exception: " + pe.toString(), pe);
            throw new WicDriverException(DbError.DbErr_Unexpected, ExceptionHelper.UNEXPECTED_RESOURCE_KEY);                
        }
        // The kind is always single-valued, and the declared type is derived again from dataType
        // and size so that it matches the payload built above.
        return new DbValue(size, aDbValueKind, mapValueType(dataType, size), anyValue);
    }

    /**
     * This method maps a RDS query filter parameter datatype to UWSC data type
     * 
     * @param dataType OCA data type.
     * @return UWSC data type.
     */
    public static DataType mapValueType(DbValueType dataType) {
        // Null or unmatched types default to CHARACTER_VARYING, so an unknown OCA type is surfaced
        // as text.
        DataType dbType = DataType.CHARACTER_VARYING ;
        if (dataType != null) {
            if (DbValueType.booleanValue.equals(dataType)) {
                dbType = DataType.BIT ;
            } else if (DbValueType.datetimeValue.equals(dataType)) {
                dbType = DataType.TIMESTAMP ;
            } else if (DbValueType.numberValue.equals(dataType)) {
                // The mapping does not round-trip: FLOAT, REAL and DOUBLE_PRECISION go out as
                // numberValue and come back as NUMERIC, and SMALLINT comes back as INTEGER.
                dbType = DataType.NUMERIC ;
            } else if (DbValueType.int8sValue.equals(dataType)
                       || DbValueType.int16sValue.equals(dataType)
                       || DbValueType.int32sValue.equals(dataType)
                       || DbValueType.int64sValue.equals(dataType)
                       || DbValueType.int8uValue.equals(dataType)
                       || DbValueType.int16uValue.equals(dataType)
                       || DbValueType.int32uValue.equals(dataType)
                       || DbValueType.int64uValue.equals(dataType)) {
                // Every signed and unsigned integer width collapses to INTEGER, so the byte size
                // is lost.
                dbType = DataType.INTEGER ;
            } else if (DbValueType.stringValue.equals(dataType)) {
                dbType = DataType.CHARACTER_VARYING ;
            } else if (DbValueType.timeValue.equals(dataType)) {
                dbType = DataType.TIME ;
            } else if (DbValueType.dateValue.equals(dataType)) {
                dbType = DataType.DATE ;
            }
            else if (DbValueType.decimalValue.equals(dataType)) {
                dbType = DataType.DECIMAL ;
            }
        }
        return dbType;
    }

    /**
     * This method maps a UWSC data object type to an OCA table type
     * 
     * @param dataObjectType UWSC data object type.
     * @return OCA table type.
     */
    public static DbTableType mapTableType(DataObjectType dataObjectType) {
        // Only TABLE and COMMAND are recognised; null or any other object type gives
        // TableType_Unknown.
        DbTableType dbType = DbTableType.TableType_Unknown ;
        if (dataObjectType != null) {
            if (DataObjectType.TABLE.equals(dataObjectType)) {
                dbType = DbTableType.TableType_BaseTable ;
            } else if (DataObjectType.COMMAND.equals(dataObjectType)) {
                dbType = DbTableType.TableType_StoredProc ;
            }
        }
        return dbType;
    }
    
    /**
     * Builds a datum_value from a string by branching on the integer code of dataType. A null or
     * empty fieldValue, or an unhandled code, yields a datum marked null rather than an error.
     */
    public static datum_value getMappingValue(String fieldValue, DbValueType dataType) throws WicDriverException {
        datum_value data = new datum_value();
        if ((fieldValue != null) && (!"".equals(fieldValue))) {
            // Branches on the type's integer value rather than on the enum constants, so these
            // case numbers must match DbValueType's values.
            switch (dataType.value()) {
            case 8:
                boolean blnTmp = true ;
                // Looser than createDefaultValue: "0" or "false" in any letter case gives false,
                // and everything else gives true.
                if ("0".equals(fieldValue) || "false".equalsIgnoreCase(fieldValue)) {
                    blnTmp = false ;
                }
                data.bool(blnTmp);
                break;
            case 0:
                if (fieldValue.length() != 0) {
                    // Code 0 keeps only the first character, the same as size 1 in
                    // createDefaultValue; an empty string never reaches this point.
                    data.s8(fieldValue.charAt(0));
                } else {
                    data.s8((char)0);
                }
                break;
            case 2:
                // Parse failures in this and the other numeric branches propagate as
                // NumberFormatException, unlike the date and blob branches, which wrap theirs in
                // WicDriverException.
                data.s16(Short.parseShort(fieldValue));
                break;
            case 4:
                data.s32(Integer.parseInt(fieldValue));
                break;
            case 6:
            // Codes 6 and 16 both parse as a double into the number field.
            case 16:
                data.number(Double.parseDouble(fieldValue));
                break;
            case 11:
                data.text(fieldValue);
                break;
            case 9:
            case 10:
            case 15:
                // date, time and datetime values
                int time = 0;
                Calendar cal = Calendar.getInstance();
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DataMapping.DATEFORMAT);
                    cal.setTime(dateFormat.parse(fieldValue));
                }
                catch (ParseException e){
                    // The datum is marked null before the exception is raised.
                    data._null(true);
                    logger.log(Level.FATAL, "Leave getMappingValue(), exception: " + e.toString(), e);
                    throw new WicDriverException(DbError.DbErr_Unexpected, ExceptionHelper.UNEXPECTED_RESOURCE_KEY);                    
                }
    
                // Milliseconds since midnight in the default time zone, e.g. 01:02:03.004 gives
                // (3600 + 120 + 3) * 1000 + 4 = 3723004.
                time = (cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND);
                // The same full date-and-time value is built for all three codes; the inner switch
                // only chooses the field, so a time keeps its date and a date keeps its time.
                datetime_value dateTime = new datetime_value((short) cal.get(Calendar.YEAR), (short) (cal.get(Calendar.MONTH) + 1), (short) cal.get(Calendar.DAY_OF_MONTH), time);
                
                switch (dataType.value()) {
                case 9:
                    data.date(dateTime);
                    break;
                case 10:
                    data.time(dateTime);
                    break;
                case 15:
                    data.datetime(dateTime);
                    break;
                }
                break ;
            case 14:
                try {
                    // The MIME decoder skips line breaks and other characters outside the Base64
                    // alphabet, so wrapped text decodes; malformed padding still throws
                    // IllegalArgumentException.
                    data.blob(Base64.getMimeDecoder().decode(fieldValue));
                }
                catch (IllegalArgumentException ie) {
                    data._null(true);
                    logger.log(Level.FATAL, "Leave getMappingValue(), exception: " + ie.toString(), ie);
                    throw new WicDriverException(DbError.DbErr_Unexpected, ExceptionHelper.UNEXPECTED_RESOURCE_KEY);                                        
                }
                break;
            case 17:
                // Code 17 parses into a 64-bit long.
                data.s64(Long.parseLong(fieldValue));
                break;
            default:
                // Unhandled codes give a null datum instead of an exception.
                data._null(true);
            }
        } else {
            data._null(true);
        }
        return data;
    }

    /**
     * Inverse of createDefaultValue: reads the Any according to the type's integer code and
     * renders it as a string. An unhandled code, or a payload whose CORBA type differs from what
     * the branch extracts, gives an empty string.
     */
    public static String getStringFromDbValue(DbValue val){
        Constant.logger.debug("Entering DataMapping.getStringFromDbVlaue()") ;
        String strRtn = "" ;
        try {
            int intType = val.dataType.value() ;
            switch (intType) {
            case 8:
                strRtn = String.valueOf(val.value.extract_boolean()) ;
                break ;
            case 15:
            case 10:
            case 9:
                // datetime, time and date values
                double date = val.value.extract_double() ;
                int[] ymd = new int[3] ;
                // Adding 2415018 back undoes the shift from createDefaultValue: 36526 + 2415018 =
                // 2451544, which longToYearMonthDay turns into 2000-01-01.
                long lngDate = (long)date + 2415018 ;         
                if (!longToYearMonthDay(lngDate, ymd)) {
                    Constant.logger.debug("Exiting DataMapping.getStringFromDbVlaue()") ;
                    return "" ; 
                }
                // Month and day are zero-padded so the string fits the "yyyy-MM-dd" parse below.
                String strMonth = String.valueOf(ymd[1]) ;
                if (strMonth.length() < 2) {
                    strMonth = "0" + strMonth ;
                }
                String strDay = String.valueOf(ymd[2]) ;
                if (strDay.length() < 2) {
                    strDay = "0" + strDay ;
                }
                strRtn = String.valueOf(ymd[0]) + "-" + strMonth + "-" + strDay ;
                Date dateObject = null;
                SimpleDateFormat dateFormat = new SimpleDateFormat(DataMapping.DATEFORMAT);
                // A date-only value is parsed at midnight in the default zone and then rendered in
                // DATEFORMAT, e.g. "2000-01-01 00:00:00.000" plus the local offset.
                if (intType == 9) {
                    Constant.logger.debug("Exiting DataMapping.getStringFromDbVlaue()") ;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    try{
                        dateObject = df.parse(strRtn);
                    }catch(ParseException e){
                        dateObject = null;
                    }  
                    if(dateObject != null){
                        strRtn = dateFormat.format(dateObject);
                    }else
                        strRtn = "";
                    return strRtn ;
                } else { // Time type and datetime type
                    // The fraction is the time of day: 0.25 times 86,400,000 gives 21,600,000 ms,
                    // i.e. 06:00:00.000. Rounding to the nearest millisecond absorbs
                    // floating-point error in the fraction.
                    double dblTime = date - (long)date ;
                    long lngMiliSec = Math.round(dblTime * 24 * 60 * 60 * 1000) ;
                    int intHour = (int)(lngMiliSec / (60 * 60 * 1000)) ;
                    int intMin = (int)(lngMiliSec / (60 * 1000)) - intHour * 60 ;
                    int intSec = (int)(lngMiliSec / 1000) - intHour * 60 * 60 - intMin * 60 ;
                    String strHour = String.valueOf(intHour) ;
                    if (strHour.length() < 2) {
                        strHour = "0" + strHour ;
                    }
                    String strMin = String.valueOf(intMin) ;
                    if (strMin.length() < 2) {
                        strMin = "0" + strMin ;
                    }
                    String strSec = String.valueOf(intSec) ;
                    if (strSec.length() < 2) {
                        strSec = "0" + strSec ;
                    }
                    // Adding 1000 and dropping the first digit pads milliseconds to three digits:
                    // 5 becomes "1005", then "005".
                    strSec = strSec + "." + String.valueOf(1000 + lngMiliSec % 1000).substring(1) ;
                    if (intType == 15) {
                        strRtn = strRtn + " " + strHour + ":" + strMin + ":" + strSec ;
                        // The reassembled timestamp lacks a zone, so it is read in the default
                        // zone before DATEFORMAT adds one.
                        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        
                        try{
                            dateObject = dtf.parse(strRtn);
                        }catch(ParseException e){
                            dateObject = null;
                        }  
                        if(dateObject != null){
                            strRtn = dateFormat.format(dateObject);
                        }else
                            strRtn = "";
                    } else {
                        strRtn = strHour + ":" + strMin + ":" + strSec ;
                        // A pattern without date fields parses onto 1970-01-01, so a time value
                        // comes back with that date in front of it.
                        SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss.SSS");
        
                        try{
                            dateObject = tf.parse(strRtn);
                        }catch(ParseException e){
                            dateObject = null;
                        }  
                        if(dateObject != null){
                            strRtn = dateFormat.format(dateObject);
                        }else
                            strRtn = "";
                    }
                }
                break ; 
            case 0:
                // Codes 0 and 1 are both extracted as a single char.
                strRtn = String.valueOf(val.value.extract_char()) ;
                break ;
            case 2:
                strRtn = String.valueOf(val.value.extract_short()) ;
                break ;
            case 4:
                // extract_long returns the 32-bit CORBA long as a Java int; code 17 below uses the
                // 64-bit extract_longlong.
                strRtn = String.valueOf(val.value.extract_long()) ;
                break ;
            case 5:
                strRtn = String.valueOf(val.value.extract_ulong()) ;
                break ;
            case 17:
                strRtn = String.valueOf(val.value.extract_longlong()) ;
                break ;
            case 18:
                strRtn = String.valueOf(val.value.extract_ulonglong()) ;
                break ;
            case 3:
                strRtn = String.valueOf(val.value.extract_ushort()) ;
                break ;
            case 6:
                // Code 6 reads a double and post-processes its Double.toString form.
                double dblValue = val.value.extract_double() ;
                strRtn = String.valueOf(dblValue) ;
                String temStr = strRtn.toUpperCase(Locale.ENGLISH) ;
                // Integral values lose the ".0", so 3.0 prints as "3". "1.0E10" does not match
                // here because the text after the point is ".0E10".
                if (strRtn.substring(strRtn.indexOf('.')).equals(".0")) {
                    strRtn = strRtn.substring(0, strRtn.indexOf('.')) ;
                } else if (temStr.lastIndexOf('E') != -1) {      
                    try {   
                        String afterPoint = temStr.substring(temStr.indexOf('.') + 1, temStr.lastIndexOf('E'));
                        String afterE = temStr.substring(temStr.lastIndexOf('E') + 1);
                        int exponent = Integer.parseInt(afterE);
                        if (afterPoint.length() <= exponent) {
                            int plusZero = exponent - afterPoint.length();
                            String fullNum = temStr.substring(0, temStr.indexOf('.'));
                            fullNum += afterPoint;
                            for (int i = 1; i <= plusZero; i++) {
                                fullNum += "0";
                            }
                            strRtn = fullNum;
                        }
                    } catch (Exception e) {}
                }
                
                break ;
            case 11:
                strRtn = val.value.extract_wstring() ;
                break ; 
            case 1:
                strRtn = String.valueOf(val.value.extract_char()) ;
                break ; 
            case 16:
                // Code 16 is extracted as a float, while getMappingValue stores code 16 as a
                // double number.
                strRtn = String.valueOf(val.value.extract_float()) ;
                break ; 
            default:
                strRtn = "" ;
                break ;
            }
        }catch (BAD_OPERATION e) {
            // BAD_OPERATION is what a CORBA Any throws when extracted as the wrong type; it is
            // turned into an empty string.
            strRtn = "" ;
        }
        Constant.logger.debug("Exiting DataMapping.getStringFromDbVlaue()") ;
        return strRtn ;
        
    }

    /**
     * Index 0 is a placeholder so months 1 to 12 index directly; February's 28 is replaced by
     * getNDaysInMonth in leap years.
     */
    static int[] DaysInMonth = new int[]{0/*dummy*/,31,28,31,30,31,30,31,31,30,31,30,31};

    /**
     * Splits a day number from yearMonthDayToLong into year, month and day, written to ymd[0],
     * ymd[1] and ymd[2]. It returns false only when the array has fewer than three slots.
     */
    private static boolean longToYearMonthDay(long date, int[] ymd){
        Constant.logger.debug("Entering DataMapping.longToYearMonthDay()") ;
        // Check the passed paramaters
        if (ymd.length < 3) {
            Constant.logger.debug("Exiting DataMapping.longToYearMonthDay()") ;
            return false ;
        }
        long b, c, d, e, a ;
        // It's a standard Astronomical Julian day number (days only)
        // Check to see if we're <2299161 or >=2299161 (where 2299161 is
        // the Gregorian calendar day 1582 Oct 15)
        long z = date + 1 ;
        
        // Day numbers before the Gregorian switch are used as they are; later ones get the century
        // correction below.
        if (z < 2299161) {
            a = z ;
        }
        else {
            // For z = 2451545 (2000-01-01), alpha = 584328.75 / 36524.25 truncated to 15, so a =
            // 2451545 + 1 + 15 - 3 = 2451558.
            long alpha = (long)((z - 1867216.25) / 36524.25) ;
            a = z + 1 + alpha - (alpha / 4) ;
        }
        if (a > 1721423) {
            b = a + 1524 ;
        }
        else {
            b = a + 1158 ;
        }

        // Continuing the example: b = 2453082, c = 6715, d = 2452653, e = 429 / 30.6001 truncated
        // to 14.
        c = (long) ((b - 122.1) / 365.25) ;
        d = (long) (365.25 * c) ;
        e = (long) ((b - d) / 30.6001) ;
        // Now calculate month,day,year from b,c,d,e
        ymd[2] = (int)(b - d - (long)(30.6001 * e )) ; 
        ymd[1] = (int)((e < 13.5) ? (e - 1) : (e - 13)) ; 
        ymd[0] = (int)((double)(ymd[1]) > 2.5 ? (c - 4716) : (c - 4715)) ; 
        Constant.logger.debug("Entering DataMapping.longToYearMonthDay()") ;
        return true ;
    }

    //
// IsLeapYear --> Is given year a leap year?
//
// In the last year of a century, a leap year exists if the
// year is exactly divisible by 400.
// In general, if the year is exactly divisible by 4, it's
// a leap year.
// 
///////////////////////////////////////////////////////////////////////////////////////////
    private static boolean IsLeapYear(int year) {
        // Years before -4713 are never leap years.
        Constant.logger.debug("Entering DataMapping.IsLeapYear()") ;
        if (year < -4713) {
            Constant.logger.debug("Exiting DataMapping.IsLeapYear()") ;
            return false ;
        }
        Constant.logger.debug("Exiting DataMapping.IsLeapYear()") ;                
        // From 1582 on the Gregorian rule applies, so 1900 is not a leap year and 2000 is; earlier
        // years follow every fourth year, so 1500 is.
        if (year >= 1582)
            return (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) ;

        return (year % 4 == 0) ;
    }

///////////////////////////////////////////////////////////////////////////////////////////
// Return number of days in a given month and year
///////////////////////////////////////////////////////////////////////////////////////////

    private static int getNDaysInMonth(int month, int year) {
        Constant.logger.debug("Entering DataMapping.getNDaysInMonth()") ;
        Constant.logger.debug("Exiting DataMapping.getNDaysInMonth()") ;
        // February depends on the leap-year rule; other months come from the table. The month must
        // already be in 1 to 12 or the table index goes out of range.
        return ((month == 2) ? ((IsLeapYear(year)) ? 29 : 28) : DaysInMonth[month]) ;
    }

//
// yearMonthDayToLong --> converts a given date to a Julian Day number.
//
///////////////////////////////////////////////////////////////////////////////////////////
    public static int yearMonthDayToLong(int year, int month, int day) {
        // Validates a calendar date and returns its day number, or -1 when the year is before
        // -4713, the month is outside 1 to 12, or the day does not exist, e.g. 1900-02-29.
        Constant.logger.debug("Entering DataMapping.yearMonthDayToLong()") ;
        if (year < -4713) {
            Constant.logger.debug("Exiting DataMapping.yearMonthDayToLong()") ;
            return -1 ;
        }
        
        // The month is checked before the day because getNDaysInMonth indexes DaysInMonth by
        // month.
        if (month < 1 || month > 12) {
            Constant.logger.debug("Exiting DataMapping.yearMonthDayToLong()") ;
            return -1;    
        }

        if ((day < 1) || (day > getNDaysInMonth(month, year))) {
            Constant.logger.debug("Exiting DataMapping.yearMonthDayToLong()") ;
            return -1 ;
        }
        Constant.logger.debug("Exiting DataMapping.yearMonthDayToLong()") ;
        // Reached only with a valid date, which is the precondition ymd_to_julian relies on.
        return ymd_to_julian(year, month, day) ;
    }

///////////////////////////////////////////////////////////////////////////////////////////
// don't call this unless you have checked year, month and day for validity
///////////////////////////////////////////////////////////////////////////////////////////

    private static int ymd_to_julian(int year, int month, int day) {
        // Computes the day number with no range checks; callers go through yearMonthDayToLong.
        Constant.logger.debug("Entering DataMapping.ymd_to_julian()") ;
        int a;
        int b = 0;
        int work_month = month ;
        int work_day = day ;
        int work_year = year ;

        // negative years occur before 0, but year(-1) is the year before 1
        if (work_year < 0)
            ++work_year ;

        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the counted year.
        if (work_month <= 2) {
            work_month += 12 ;
            --work_year ;
        }

        // determine if days are from the Julian or Gregorian calendar
        if ((work_year*10000.0 + work_month*100.0 + work_day) >= (15 + 10*100 + 1582*10000))    // 1582 October 15
        {
            // The Gregorian correction applies from 1582-10-15 on. For 2000-01-01 the working year
            // is 1999, so a = 19 and b = 2 - 19 + 4 = -13.
            a = (int) ((double) work_year/ 100.0) ;
            b = 2 - a + (a / 4) ;
        }

        Constant.logger.debug("Exiting DataMapping.ymd_to_julian()") ;
        // Worked through for 2000-01-01: 730134 + 428 + 1 + 1720994 - 13 = 2451544.
        return (((int) (365.25 * (double) (work_year)) + (int) (30.6001 * (double) (work_month + 1)) + work_day) + 1720994 + b) ;
    }
}
