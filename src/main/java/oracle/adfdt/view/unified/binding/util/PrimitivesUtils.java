/*
 * Classifies a fully qualified Java type name as date-like or numeric by exact string equality
 * against fixed lists; a null or unlisted name, including primitive names such as "int" and
 * subclasses of listed types, gives false.
 */
package oracle.adfdt.view.unified.binding.util;

public class PrimitivesUtils {

    public static boolean isDateType(String javaType){
        return "oracle.jbo.domain.Date".equals(javaType) || "java.util.Date".equals(javaType) || "oracle.jbo.domain.Timestamp".equals(javaType) ||
               "oracle.jbo.domain.TimestampTZ".equals(javaType) || "oracle.jbo.domain.TimestampLTZ".equals(javaType) ||
               "java.sql.Timestamp".equals(javaType) || "java.sql.Date".equals(javaType);
    }

    /**
     * Covers the java.lang and java.math number types as well as the listed oracle.jbo.domain
     * types.
     */
    public static boolean isNumberType(String javaType){
        return "java.lang.Number".equals(javaType) || "java.lang.Integer".equals(javaType) || "java.lang.Long".equals(javaType) || "java.lang.Float".equals(javaType) ||
               "java.lang.Double".equals(javaType) || "java.math.BigInteger".equals(javaType) || "java.math.BigDecimal".equals(javaType) ||
               "oracle.jbo.domain.Number".equals(javaType) || "oracle.jbo.domain.DBSequence".equals(javaType);
    }

}
