package com.torvevia.data.wic;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class contains static functions to help with replacing / splitting strings.
 *
 */
public class DelimiterHelper {
    
    /**
     * replaceDelimiter replaces each occurrence of the qualifier delimiter in the
     * qualifier string with the new delimiter.
     * 
     * @param qualifier Qualifier string
     * @param newDelimiter New delimiter string
     * @param qualifierDelimiter Current delimiter string
     * @return String A return string with the new delimiter
     */
    public static String replaceDelimiter(String qualifier, String newDelimiter, String qualifierDelimiter) {
        // If either delimiter is null, qualifier comes back unchanged. Otherwise a null qualifier
        // throws NullPointerException, and qualifierDelimiter must not be empty, because indexOf
        // of an empty string is always 0 and the loop would not end.
        if (newDelimiter != null && qualifierDelimiter != null) {
            int length = qualifierDelimiter.length();
            StringBuffer qualifierFinal = new StringBuffer();

            // Replaces left to right without overlap: ("a..b", "/", "..") gives "a/b".
            while (qualifier.indexOf(qualifierDelimiter) != -1) {		// while there is another qualifier
                String firstQualifier = qualifier.substring(0, qualifier.indexOf(qualifierDelimiter));
                qualifierFinal.append(firstQualifier + newDelimiter);		// replace the qualifier delimiter
                String secondQualifier = qualifier.substring(qualifier.indexOf(qualifierDelimiter) + length);
                qualifier = secondQualifier;
            }

            qualifierFinal.append(qualifier);
            qualifier = qualifierFinal.toString();		// final qualifier adjustment
        }

        return qualifier;	// return final qualifier
    }

    /**
     * splitLoginProperties splits the givenString into a Hashtable
     * 
     * @param logonInfoString The input string which contains the information for login RDS / DA
     * @return {@link Hashtable} The Hashtable about the input string
    */
    public static Hashtable splitLoginProperties(String logonInfoString){
        String delimString = Constant.SEPARATE_TOKEN_STRING ;
        // StringTokenizer treats each character of the separator as its own delimiter and skips
        // empty tokens.
        StringTokenizer tokenizer = new StringTokenizer(logonInfoString, delimString);
        String[] params ;
 
        int tokenCount = tokenizer.countTokens() ;
        if (tokenCount != 0) {
            Hashtable htPara = new Hashtable();
            for (int i = 0; i < tokenCount; i++) {
                String temStr = tokenizer.nextToken() ;
                // break this into a name and a value
                params = temStr.split("=", 2) ;  // limit set to 2.
                if (params.length < 2) {
                    htPara.put(params[0], "");
                } else {
                    htPara.put(params[0], params[1]);
                }                
            }
            return htPara ;
        }
        // Null when there are no tokens, as for an empty string or one made only of separators.
        return null ;
    }
    

    /**
     * Splits on any character of delimiter and drops empty fields: ("a,,b", ",") gives {"a", "b"}.
     * An empty input gives an empty array, and a null argument gives null.
     */
    public static String[] split(String inputString, String delimiter) {
        // Quick sanity check
        if (inputString == null) {
            return null ;
        }

        if (delimiter == null) {
            return null ;
        }

        StringTokenizer strTokenizer = new StringTokenizer(inputString,delimiter);
        String returnArray[] = new String[strTokenizer.countTokens()] ;
        //store the value into the array
        int i = 0;
        while(strTokenizer.hasMoreTokens()) {
            returnArray[i] = strTokenizer.nextToken() ;
            i++ ;
        }
        return returnArray ;
    }
        
}
