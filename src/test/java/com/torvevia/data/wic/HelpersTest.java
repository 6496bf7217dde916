package com.torvevia.data.wic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import OCA.OCAdbdll.DbError;
import OCA.OCAdbdll.DbErrorInfo;

import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.ExceptionCode;

import java.util.Hashtable;

import org.junit.Test;

/** The rules that logon, browsing and error reports rest on: DelimiterHelper, ExceptionHelper, LocaleType. */
public class HelpersTest {

    @Test
    public void replaceDelimiterSwapsEveryDelimiter() {
        assertEquals("CAT\nSCHEMA\nTABLE", DelimiterHelper.replaceDelimiter("CAT::SCHEMA::TABLE", "\n", "::"));
        assertEquals("CAT.SCHEMA", DelimiterHelper.replaceDelimiter("CAT\nSCHEMA", ".", "\n"));
        assertEquals("A.B", DelimiterHelper.replaceDelimiter("A.B", null, "."));
    }

    @Test
    public void splitLoginPropertiesKeepsEqualsInValues() {
        Hashtable properties = DelimiterHelper.splitLoginProperties("Server=http://h/s?a=b\u0006UserID=me\u0006Password=");
        assertEquals("http://h/s?a=b", properties.get("Server"));
        assertEquals("me", properties.get("UserID"));
        assertEquals("", properties.get("Password"));
        assertNull(DelimiterHelper.splitLoginProperties(""));
    }

    @Test
    public void splitDropsEmptyTokens() {
        assertArrayEquals(new String[] {"DOMAIN", "user"}, DelimiterHelper.split("DOMAIN\\\\user", "\\"));
        assertNull(DelimiterHelper.split(null, "."));
    }

    @Test
    public void faultsMapToDbErrorsAndMessages() {
        assertEquals(DbError.DbErr_TableNotFound, ExceptionHelper.getDbError(ExceptionCode.INVALID_DATA_OBJECT));
        assertEquals(DbError.DbErr_LogonRequired, ExceptionHelper.getDbError(ExceptionCode.INVALID_SESSION));
        assertEquals(DbError.DbErr_LogonFailed, ExceptionHelper.getDbError(ExceptionCode.LOGIN_FAILED));
        assertEquals(DbError.DbErr_FailedToOpenRowset, ExceptionHelper.getDbError(ExceptionCode.QUERY_TIMEOUT));
        assertEquals(DbError.DbErr_ConnectionFailed, ExceptionHelper.getDbError(ExceptionCode.SERVICE_NOT_AVAILABLE));
        assertEquals(DbError.DbErr_CannotBuildQuery, ExceptionHelper.getDbError(ExceptionCode.CANNOT_PARSE_SQL));
        assertEquals(DbError.DbErr_Unexpected, ExceptionHelper.getDbError(null));
        assertEquals("UNEXPECTED", ExceptionHelper.getErrorResourceKey(null));
        // every code has a message of its own
        for (ExceptionCode code : ExceptionCode.values()) {
            assertEquals(code.name(), ExceptionHelper.getErrorResourceKey(code));
            Constant.res.getString(code.name());
        }

        DbErrorInfo info = ExceptionHelper.getDbErrorInfo(new ApiFault(ExceptionCode.INVALID_PARAMETER, "bad size"));
        assertEquals(DbError.DbErr_InvalidArgument, info.errCode);
        assertEquals(Constant.res.getString("INVALID_PARAMETER") + "\nbad size", info.errmsg);
    }

    @Test
    public void languageCodesMapToLocales() {
        assertEquals("fr", LocaleType.getLocale("FR-CA"));
        assertEquals("ja", LocaleType.getLocale("JP"));
        assertEquals("zh", LocaleType.getLocale("CHS"));
        assertEquals("en", LocaleType.getLocale("XX"));
    }
}
