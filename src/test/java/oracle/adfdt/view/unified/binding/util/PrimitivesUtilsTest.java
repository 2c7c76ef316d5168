/*
 * Checks that PrimitivesUtils recognizes date and number types by their fully qualified class
 * names, and rejects a primitive name, a mismatched type and a null name.
 */
package oracle.adfdt.view.unified.binding.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PrimitivesUtilsTest {

    @Test
    void tellsDateAndNumberTypesByTheirFullName() {
        assertTrue(PrimitivesUtils.isDateType("java.sql.Timestamp"));
        assertTrue(PrimitivesUtils.isNumberType("java.math.BigDecimal"));
        assertFalse(PrimitivesUtils.isDateType("java.math.BigDecimal"));
        assertFalse(PrimitivesUtils.isNumberType("int"));
        // A null name is expected to give false rather than throw.
        assertFalse(PrimitivesUtils.isDateType(null));
    }
}
