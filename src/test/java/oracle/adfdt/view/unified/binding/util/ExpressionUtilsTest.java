/*
 * Checks ExpressionUtils' EL builders and the parsers that read binding ids back out of EL text.
 * Names that are not plain identifiers switch to the bracket form with a quoted key. Parsing finds
 * both bindings.X and bindings['X'], across several #{} or ${} expressions and line breaks, and
 * gives null or an empty collection for empty, null or non-EL input.
 */
package oracle.adfdt.view.unified.binding.util;

import static oracle.adfdt.view.unified.binding.util.ExpressionUtils.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExpressionUtilsTest {

    @Test
    void buildsElFromParts() {
        assertEquals("#{bindings.Ename.inputValue}", createBaseExpression("Ename", "inputValue"));
        assertEquals("#{bindings.willPay ? '100' : '200'}", createBaseTernaryExpression("willPay", "100", "200"));
        assertEquals("#{bindings.x.y ? 1 : 2}", createBaseTernaryExpression("x", "y", "1", "2"));
        assertEquals("#{row.x.y ? a : b}", createTernaryExpression("row", "x", "y", "a", "b"));
        assertEquals("#{!bindings.isFormFilled}", createInverseBaseExpression("isFormFilled"));
        assertEquals("#{!bindings.Ename.updateable}", createInverseBaseExpression("Ename", "updateable"));
        assertEquals("#{view.port.getProperty(com_id)}", createPlainExpression("view.port", "getProperty(com_id)"));
        // Unlike the other builders, createSubExpression joins the parts without the #{} wrapper.
        assertEquals("rows.Selected.Name", createSubExpression("rows.Selected", "Name"));
    }

    @Test
    void oddNamesTakeTheBracketForm() {
        assertEquals("#{myBean.myNestedBean['my Prop']}", createExpression("myBean", "myNestedBean", "my Prop"));
        assertEquals("#{bindings['my-id'] ? 'y' : 'n'}", createBaseTernaryExpression("my-id", "y", "n"));
        assertEquals("#{!bindings['my id'].x}", createInverseBaseExpression("my id", "x"));
        // A dotted path with an index stays one dot-prefixed reference and is not quoted.
        assertEquals(".a.b[0]", createReferencedProperty("a.b[0]"));
    }

    @Test
    void readsAllBindingIdsInOrderFound() {
        // C is listed before B although B comes first in the text, so dot-form matches are
        // collected before map-form ones.
        assertEquals(List.of("A", "C", "B"), new ArrayList<String>(
            getAllBindingIdsFromExpression("#{bindings.A.inputValue and bindings['B'].x or bindings.C}")));
        // A appears in two expressions but is listed once.
        assertEquals(List.of("A", "B"), new ArrayList<String>(
            getAllBindingIdsFromExpression("#{bindings.A.x}\n#{bindings.A.y} ${bindings.B}")));
        assertEquals(List.of("A", "B"), new ArrayList<String>(
            getAllBindingIdsFromExpression("#{bindings.A.x and\r\nbindings.B.y}")));
        assertEquals("A", getBindingIdFromExpression("#{bindings.A.inputValue}"));
    }

    @Test
    void firstBindingIdTakesTheDotFormBeforeTheMapForm() {
        // The dot form C is returned even though the map form comes first; B is returned only when
        // there is no dot form.
        assertEquals("C", getBindingIdFromExpression("#{bindings['B'].x or bindings.C}"));
        assertEquals("B", getBindingIdFromExpression("#{bindings['B'].x}"));
    }

    @Test
    void emptyNullAndPlainTextGiveNoIds() {
        // bindings.A with no #{} wrapper is not read as EL.
        for (String text : new String[] { "#{}", null, "bindings.A" }) {
            assertNull(getBindingIdFromExpression(text));
            assertTrue(getAllBindingIdsFromExpression(text).isEmpty());
        }
    }
}
