/*
 * Checks ADFSelectionModelProvider through a small subclass that finds the nearest table element
 * and wraps a tree binding as a table model. In a form, reading a list field's expressions creates
 * a list binding named after the attribute. That create opens the binding editor unless the
 * attribute has a list default or population is ignored, and the context's flag decides whether
 * the create counts as cancelled. Under a table bound to a tree binding, the field creates a new
 * list binding and maps the attribute to it in the primary rule. An attribute with a list default
 * is added to the rule with no binding.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ADFSelectionModelProviderTest {

  /** The view technology's part: its table element and the table model of a tree binding. */
  static class ListField extends ADFSelectionModelProvider {
    /**
     * supportsMRU is passed through so the form test can find it on the created CtrlList.
     */
    ListField(ADFDesignTimeContext dtContext, NamedDefinition definition, boolean supportsMRU) {
      super(dtContext, new DataControl(), definition, null, supportsMRU);
    }

    /**
     * An element made with createElement has a null local name and never matches, so the form
     * element in the form-mode test finds no table.
     */
    protected Element getParentTable(Node insertParent) {
      for (Node node = insertParent; node != null; node = node.getParentNode()) {
        if ("table".equals(node.getLocalName())) {
          return (Element)node;
        }
      }
      return null;
    }

    /**
     * This gives null whenever the id is not a tree binding, including bindings.Other, which names
     * no binding at all.
     */
    protected TableModelProvider getTableModelProvider(ADFDesignTimeContext dtContext, PageDefinition pageDefinition,
                                                       String bindingId) {
      ControlBinding binding = pageDefinition.findControlBinding(bindingId);
      return (binding instanceof CtrlHier) ? new ADFTableModelProvider((CtrlHier)binding) : null;
    }
  }

  private final PageDefinition _pageDef = new PageDefinition();
  /**
   * The declined-editor test builds its own context with false instead of sharing this one.
   */
  private final ADFDesignTimeContext _context = new ADFDesignTimeContext(_pageDef, true);
  private final CtrlHierTypeBinding _primaryRule = new CtrlHierTypeBinding("model.EmpView");
  private final NamedDefinition _empView = new NamedDefinition("EmpView1", 40,
    new NamedDefinition("AppModuleDataControl", 0, null, null), new StructureDefinition("model.EmpView"));
  private final VariableDefinition _deptno = new VariableDefinition("Deptno", "java.lang.Integer", _empView, null);

  /**
   * The ids are kept in the page definition's order, so tests check both which bindings exist and
   * their order.
   */
  private List<String> _bindingIds() {
    List<String> ids = new ArrayList<String>();
    for (ControlBinding binding : _pageDef.getControlBindings()) {
      ids.add(binding.getId());
    }
    return ids;
  }

  /** A column element under a table element with the given value. */
  private static Element _columnOf(String tableValue) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element table = doc.createElementNS("urn:test:view", "table");
    table.setAttribute("value", tableValue);
    // getIteratorVar is expected to return row without these spaces, so the value is trimmed.
    table.setAttribute("var", " row ");
    // The column is returned, not the table, because a field is inserted under the column.
    return (Element)table.appendChild(doc.createElementNS("urn:test:view", "column"));
  }

  /**
   * The cancel count is compared with the value read before the field was made, not with zero.
   * Reading six expressions creates one CtrlList named Deptno, in ListObject mode with MRU on, and
   * opens the editor for it exactly once. The list label is the binding's own label, not a hint.
   */
  @Test
  void formListFieldCreatesListBindingAndOpensEditorOnce() {
    int cancels = ADFBindingUtils.getCancelCount();
    ListField field = new ListField(_context, _deptno, true);
    assertEquals("#{bindings.Deptno.inputValue}", field.getSelectionExpression());
    assertEquals("#{bindings.Deptno.items}", field.getChildIteratorExpression());
    assertEquals("#{bindings.Deptno.validator}", field.getValidatorExpression());
    assertEquals("#{bindings.Deptno.label}", field.getLabelExpression());
    assertEquals("#{bindings.Deptno.hints.mandatory}", field.getRequiredExpression());
    assertEquals("#{bindings.Deptno.hints.tooltip}", field.getShortDescExpression());
    CtrlList list = (CtrlList)_pageDef.findControlBinding("Deptno");
    assertEquals(List.of("Deptno"), _bindingIds());
    assertEquals("ListObject", list.getSelectItemValueMode());
    assertTrue(list.isSupportsMRU());
    assertEquals(List.of(list), _context.getEditedBindings());
    assertEquals(cancels, ADFBindingUtils.getCancelCount());
    assertFalse(field.isBoundToIterator());
  }

  /**
   * With the flag false, the editor is declined, and a single expression read raises the cancel
   * count by exactly one.
   */
  @Test
  void declinedEditorCancelsTheCreateOrBind() {
    int cancels = ADFBindingUtils.getCancelCount();
    new ListField(new ADFDesignTimeContext(_pageDef, false), _deptno, false).getSelectionExpression();
    assertEquals(cancels + 1, ADFBindingUtils.getCancelCount());
  }

  /**
   * Job names the LIST default binding factory, and the second field ignores population. Both
   * still create list bindings, in the order Job then Deptno, but neither opens the editor.
   */
  @Test
  void listDefaultOrIgnoredPopulationOpensNoEditor() {
    VariableDefinition job = new VariableDefinition("Job", "java.lang.String", _empView,
                                                    DefaultBindingFactory.LIST.getName());
    new ListField(_context, job, false).getSelectionExpression();
    ListField ignoring = new ListField(_context, _deptno, false);
    ignoring.setIgnorePopulation(true);
    ignoring.getSelectionExpression();
    assertEquals(List.of("Job", "Deptno"), _bindingIds());
    assertTrue(_context.getEditedBindings().isEmpty());
  }

  /**
   * Deptno is already taken by a plain binding, so the new list binding becomes Deptno1 and the
   * rule maps Deptno to it. The editor list is still empty right after configuration, and it holds
   * Deptno1 only after expressions are read.
   */
  @Test
  void tableListFieldBindsThePrimaryRuleToTheNewListBinding() throws Exception {
    _pageDef.addControlBinding(new CtrlHier("EmpView1", null, List.of(_primaryRule)));
    _pageDef.addControlBinding(new ControlBinding("Deptno"));
    ListField field = new ListField(_context, _deptno, false);
    assertTrue(field.configureModelFromView(_columnOf("#{bindings.EmpView1.collectionModel}")));
    assertEquals(Map.of("Deptno", "Deptno1"), _primaryRule.getAttrNamesAndBinds());
    assertTrue(_context.getEditedBindings().isEmpty());

    // The row EL keeps the attribute name Deptno, not the list binding id Deptno1, and the hints
    // come from the table binding.
    assertEquals("#{row.bindings.Deptno.inputValue}", field.getSelectionExpression("row"));
    assertEquals("#{row.bindings.Deptno.items}", field.getChildIteratorExpression("row"));
    assertEquals("#{bindings.EmpView1.hints.Deptno.mandatory}", field.getRequiredExpression());
    assertEquals("#{bindings.EmpView1.hints.Deptno.tooltip}", field.getShortDescExpression());
    assertEquals(List.of(_pageDef.findControlBinding("Deptno1")), _context.getEditedBindings());
    assertEquals("row", field.getIteratorVar());
    assertTrue(field.isBoundToIterator());
  }

  @Test
  void listDefaultAttributeInTableIsAddedToTheRuleWithoutBinding() throws Exception {
    _pageDef.addControlBinding(new CtrlHier("EmpView1", null, List.of(_primaryRule)));
    VariableDefinition job = new VariableDefinition("Job", "java.lang.String", _empView,
                                                    DefaultBindingFactory.LIST.getName());
    new ListField(_context, job, false).configureModelFromView(_columnOf("#{bindings.EmpView1.collectionModel}"));
    // Collections.singletonMap is used here because Map.of rejects a null value. No list binding
    // is made, so only EmpView1 remains.
    assertEquals(Collections.singletonMap("Job", null), _primaryRule.getAttrNamesAndBinds());
    assertEquals(List.of("EmpView1"), _bindingIds());
  }

  @Test
  void noTableOrNoTableProviderLeavesFormMode() throws Exception {
    Element column = _columnOf("#{bindings.Other.collectionModel}");
    // The first insert parent has no table above it; the second is under a table naming Other,
    // which gives no table model. configureModelFromView still returns true for both, and the
    // field stays in form mode.
    for (Node insertParent : List.of(column.getOwnerDocument().createElement("form"), column)) {
      ListField field = new ListField(_context, _deptno, false);
      assertTrue(field.configureModelFromView(insertParent));
      assertFalse(field.isBoundToIterator());
    }
  }

  @Test
  void listFieldUnderColumnParentUsesTheBaseExpression() {
    // Initializing from a column model takes neither path: no table search and no binding
    // creation. The field reads through the row and the table's hints and counts as bound to the
    // iterator.
    ListField field = new ListField(_context, _deptno, false);
    field.initializeFromParent(new ADFColumnModelProvider("bindings.EmpView1", "Deptno", null));
    assertEquals("#{row.bindings.Deptno.inputValue}", field.getSelectionExpression("row"));
    assertEquals("#{bindings.EmpView1.hints.Deptno.mandatory}", field.getRequiredExpression());
    assertTrue(field.isBoundToIterator());
    assertTrue(_pageDef.getControlBindings().isEmpty());
  }
}
