// Stand-in for the design-time host: the data-control metadata of an attribute.
package oracle.binding.meta;

/**
 * An attribute of a row type, with its Java type and the name of the binding kind it defaults
 * to (e.g. a list binding for an attribute with a list of values), if any.
 */
public class VariableDefinition extends NamedDefinition {

  public VariableDefinition(String name, String javaTypeString, NamedDefinition parent,
                            String defaultBindingType) {
    // An attribute is neither an accessor (40) nor a method return (100).
    super(name, 0, parent, null);
    _javaTypeString = javaTypeString;
    _defaultBindingType = defaultBindingType;
  }

  public String getJavaTypeString() {
    return _javaTypeString;
  }

  /**
   * The name of the binding kind this attribute defaults to, or null.
   */
  public String getDefaultBindingType() {
    return _defaultBindingType;
  }

  private final String _javaTypeString;
  private final String _defaultBindingType;
}
