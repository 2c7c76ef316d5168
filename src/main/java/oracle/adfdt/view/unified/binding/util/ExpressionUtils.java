package oracle.adfdt.view.unified.binding.util;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that build EL strings by concatenation and pull binding ids out of EL text with regular
 * expressions.
 */
public class ExpressionUtils {

    /**
     * Create an EL expression which starts against bindings but select its value
     * from the extPart parameter.
     * @param extPart
     * @return
     */
    public static final String createBaseExpression(String extPart) {
        // Gives "#{bindings.extPart}", or "#{bindings['ext part']}" when extPart holds a character
        // other than letters, digits, '.', '[', ']' or '_'.
        return createExpression(ADF_BASE_BINDING, extPart);
    }

    public static final String createBaseExpression(String extPart, String extPart2) {
        return createExpression(ADF_BASE_BINDING, extPart, extPart2);
    }

    public static final String createBaseExpression(String extPart, String extPart2, String extPart3) {
        return createExpression(ADF_BASE_BINDING, extPart, extPart2, extPart3);
    }

    /**
     * Create an EL ternary expression which starts against bindings and
     * evaluates to the quoted succeedValue or failValue depending on extPart.
     * <pre>
     *  Example:
     *
     *  createBaseTernaryExpression("willPay", "100", "200") =&gt;
     * "#{bindings.willPay ? '100' : '200'}"
     * </pre>
     * @param extPart
     * @param succeedValue
     * @param failValue
     * @return
     */
    public static final String createBaseTernaryExpression(String extPart, String succeedValue, String failValue) {
        // Both values are wrapped in single quotes, so the expression always yields a string. Only
        // extPart gets the bracket check.
        StringBuilder builder = new StringBuilder();
        builder.append(createPropertyExpression(ADF_BASE_BINDING, extPart));
        builder.append(" ? '");
        builder.append(succeedValue);
        builder.append("' : '");
        builder.append(failValue);
        builder.append("'");
        // With a single element, createExpression only wraps the text in "#{...}".
        return createExpression(builder.toString());
    }

    public static final String createBaseTernaryExpression(String extPart, String extPart2, String succeedValue,
                                                      String failValue) {
        // Unlike the three-argument form, the values go in unquoted, so callers pass EL literals
        // or expressions. For example ("x", "y", "1", "2") gives "#{bindings.x.y ? 1 : 2}".
        // extPart2 follows a plain dot with no bracket check.
        StringBuilder builder = new StringBuilder();
        builder.append(createPropertyExpression(ADF_BASE_BINDING, extPart));
        builder.append(".");
        builder.append(extPart2);
        builder.append(" ? ");
        builder.append(succeedValue);
        builder.append(" : ");
        builder.append(failValue);
        return createExpression(builder.toString());
    }

    public static final String createTernaryExpression(String base, String extPart, String extPart2, String succeedValue,
                                                      String failValue) {
        // Same shape as the four-argument createBaseTernaryExpression, but rooted at base instead
        // of bindings.
        StringBuilder builder = new StringBuilder();
        builder.append(createPropertyExpression(base, extPart));
        builder.append(".");
        builder.append(extPart2);
        builder.append(" ? ");
        builder.append(succeedValue);
        builder.append(" : ");
        builder.append(failValue);
        return createExpression(builder.toString());
    }

    /**
     * Create an EL expression from binding to a given extPart, starting from
     * bindings:
     *
     * <pre>
     *  Example:
     *
     *  createInverseBaseExpression("isFormFilled") =&gt;
     * "#{!bindings.isFormFilled}"
     * </pre>
     *
     */
    public static final String createInverseBaseExpression(String extPart) {
        return createInverseExpression(ADF_BASE_BINDING, extPart);
    }

    public static final String createInverseBaseExpression(String extPart, String extPart2) {
        return createInverseExpression(ADF_BASE_BINDING, extPart, extPart2);
    }

    /**
     * Create a subexpression containing the extPart parameter:
     *
     * <pre>
     *  Example:
     *
     *  createSubExpression("viewObjUsages.Selected.CurrentRowData", "Name") =&gt;
     * "viewObjUsages.Selected.CurrentRowData.Name"
     * </pre>
     *
     */
    public static final String createSubExpression(String base, String extPart) {
        StringBuilder builder = new StringBuilder();
        builder.append(base);
        builder.append(".");
        builder.append(extPart);
        return builder.toString();
    }

    /**
     * Create an EL expression with the first parameter as the starting point:
     *
     * <pre>
     *  Example:
     *
     *  createExpression("myBean", "myNestedBean", "myProp") =&gt;
     * "#{myBean.myNestedBean.myProp}"
     * </pre>
     *
     * <pre>
     *  Example:
     *
     *  createExpression("myBean", "myNestedBean", "my Prop") =&gt;
     * "#{myBean.myNestedBean['my Prop']}"
     * </pre>
     *
     * @param expressions
     * @return
     */
    public static final String createExpression(String ... expressions) {
        // The first element is the root and is appended unchanged. Every later one goes through
        // createReferencedProperty and becomes ".name" or "['name']". No arguments give "#{}".
        StringBuilder exprPart = new StringBuilder();
        for (String expr : expressions) {
            // This tests the builder, not the position. An empty first element therefore makes the
            // next one the root, e.g. ("", "a") gives "#{a}". Later elements must be non-null
            // because their length is read.
            if (exprPart.length() > 0){
                exprPart.append(createReferencedProperty(expr));
            } else {
                exprPart.append(expr);
            }
        }
        return String.format("#{%s}", exprPart.toString());
    }

    /**
     * Create a plain EL expression (no values are handled as referenced properties):
     *
     * <pre>
     *  Example:
     *
     *  createPlainExpression("ADF.currentViewPort.customComponentId", "getProperty(com_id)") =&gt;
     * "#{ADF.currentViewPort.customComponentId.getProperty(com_id)}"
     * </pre>
     *
     * @param expressions
     * @return
     */
    public static final String createPlainExpression(String ... expressions) {
        // Elements are joined with plain dots and no bracket check, so method calls and their
        // arguments pass through as written.
        StringBuilder exprPart = new StringBuilder();
        for (String expr : expressions) {
            if (exprPart.length() > 0){
                exprPart.append(".");
                exprPart.append(expr);
            } else {
                exprPart.append(expr);
            }
        }
        return String.format("#{%s}", exprPart.toString());
    }

    /**
     * Create an EL expression inverse value expression from the base (first
     * parameter) to the extPart (second parameter):
     *
     * <pre>
     *  Example:
     *
     *  createInverseExpression("myBean", "myProp") =&gt;
     * "#{!myBean.myProp}"
     * </pre>
     *
     * @param base
     * @param extPart
     * @return
     */
    public static final String createInverseExpression(String base, String extPart) {
        StringBuilder builder = new StringBuilder();
        builder.append("#{!");
        builder.append(createPropertyExpression(base, extPart));
        builder.append("}");
        return builder.toString();
    }

    /**
     * Create an EL expression inverse value expression from the base (first
     * parameter) through extPart (second parameter) to extPart2 (third parameter):
     *
     * <pre>
     *  Example:
     *
     *  createInverseExpression("myBean", "myNestedBean", "myProp") =&gt;
     * "#{!myBean.myNestedBean.myProp}"
     * </pre>
     *
     * @param basePart
     * @param extPart
     * @param extPart2
     * @return
     */
    public static final String createInverseExpression(String basePart, String extPart, String extPart2) {
        StringBuilder builder = new StringBuilder();
        builder.append("#{!");
        builder.append(createPropertyExpression(basePart, extPart));
        builder.append(".");
        // extPart2 follows a plain dot, without the bracket check that extPart gets.
        builder.append(extPart2);
        builder.append("}");
        return builder.toString();
    }

    /**
     *  Create a single expression property reference:
     *
     * <pre>
     *  Example:
     *
     *  createReferencedProperty("myBean") =&gt; .myBean
     *  createReferencedProperty("my bean") =&gt; ['my bean']
     * </pre>
     *
     * @param property
     * @return
     */
    public static final String createReferencedProperty(String property) {
        // With a null base the caller gets only the ".name" or "['name']" suffix to attach to a
        // root.
        return createPropertyExpression(null, property);
    }

    /**
     * Creates an EL expression that references an object property with a known
     * starting point:
     *
     *  <pre>
     *  Example:
     *
     *  createPropertyExpression("myBean", "myProp") =&gt; myBean.myProp
     *  createPropertyExpression("myBean", "my prop") =&gt; myBean['my prop']
     *  createPropertyExpression(null, "myProp") =&gt; .myProp
     * </pre>
     *
     *
     * @param base
     * @param property
     * @return
     */
    public static final String createPropertyExpression(String base, String property) {
        StringBuilder ret = new StringBuilder();
        // Any character outside [0-9a-zA-Z.[]_] requires the bracket notation
        int sz = property.length();
        // Returns at the first disallowed character, e.g. ("myBean", "my-Prop") gives
        // "myBean['my-Prop']". Dots and brackets are allowed, so a path such as "a.b[0]" stays in
        // dot form.
        for (int i = 0; i < sz; i++) {
            char ch = property.charAt(i);
            if (!(ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch == '.' || ch == '[' ||
                  ch == ']' || ch == '_')) {
                if (base != null)
                    ret.append(base);
                ret.append("[");
                ret.append("'");
                ret.append(property);
                ret.append("'");
                ret.append("]");
                return ret.toString();
            }
        }
        // An empty property skips the loop and yields the base plus a lone dot, e.g. "myBean.".
        if (base != null)
            ret.append(base);
        ret.append(".");
        ret.append(property);
        return ret.toString();
    }


    /**
     * Gets all the bindings present on an EL expression.
     * @param expression EL expression.
     * @return
     */
    public static Set<String> getAllBindingIdsFromExpression(String expression) {
        // Null gives an immutable empty set. Otherwise the result is a LinkedHashSet, so
        // duplicates collapse and ids keep the order they were found in.
        if (expression == null)
            return Collections.emptySet();
        try {
            // The patterns use '.', which does not match line terminators by default. A newline
            // inside #{...} would stop the match, so it is stripped here, '\r' as well as '\n'.
            expression = expression.replaceAll("[\\r\\n]", "");
            StringBuilder buffer = new StringBuilder(expression);
            LinkedHashSet<String> ret = new LinkedHashSet<String>();
            Matcher normalForm = _BINDINGS_NORMAL_FORM.matcher(buffer.toString());
            // Group 2 is null when the repeated group matched zero times, e.g. "#{}", and that
            // ends the loop. \w stops at the first non-word character, so "bindings.my-id" yields
            // "my".
            while (normalForm.find() && normalForm.groupCount() == 2 && normalForm.group(2) != null) { 
                ret.add(normalForm.group(2));
                // Deleting the matched reference and rescanning moves on to the next one. Without
                // the deletion the same id would match forever.
                buffer.delete(normalForm.start(1), normalForm.end(1));
                normalForm = _BINDINGS_NORMAL_FORM.matcher(buffer.toString());
            }
            // This runs on the buffer after all dot-form references have been removed.
            Matcher mapForm = _BINDINGS_MAP_FORM.matcher(buffer.toString());
            while (mapForm.find() && mapForm.groupCount() == 2 && mapForm.group(2) != null) {
                // the second group contains the actual binding id   
                ret.add(mapForm.group(2));
                // Same deletion as above, which is what lets this loop end.
                buffer.delete(mapForm.start(1), mapForm.end(1));
                mapForm = _BINDINGS_MAP_FORM.matcher(buffer.toString());
            }
            return ret;
        } catch (Exception e) {
            // Any exception is logged with the newline-stripped text, and the caller gets an empty
            // set instead of the exception.
            _LOGGER.log(Level.SEVERE, "Error processing EL expression: " + expression, e);
            return Collections.emptySet();
        }
    }

    /**
     * Return the first binding found in the given EL.
     * @param expression an EL expression containg bindings-compatible references
     * @return the binding id found on the expression. <code>null</code> if no binding was found.
     */
    public static String getBindingIdFromExpression(String expression) {
        if (expression == null)
            return null;

        // The dot form wins. The map form is tried only when the dot form finds no match anywhere.
        // Newlines are not stripped here, so a reference split across lines may not match.
        final Matcher normalForm = _BINDINGS_NORMAL_FORM.matcher(expression);
        if (normalForm.find() && normalForm.groupCount() == 2) {
            // This can be null when the braces hold no reference, e.g. "#{}". In that case the map
            // form is not tried.
            return normalForm.group(2);
        } else {
            final Matcher mapForm = _BINDINGS_MAP_FORM.matcher(expression);
            if (mapForm.find() && mapForm.groupCount() == 2) {
                return mapForm.group(2);
            }
        }

        return null;
    }

    public static final Logger _LOGGER = Logger.getLogger(ExpressionUtils.class.getName());

    public static final String ADF_BASE_BINDING = "bindings";
    // Matches bindings.id inside a #{...} or ${...} expression
    private static final Pattern _BINDINGS_NORMAL_FORM =
        Pattern.compile(".*?[\\$#]\\{(?:.*?(bindings\\.(\\w*)).*)*\\}.*");
    // Matches bindings['id'] inside a #{...} or ${...} expression
    private static final Pattern _BINDINGS_MAP_FORM =
        Pattern.compile(".*?[\\$#]\\{(?:.*?(bindings\\['(\\w*)'\\]).*)*\\}.*");

}
