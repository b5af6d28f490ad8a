/*
 * Static text helpers for charset re-decoding, hexadecimal checks and an eight-digit current date.
 */
package net.norvizo.core.util;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class StringUtil
{

    /**
     * Turns str into bytes with oldCharset and reads them back as newCharset; null or empty input
     * returns an empty string.
     */
    public static String encode(String str, String oldCharset, String newCharset)
        throws UnsupportedEncodingException
    {
        if (str == null || str.length() <= 0)
            return "";
        else
            return new String(str.getBytes(oldCharset), newCharset);
    }

    public static String encode(String str)
        throws UnsupportedEncodingException
    {
        return encode(str, "ksc5601", "utf-8");
    }

    /**
     * False at the first character outside 0-9, A-F, a-f; otherwise true, including for an empty
     * string, while null throws NullPointerException.
     */
    public static boolean isHexadecimal(String s)
    {
        boolean flg = true;
        char c = 'a';
        int len = s.length();

        for (int i = 0; i < len; i++)
        {
            c = s.charAt(i);

            if ((c < 48) || (c > 57))
            {
                if ((c < 65) || (c > 70))
                {
                    if ((c >= 97) && (c <= 102))
                    {
                        flg = true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else {
                    flg = true;
                }
            }
            else {
                flg = true;
            }
        }

        return flg;
    }

    /**
     * Builds yyyyMMdd from deprecated Date getters in the default time zone, offsetting year by
     * 1900 and month by 1 and zero-padding: month 3, day 5 give "03", "05".
     */
    public static String getCurrentDate()
    {
        String date = "";
        Date today = new Date();
        int yy = today.getYear() + 1900;
        int mm = today.getMonth() + 1;
        int dd = today.getDate();

        date = date + yy;

        if (mm < 10)
            date = date + "0" + mm;
        else {
            date = date + mm;
        }

        if (dd < 10)
            date = date + "0" + dd;
        else {
            date = date + dd;
        }
        return date;
    }


}
