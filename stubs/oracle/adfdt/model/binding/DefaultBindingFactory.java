// Stand-in for the design-time host: the kinds of control binding it makes.
package oracle.adfdt.model.binding;

/**
 * The attribute-values kind and the list kind (a list binding is a CtrlList).
 */
public class DefaultBindingFactory {

  public static final BindingInfo ATTRIBUTE_VALUES = new BindingInfo("attributeValues");
  public static final BindingInfo LIST = new BindingInfo("list");
}
