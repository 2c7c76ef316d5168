// Stand-in for the design-time host: a method action binding of a page definition.
package oracle.adfdt.model.objects;

/**
 * An action binding that calls the named method.
 */
public class CtrlAction {

  public CtrlAction(String methodName) {
    _methodName = methodName;
  }

  public String getMethodName() {
    return _methodName;
  }

  private final String _methodName;
}
