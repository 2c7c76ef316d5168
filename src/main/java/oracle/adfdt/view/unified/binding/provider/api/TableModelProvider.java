package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.VariableDefinition;

/**
 * The model of a table bound to a tree binding of the page.
 */
public interface TableModelProvider extends ModelProvider {

  /**
   * The column model of the given attribute under this table.
   */
  ColumnModelProvider getBaseColumnModelBinding(VariableDefinition definition);

  /**
   * Has the column take its place in the table's binding.
   */
  void initializeColumnModel(ColumnModelProvider column);
}
