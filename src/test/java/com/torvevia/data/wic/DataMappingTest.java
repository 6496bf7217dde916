/*
 * Tests DataMapping's static helpers in both directions: provider DataType plus length to host
 * DbValueType and back, provider object kind to host table type, record text to datum_value,
 * default text to DbValue, and DbValue back to text. Date texts are always built with
 * DataMapping.DATEFORMAT through the text helper, so these tests keep passing if that format
 * changes. Each test only calls DataMapping's static methods and shares no state with the others.
 */
package com.torvevia.data.wic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import OCA.OCAdbdll.DbTableType;
import OCA.OCAdbdll.DbValue;
import OCA.OCAdbdll.DbValueKind;
import OCA.OCAdbdll.DbValueType;
import OCA.OCAdbdll.datetime_value;
import OCA.OCAdbdll.datum_value;

import com.crystaldecisions.thirdparty.org.omg.CORBA.Any;
import com.torvevia.data.uwsc.provider.v1.DataObjectType;
import com.torvevia.data.uwsc.provider.v1.DataType;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.junit.Test;

/** DataMapping's type mappings, and its conversions of values and dates both ways. */
public class DataMappingTest {

    /**
     * Takes a month from 1 to 12 and subtracts one because GregorianCalendar counts months from 0,
     * so text(2024, 3, 15, ...) formats March 15.
     */
    private static String text(int year, int month, int day, int hour, int minute, int second) {
        return new SimpleDateFormat(DataMapping.DATEFORMAT)
                .format(new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime());
    }

    @Test
    public void providerTypesMapToHostTypes() {
        // For INTEGER the length picks the width: 1 gives int8s, 2 gives int16s, 3 and 4 give
        // int32s, and 8 gives int64s, so a length of 3 widens to 32 bits.
        assertEquals(DbValueType.int8sValue, DataMapping.mapValueType(DataType.INTEGER, 1));
        assertEquals(DbValueType.int16sValue, DataMapping.mapValueType(DataType.INTEGER, 2));
        assertEquals(DbValueType.int32sValue, DataMapping.mapValueType(DataType.INTEGER, 3));
        assertEquals(DbValueType.int32sValue, DataMapping.mapValueType(DataType.INTEGER, 4));
        assertEquals(DbValueType.int64sValue, DataMapping.mapValueType(DataType.INTEGER, 8));
        assertEquals(DbValueType.int16sValue, DataMapping.mapValueType(DataType.SMALLINT, 0));
        assertEquals(DbValueType.booleanValue, DataMapping.mapValueType(DataType.BIT, 1));
        assertEquals(DbValueType.decimalValue, DataMapping.mapValueType(DataType.DECIMAL, 10));
        assertEquals(DbValueType.numberValue, DataMapping.mapValueType(DataType.DOUBLE_PRECISION, 8));
        assertEquals(DbValueType.stringValue, DataMapping.mapValueType(DataType.CHARACTER, 2));
        assertEquals(DbValueType.dateValue, DataMapping.mapValueType(DataType.DATE, 0));
        assertEquals(DbValueType.timeValue, DataMapping.mapValueType(DataType.TIME, 0));
        assertEquals(DbValueType.datetimeValue, DataMapping.mapValueType(DataType.TIMESTAMP, 0));
        // A null provider type gives unknownValue and does not throw.
        assertEquals(DbValueType.unknownValue, DataMapping.mapValueType(null, 0));

        // The reverse mapping takes only the host type: unsigned 64-bit maps to INTEGER,
        // numberValue to NUMERIC, and unknownValue falls back to CHARACTER_VARYING.
        assertEquals(DataType.INTEGER, DataMapping.mapValueType(DbValueType.int64uValue));
        assertEquals(DataType.NUMERIC, DataMapping.mapValueType(DbValueType.numberValue));
        assertEquals(DataType.TIMESTAMP, DataMapping.mapValueType(DbValueType.datetimeValue));
        assertEquals(DataType.CHARACTER_VARYING, DataMapping.mapValueType(DbValueType.unknownValue));

        assertEquals(DbTableType.TableType_BaseTable, DataMapping.mapTableType(DataObjectType.TABLE));
        assertEquals(DbTableType.TableType_StoredProc, DataMapping.mapTableType(DataObjectType.COMMAND));
        // A null object kind maps to TableType_Unknown.
        assertEquals(DbTableType.TableType_Unknown, DataMapping.mapTableType(null));
    }

    @Test
    public void recordTextsBecomeDatumValues() throws Exception {
        assertEquals(Boolean.FALSE, DataMapping.getMappingValue("false", DbValueType.booleanValue).value());
        assertEquals(Boolean.TRUE, DataMapping.getMappingValue("true", DbValueType.booleanValue).value());
        assertEquals((short) -7, DataMapping.getMappingValue("-7", DbValueType.int16sValue).value());
        assertEquals(123456, DataMapping.getMappingValue("123456", DbValueType.int32sValue).value());
        assertEquals(9000000000L, DataMapping.getMappingValue("9000000000", DbValueType.int64sValue).value());
        // The text "12.50" read as a decimal comes back as the Double 12.5, so trailing zeros are
        // not kept.
        assertEquals(12.5, DataMapping.getMappingValue("12.50", DbValueType.decimalValue).value());
        assertEquals("Baltic", DataMapping.getMappingValue("Baltic", DbValueType.stringValue).value());
        // A null text, an empty text, and any text with an unknown type each give a datum whose
        // _null() is true, not an exception.
        assertTrue(DataMapping.getMappingValue(null, DbValueType.stringValue)._null());
        assertTrue(DataMapping.getMappingValue("", DbValueType.int32sValue)._null());
        assertTrue(DataMapping.getMappingValue("x", DbValueType.unknownValue)._null());
    }

    @Test
    public void dateTextsBecomeDatetimeValuesWithMonthsFrom1To12() throws Exception {
        datum_value value = DataMapping.getMappingValue(text(2024, 3, 15, 10, 20, 30), DbValueType.datetimeValue);
        datetime_value datetime = (datetime_value) value.value();
        assertEquals(2024, datetime.year);
        // The datetime month counts from 1, so March reads as 3.
        assertEquals(3, datetime.month);
        assertEquals(15, datetime.day);
        // The time field is milliseconds since midnight: (10*3600 + 20*60 + 30) * 1000 =
        // 37,230,000.
        assertEquals((10 * 3600 + 20 * 60 + 30) * 1000, datetime.time);
        try {
            // A date that is not in DATEFORMAT throws WicDriverException, and its message is the
            // UNEXPECTED resource text.
            DataMapping.getMappingValue("15/03/2024", DbValueType.dateValue);
            fail("a date not in DATEFORMAT is an error");
        } catch (WicDriverException e) {
            assertEquals(Constant.res.getString("UNEXPECTED"), e.getErrorValue().errmsg);
        }
    }

    @Test
    public void defaultValuesRoundTripThroughDbValues() throws Exception {
        String date = text(2024, 12, 1, 0, 0, 0);
        // A DATE default is turned into a dateValue, and printing it again must give back the same
        // DATEFORMAT text.
        DbValue dateValue = DataMapping.createDefaultValue(DataType.DATE, 0, date);
        assertEquals(DbValueType.dateValue, dateValue.dataType);
        assertEquals(date, DataMapping.getStringFromDbValue(dateValue));

        String timestamp = text(1999, 2, 28, 23, 59, 58);
        assertEquals(timestamp, DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.TIMESTAMP, 0, timestamp)));
        String time = text(1970, 1, 1, 6, 0, 0);
        assertEquals(time, DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.TIME, 0, time)));
        // whole hours keep their second, and milliseconds are kept
        for (int hour = 0; hour < 24; hour++) {
            // Each whole hour from 0 to 23 must print back unchanged, checking that the seconds
            // field survives the round trip.
            time = text(1970, 1, 1, hour, 0, 0);
            assertEquals(time, DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.TIME, 0, time)));
        }
        // The replace changes the text only when DATEFORMAT prints seconds followed by ".000". In
        // that case this checks that 250 milliseconds survive the round trip.
        timestamp = timestamp.replace(":58.000", ":58.250");
        assertEquals(timestamp, DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.TIMESTAMP, 0, timestamp)));

        assertEquals("42", DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.INTEGER, 4, "42")));
        assertEquals("-3", DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.INTEGER, 2, "-3")));
        assertEquals("9000000000", DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.INTEGER, 8, "9000000000")));
        assertEquals("2.5", DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.FLOAT, 4, "2.5")));
        // A BIT default of "0" prints back as "false".
        assertEquals("false", DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.BIT, 1, "0")));
        assertEquals("CH", DataMapping.getStringFromDbValue(DataMapping.createDefaultValue(DataType.CHARACTER, 2, "CH")));
        // A null default gives a null DbValue, not a DbValue that holds null.
        assertNull(DataMapping.createDefaultValue(DataType.DATE, 0, null));
        try {
            // Default text that does not parse as the column's type throws WicDriverException.
            DataMapping.createDefaultValue(DataType.INTEGER, 4, "four");
            fail("a number that does not parse is an error");
        } catch (WicDriverException expected) {
        }
    }

    @Test
    public void numbersPrintWithoutNeedlessFractionOrExponent() {
        assertEquals("1234", DataMapping.getStringFromDbValue(number(1234.0)));
        assertEquals("2.5", DataMapping.getStringFromDbValue(number(2.5)));
        // 1.5E10 prints all of its digits, with no exponent and no ".0".
        assertEquals("15000000000", DataMapping.getStringFromDbValue(number(1.5E10)));
        // a value of another kind than its type reads as empty
        Any text = new Any();
        text.insert_wstring("x");
        // The Any holds a wstring while the declared type is int32s, and a mismatch like this
        // prints as the empty string.
        assertEquals("", DataMapping.getStringFromDbValue(new DbValue(0, DbValueKind.DbSingleValueKind,
                DbValueType.int32sValue, text)));
    }

    /**
     * Wraps a double in an Any and builds a single-value DbValue of type numberValue from it.
     */
    private static DbValue number(double value) {
        Any any = new Any();
        any.insert_double(value);
        return new DbValue(0, DbValueKind.DbSingleValueKind, DbValueType.numberValue, any);
    }
}
