// Stand-in for the design-time host: a control binding of a page definition.
package oracle.adfdt.model.objects;

/**
 * A control binding known by its id; as made here, an attribute-values binding.
 */
public class ControlBinding {

  public ControlBinding(String id) {
    _id = id;
  }

  public String getId() {
    return _id;
  }

  /**
   * Whether this kind of binding has an editor of its own: not an attribute-values binding.
   */
  public boolean hasCustomDialog() {
    return false;
  }

  private final String _id;
}
