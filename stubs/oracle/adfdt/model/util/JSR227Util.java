// Stand-in for the design-time host: helpers over the data-control metadata.
package oracle.adfdt.model.util;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.binding.meta.VariableDefinition;

public class JSR227Util {

  /**
   * True when the attribute names the given kind as its default binding kind.
   */
  public static boolean hasDefaultBindingType(VariableDefinition definition, BindingInfo bindingInfo) {
    return bindingInfo.getName().equals(definition.getDefaultBindingType());
  }
}
