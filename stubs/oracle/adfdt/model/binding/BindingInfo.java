// Stand-in for the design-time host: a kind of control binding.
package oracle.adfdt.model.binding;

/**
 * A kind of control binding, known by its name.
 */
public class BindingInfo {

  public BindingInfo(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  private final String _name;
}
