/*
 * Builds a page definition holding one tree binding for EmpView1 with a single primary rule. It
 * then makes three providers over one shared design-time context: a form field for Ename, a form
 * list for Deptno and a list for Mgr in a table column, and prints the EL strings each returns.
 * The column list finds its table model by walking up from a parsed column element to the table
 * that names the tree binding. The closing lines show what the providers left behind: the page's
 * bindings, the rule's attribute map and the bindings the editor was opened for.
 */
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.unified.binding.provider.ADFPrimitiveModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFSelectionModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFTableModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Plays the host and a page generator: drops attributes of EmpView1 on a page as a form field,
 * a list field in a form and a list field in a table column, and prints what the providers give.
 */
public class GeneratorExample {

  /** The view technology's part of a list field: its table element and the table's model. */
  static class ListField extends ADFSelectionModelProvider {
    /**
     * The last argument is the one the selection test's subclass names supportsMRU; the form list
     * test shows it landing on the created list binding.
     */
    ListField(ADFDesignTimeContext dtContext, NamedDefinition definition) {
      super(dtContext, new DataControl(), definition, null, true);
    }

    /**
     * The search starts at the insert parent itself and returns the nearest ancestor whose local
     * name is table, or null. Nodes made without namespace awareness have a null local name and
     * never match, which is why main turns namespace awareness on before parsing.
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
     * A table model is returned only when the id names a tree binding (CtrlHier); any other
     * binding, or no binding with that id, gives null.
     */
    protected TableModelProvider getTableModelProvider(ADFDesignTimeContext dtContext, PageDefinition pageDefinition,
                                                       String bindingId) {
      ControlBinding binding = pageDefinition.findControlBinding(bindingId);
      return (binding instanceof CtrlHier) ? new ADFTableModelProvider((CtrlHier)binding) : null;
    }
  }

  public static void main(String[] args) throws Exception {
    NamedDefinition empView = new NamedDefinition("EmpView1", 40,
      new NamedDefinition("AppModuleDataControl", 0, null, null), new StructureDefinition("model.EmpView"));
    VariableDefinition ename = new VariableDefinition("Ename", "java.lang.String", empView, null);
    VariableDefinition deptno = new VariableDefinition("Deptno", "java.lang.Integer", empView, null);
    VariableDefinition mgr = new VariableDefinition("Mgr", "java.lang.Integer", empView, null);

    PageDefinition pageDef = new PageDefinition();
    // This is the tree binding's only type binding, so it is the first one, which
    // ADFTableModelProvider.initializeColumnModel hands to the column.
    CtrlHierTypeBinding primaryRule = new CtrlHierTypeBinding("model.EmpView");
    pageDef.addControlBinding(new CtrlHier("EmpView1", null, List.of(primaryRule)));
    // With false instead of true, the selection test shows a list field's create counted as
    // cancelled.
    ADFDesignTimeContext context = new ADFDesignTimeContext(pageDef, true);

    // Outside a table, reading its expressions adds an attribute binding named after the
    // attribute, and values read as #{bindings.Ename.inputValue}.
    ADFPrimitiveModelProvider field = new ADFPrimitiveModelProvider(context, new DataControl(), ename);
    System.out.println("form field value:    " + field.getCurrentExpression());
    System.out.println("form field label:    " + field.getLabelExpression());
    System.out.println("form field disabled: " + field.getDisabledExpression());

    // Deptno names no list default, so creating its list binding opens the binding editor, which
    // the context records and the last line counts.
    ListField formList = new ListField(context, deptno);
    System.out.println("form list value:     " + formList.getSelectionExpression());
    System.out.println("form list items:     " + formList.getChildIteratorExpression());

    // The table's value names EmpView1, the tree binding added above, and its var gives the row
    // variable that getIteratorVar returns.
    String page = "<page><table value=\"#{bindings.EmpView1.collectionModel}\" var=\"row\"><column/></table></page>";
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Node column = factory.newDocumentBuilder()
      .parse(new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8)))
      .getElementsByTagName("column").item(0);
    ListField columnList = new ListField(context, mgr);
    // This switches the list into table mode: a new list binding is created and the primary rule
    // maps Mgr to its id.
    columnList.configureModelFromView(column);
    String row = columnList.getIteratorVar();
    // The value goes through the row, as in #{row.bindings.Mgr.inputValue}, while the label and
    // required hints go through the table binding.
    System.out.println("column list value:   " + columnList.getSelectionExpression(row));
    System.out.println("column list label:   " + columnList.getLabelExpression(row));
    System.out.println("column list required: " + columnList.getRequiredExpression());

    // The tree binding comes first because it was added first; any bindings the providers created
    // follow it.
    for (ControlBinding binding : pageDef.getControlBindings()) {
      System.out.println("binding:             " + binding.getId() + " (" + binding.getClass().getSimpleName() + ")");
    }
    System.out.println("primary rule:        " + primaryRule.getAttrNamesAndBinds());
    System.out.println("editor opened for:   " + context.getEditedBindings().size() + " bindings");
  }
}
