package oracle.adfdt.view.unified.binding.util;

/**
 * Builds the EL of binding hints and of attributes reached through a table row. Every name goes
 * through {@link ExpressionUtils#createExpression}, so each gets the dot or the bracket form.
 */
public class PropertyGenerationUtils {

    /**
     * Hint of a binding of the page: ("Ename", "label") gives "#{bindings.Ename.hints.label}".
     */
    public static String buildBaseHintProperty(String bindingId, String property) {
        return ExpressionUtils.createExpression(ExpressionUtils.ADF_BASE_BINDING, bindingId, _HINTS, property);
    }

    /**
     * Hint of an attribute of a table binding: ("bindings.EmpView1", "Ename", null, "label") gives
     * "#{bindings.EmpView1.hints.Ename.label}"; with the root accessor "Dept" and the attribute
     * "Dname", "#{bindings.EmpView1.hints.Dept.Dname.label}".
     */
    public static String buildHintProperty(String tableBindingPrefix, String attributeId,
                                           String rootAccessorId, String property) {
        return (rootAccessorId == null) ?
            ExpressionUtils.createExpression(tableBindingPrefix, _HINTS, attributeId, property) :
            ExpressionUtils.createExpression(tableBindingPrefix, _HINTS, rootAccessorId, attributeId, property);
    }

    /**
     * Property of an attribute reached through a row: ("row", "Ename", null, "inputValue") gives
     * "#{row.bindings.Ename.inputValue}"; with the root accessor "Dept" and the attribute "Dname",
     * "#{row.Dept.bindings.Dname.inputValue}".
     */
    public static String buildColumnAttributeExpression(String baseExpression, String attributeId,
                                                        String rootAccessorId, String property) {
        return (rootAccessorId == null) ?
            ExpressionUtils.createExpression(baseExpression, ExpressionUtils.ADF_BASE_BINDING, attributeId, property) :
            ExpressionUtils.createExpression(baseExpression, rootAccessorId, ExpressionUtils.ADF_BASE_BINDING,
                                             attributeId, property);
    }

    private static final String _HINTS = "hints";
}
