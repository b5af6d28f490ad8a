package net.norvizo.util;

import java.sql.SQLException;

import oracle.sql.OPAQUE;
import oracle.xdb.XMLType;

public class SqlUtils
{
    /**
     * ORACLE 전용 페이징 헬퍼
     */
    public static String createQueryForPaging(String sql, int begin, int size)
    {
        // begin is 1-based and inclusive: begin 11, size 10 gives rn between 11 and 20. rownum
        // numbers the rows of the ordered inner query, so an ORDER BY in sql is kept. sql is
        // inserted verbatim.
        StringBuffer buf = new StringBuffer();

        buf.append("\r\n SELECT outer.*");
        buf.append("\r\n  FROM (SELECT rownum rn, inner.*");
        buf.append("\r\n          FROM (").append(sql).append(") inner ");
        buf.append("\r\n       ) outer");
        buf.append("\r\n WHERE rn between ").append(begin).append(
                " and " + (begin + size - 1));

        return buf.toString();
    }

    /**
     * sys.xmltype을 char string으로 가져오기
     */
    public static String xmlString(Object object) throws SQLException
    {
        // An OPAQUE holding an XMLType is read as Oracle gives it; a CLOB or string value as text.
        if (object instanceof java.sql.Clob)
            return ((java.sql.Clob) object).getSubString(1, (int) ((java.sql.Clob) object).length());
        if (!(object instanceof OPAQUE))
            return (object != null ? object.toString() : null);
        OPAQUE opaque = (OPAQUE) object;
        XMLType xmlType = XMLType.createXML(opaque);
        String xmlString = xmlType.getStringVal();

        return xmlString;
    }
}
