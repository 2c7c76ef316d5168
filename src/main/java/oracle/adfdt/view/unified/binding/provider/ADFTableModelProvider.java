package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.binding.meta.VariableDefinition;

/**
 * The model of a table bound to a tree binding of the page.
 */
public class ADFTableModelProvider implements TableModelProvider {

  public ADFTableModelProvider(CtrlHier treeBinding) {
    _treeBinding = treeBinding;
  }

  /**
   * A column model with the prefix bindings.&lt;tree binding id&gt; and the definition's name.
   */
  public ColumnModelProvider getBaseColumnModelBinding(VariableDefinition definition) {
    return new ADFColumnModelProvider(
      ExpressionUtils.createPropertyExpression(ExpressionUtils.ADF_BASE_BINDING, _treeBinding.getId()),
      definition.getName(), null);
  }

  /**
   * Has the column update the tree binding's primary rule (its first type binding).
   */
  public void initializeColumnModel(ColumnModelProvider column) {
    if (column instanceof ADFColumnModelProvider) {
      ((ADFColumnModelProvider)column).updatePrimaryRule(_treeBinding.getTypeBindings().get(0));
    }
  }

  private final CtrlHier _treeBinding;
}
