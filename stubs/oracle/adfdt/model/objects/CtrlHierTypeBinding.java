// Stand-in for the design-time host: a rule of a tree binding.
package oracle.adfdt.model.objects;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tree binding rule for one view definition: its attribute names, each with the id of the
 * binding it binds to (or null).
 */
public class CtrlHierTypeBinding {

  public CtrlHierTypeBinding(String viewDefName) {
    _viewDefName = viewDefName;
  }

  public String getViewDefName() {
    return _viewDefName;
  }

  /**
   * Adds the attribute name if absent, and records the binding it binds to.
   */
  public void addOrSetAttrNameAndBinds(String attrName, String bindingId) {
    _attrNamesAndBinds.put(attrName, bindingId);
  }

  /**
   * The attribute names in the order added, each with the binding id it binds to.
   */
  public Map<String, String> getAttrNamesAndBinds() {
    return _attrNamesAndBinds;
  }

  private final String _viewDefName;
  private final Map<String, String> _attrNamesAndBinds = new LinkedHashMap<String, String>();
}
