// Stand-in for the design-time host: a method iterator binding of a page definition.
package oracle.adfdt.model.objects;

/**
 * An iterator over the result of the method that its action calls.
 */
public class MethodIteratorBinding extends IteratorBinding {

  public MethodIteratorBinding(CtrlAction methodAction) {
    super(null);
    _methodAction = methodAction;
  }

  public CtrlAction getMethodAction() {
    return _methodAction;
  }

  private final CtrlAction _methodAction;
}
