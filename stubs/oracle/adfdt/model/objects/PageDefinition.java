// Stand-in for the design-time host: the page definition of the page being edited.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The control bindings of a page, found by id.
 */
public class PageDefinition {

  public void addControlBinding(ControlBinding binding) {
    _controlBindings.add(binding);
  }

  /**
   * The control binding with the given id, or null.
   */
  public ControlBinding findControlBinding(String id) {
    for (ControlBinding binding : _controlBindings) {
      if (binding.getId().equals(id)) {
        return binding;
      }
    }
    return null;
  }

  public List<ControlBinding> getControlBindings() {
    return _controlBindings;
  }

  private final List<ControlBinding> _controlBindings = new ArrayList<ControlBinding>();
}
