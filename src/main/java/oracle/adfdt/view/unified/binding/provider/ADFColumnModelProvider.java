package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;

/**
 * The column model of one attribute under a table bound to a tree binding.
 */
public class ADFColumnModelProvider implements ColumnModelProvider {

  /**
   * Updates the primary rule of the table's tree binding for a column.
   */
  public interface UpdateHierStrategy {
    void updatePrimaryRule(CtrlHierTypeBinding primaryRule);
  }

  /**
   * @param tableBindingPrefix the EL prefix of the table's binding, e.g. bindings.EmpView1
   * @param attributeId the id of the attribute the column shows
   * @param rootAccessorId the accessor the attribute is reached through, or null
   */
  public ADFColumnModelProvider(String tableBindingPrefix, String attributeId, String rootAccessorId) {
    _tableBindingPrefix = tableBindingPrefix;
    _attributeId = attributeId;
    _rootAccessorId = rootAccessorId;
  }

  public String getTableBindingPrefix() {
    return _tableBindingPrefix;
  }

  public String getAttributeId() {
    return _attributeId;
  }

  public String getRootAccessorId() {
    return _rootAccessorId;
  }

  /**
   * Replaces the default update of the primary rule.
   */
  public void __setHierUpdateStrategy(UpdateHierStrategy strategy) {
    _hierUpdateStrategy = strategy;
  }

  /**
   * Runs the update strategy when one is set; otherwise adds the attribute to the rule.
   */
  public void updatePrimaryRule(CtrlHierTypeBinding primaryRule) {
    if (_hierUpdateStrategy != null) {
      _hierUpdateStrategy.updatePrimaryRule(primaryRule);
    } else {
      primaryRule.addOrSetAttrNameAndBinds(_attributeId, null);
    }
  }

  private final String _tableBindingPrefix;
  private final String _attributeId;
  private final String _rootAccessorId;
  private UpdateHierStrategy _hierUpdateStrategy;
}
