package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.view.common.binding.provider.ModelProvider;

/**
 * The model of one attribute shown in a column of a table.
 */
public interface ColumnModelProvider extends ModelProvider {

  /**
   * The EL prefix of the table's binding, e.g. bindings.EmpView1.
   */
  String getTableBindingPrefix();

  /**
   * The id of the attribute the column shows.
   */
  String getAttributeId();

  /**
   * The accessor the attribute is reached through from the table's row, or null.
   */
  String getRootAccessorId();
}
