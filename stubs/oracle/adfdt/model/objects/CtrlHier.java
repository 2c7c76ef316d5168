// Stand-in for the design-time host: a tree binding of a page definition.
package oracle.adfdt.model.objects;

import java.util.List;

/**
 * A tree binding: its rules (the first is the primary rule) and the iterator it uses, if any.
 */
public class CtrlHier extends ControlBinding {

  public CtrlHier(String id, IteratorBinding iteratorBinding, List<CtrlHierTypeBinding> typeBindings) {
    super(id);
    _iteratorBinding = iteratorBinding;
    _typeBindings = typeBindings;
  }

  public List<CtrlHierTypeBinding> getTypeBindings() {
    return _typeBindings;
  }

  public IteratorBinding getIteratorBinding() {
    return _iteratorBinding;
  }

  private final IteratorBinding _iteratorBinding;
  private final List<CtrlHierTypeBinding> _typeBindings;
}
