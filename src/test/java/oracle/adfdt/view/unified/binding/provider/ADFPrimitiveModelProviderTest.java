/*
 * Checks the EL that ADFPrimitiveModelProvider gives for a field in three settings. In a form,
 * values and hints read through bindings.<id>, and an attribute binding is added unless a binding
 * id was discovered or a unique binding was asked for. In a table column set up from an
 * ADFColumnModelProvider, values go through the row variable and hints through the table binding.
 * Under an element claimed by a registered HierarchyChildOverride, the override's descriptor
 * supplies the binding prefix, root accessor and row variable. JUnit gives each test a new
 * instance, so every test starts with an empty page definition.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride;
import oracle.adfdt.view.unified.binding.provider.api.PrimitiveModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ADFPrimitiveModelProviderTest {

  /**
   * Registered in META-INF/services: claims a test iterator element, bound through its value and
   * var attributes and reaching the attribute through its accessor attribute.
   */
  public static class IteratorOverride implements HierarchyChildOverride {
    /**
     * Together with the namespace, this is what the override claims; the tests show a claimed
     * element is found at most eleven parent steps above the insert parent.
     */
    public String getLocalName() {
      return "iterator";
    }

    public String getNamespace() {
      return _NS;
    }

    public HierarchyChildDescriptor createDescriptor(ADFDesignTimeContext dtContext, PageDefinition pageDefinition,
                                                     PrimitiveModelProvider provider,
                                                     VariableDefinition definition, Element element) {
      // The binding id is read from the element's value EL, e.g. EmpView1 from
      // #{bindings.EmpView1.collectionModel}, then prefixed with bindings. to form the table
      // binding prefix; accessor and var are passed on as they stand.
      String bindingId = ExpressionUtils.getBindingIdFromExpression(element.getAttribute("value"));
      return new HierarchyChildDescriptor("bindings." + bindingId, definition.getName(),
                                          element.getAttribute("accessor"), element.getAttribute("var"));
    }
  }

  /**
   * Iterator elements in any other namespace are left alone, as the last test checks.
   */
  private static final String _NS = "urn:test:view";

  private final PageDefinition _pageDef = new PageDefinition();
  private final NamedDefinition _empView = new NamedDefinition("EmpView1", 40,
    new NamedDefinition("AppModuleDataControl", 0, null, null), new StructureDefinition("model.EmpView"));

  /**
   * Each call makes a new context over the shared page definition, so bindings a provider creates
   * show up in the test's assertions.
   */
  private ADFPrimitiveModelProvider _provider(String name, String javaType) {
    return new ADFPrimitiveModelProvider(new ADFDesignTimeContext(_pageDef, true), new DataControl(),
                                         new VariableDefinition(name, javaType, _empView, null));
  }

  /**
   * java.sql.Date makes isDate true. The page definition ends with exactly one binding, Ename,
   * although many getters ran, so the binding is made once and reused.
   */
  @Test
  void formFieldCreatesAttributeBindingAndGivesItsEl() {
    ADFPrimitiveModelProvider provider = _provider("Ename", "java.sql.Date");
    assertEquals("#{bindings.Ename.inputValue}", provider.getCurrentExpression());
    assertEquals("#{bindings.Ename.hints.label}", provider.getLabelExpression());
    assertEquals("#{bindings.Ename.hints.mandatory}", provider.getRequiredExpression());
    assertEquals("#{bindings.Ename.hints.displayWidth}", provider.getColumnsExpression());
    assertEquals("#{bindings.Ename.hints.precision}", provider.getMaxLengthExpression());
    assertEquals("#{bindings.Ename.hints.tooltip}", provider.getShortDescExpression());
    assertEquals("#{bindings.Ename.format}", provider.getFormat());
    assertEquals("#{bindings.Ename.validator}", provider.getValidatorBindingExpression());
    assertEquals("#{!bindings.Ename.updateable}", provider.getDisabledExpression());
    assertEquals("java.sql.Date", provider.getJavaType());
    assertEquals("Ename", provider.getName());
    assertTrue(provider.isDate());
    assertFalse(provider.isNumber());
    assertEquals(1, _pageDef.getControlBindings().size());
    assertEquals("Ename", _pageDef.getControlBindings().get(0).getId());
  }

  /**
   * A discovered id replaces the attribute name in the EL, and a unique binding still reads as
   * bindings.Sal; neither adds a binding. BigDecimal counts as a number.
   */
  @Test
  void discoveredOrUniqueBindingStaysOutOfThePageDefinition() {
    ADFPrimitiveModelProvider discovered = _provider("Ename", "java.lang.String");
    discovered.setDiscoveredBindingId("EnameBinding");
    assertEquals("#{bindings.EnameBinding.inputValue}", discovered.getCurrentExpression());

    ADFPrimitiveModelProvider unique = _provider("Sal", "java.math.BigDecimal");
    unique.setCreateUniqueBinding(true);
    assertEquals("#{bindings.Sal.inputValue}", unique.getCurrentExpression());
    assertTrue(unique.isNumber());
    assertTrue(_pageDef.getControlBindings().isEmpty());
  }

  /**
   * The view object itself, not an attribute, is passed: definition, Java type, name and format
   * all come back null, and neither flag is set.
   */
  @Test
  void nonAttributeDefinitionGivesNoTypeNameOrFlags() {
    ADFPrimitiveModelProvider provider =
      new ADFPrimitiveModelProvider(new ADFDesignTimeContext(_pageDef, true), new DataControl(), _empView);
    provider.setDiscoveredBindingId("EmpView1");
    assertNull(provider.getDefinition());
    assertNull(provider.getJavaType());
    assertNull(provider.getName());
    assertNull(provider.getFormat());
    assertFalse(provider.isDate() || provider.isNumber());
  }

  /**
   * After initialization from a column model, the value, validator and read-only EL go through the
   * row variable passed in, while label and format come from the table binding's hints keyed by
   * attribute. With no root accessor there is no rendered condition, and no binding is added.
   */
  @Test
  void tableColumnFieldGoesThroughTheTableHintsAndTheRow() {
    ADFPrimitiveModelProvider provider = _provider("Ename", "java.lang.String");
    provider.initializeFromParent(new ADFColumnModelProvider("bindings.EmpView1", "Ename", null));
    assertEquals("#{row.bindings.Ename.inputValue}", provider.createCurrentExpression("row"));
    assertEquals("#{row.bindings.Ename.validator}", provider.createValidatorBindingExpression("row"));
    assertEquals("#{row.Ename}", provider.createReadOnlyCurrentExpression("row"));
    assertEquals("#{bindings.EmpView1.hints.Ename.label}", provider.getLabelExpression());
    assertEquals("#{bindings.EmpView1.hints.Ename.format}", provider.getFormat());
    assertNull(provider.getRenderedExpression("row"));
    assertTrue(provider.isBoundToRowCurrency());
    assertTrue(_pageDef.getControlBindings().isEmpty());
  }

  /**
   * The accessor sits between the row and bindings, and the read-only value takes the same binding
   * form. The field renders only when the row's Dept is non-null.
   */
  @Test
  void rootAccessorStandsBetweenTheRowAndTheAttribute() {
    ADFPrimitiveModelProvider provider = _provider("Dname", "java.lang.String");
    provider.initializeFromParent(new ADFColumnModelProvider("bindings.EmpView1", "Dname", "Dept"));
    assertEquals("#{row.Dept.bindings.Dname.inputValue}", provider.createCurrentExpression("row"));
    assertEquals("#{row.Dept.bindings.Dname.inputValue}", provider.createReadOnlyCurrentExpression("row"));
    assertEquals("#{bindings.EmpView1.hints.Dept.Dname.mandatory}", provider.getRequiredExpression());
    assertEquals("#{row.Dept != null}", provider.getRenderedExpression("row"));
  }

  /** An iterator element of the given namespace, with the deepest of the given levels below it. */
  private static Element _fieldUnder(String namespace, int levels) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element element = doc.createElementNS(namespace, "v:iterator");
    element.setAttribute("value", "#{bindings.EmpView1.collectionModel}");
    element.setAttribute("var", "emp");
    element.setAttribute("accessor", "Dept");
    // Each pass appends a panel and moves down to it, so with 11 levels the iterator is eleven
    // parent steps above the returned element; with 0 the iterator itself is returned.
    for (int i = 0; i < levels; i++) {
      element = (Element)element.appendChild(doc.createElementNS(_NS, "v:panel"));
    }
    return element;
  }

  /**
   * Eleven steps up, the iterator is still claimed: its var becomes the discovered iterator
   * variable, the value goes through emp and the Dept accessor, hints go through
   * bindings.EmpView1, and nothing is added.
   */
  @Test
  void registeredOverrideClaimsAnAncestorWithinTwelveLevels() throws Exception {
    ADFPrimitiveModelProvider provider = _provider("Dname", "java.lang.String");
    assertTrue(provider.configureModelFromView(_fieldUnder(_NS, 11)));
    assertEquals("emp", provider.getDiscoveredIteratorVariable());
    assertEquals("#{emp.Dept.bindings.Dname.inputValue}", provider.createCurrentExpression("emp"));
    assertEquals("#{bindings.EmpView1.hints.Dept.Dname.label}", provider.getLabelExpression());
    assertTrue(_pageDef.getControlBindings().isEmpty());
  }

  @Test
  void overrideLeavesOtherNamespacesAndFartherAncestorsAlone() throws Exception {
    // Two cases are checked: an iterator in a namespace the override does not claim, and a claimed
    // iterator twelve steps up, one more than the test above. Neither is taken, so no variable is
    // discovered and the field is not bound to row currency.
    for (Element field : List.of(_fieldUnder("urn:other", 0), _fieldUnder(_NS, 12))) {
      ADFPrimitiveModelProvider provider = _provider("Ename", "java.lang.String");
      provider.configureModelFromView(field);
      assertNull(provider.getDiscoveredIteratorVariable());
      assertFalse(provider.isBoundToRowCurrency());
    }
  }
}
