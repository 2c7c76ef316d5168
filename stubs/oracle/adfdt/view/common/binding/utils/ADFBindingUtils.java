// Stand-in for the design-time host: binding helpers of its view layer.
package oracle.adfdt.view.common.binding.utils;

import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

public class ADFBindingUtils {

  /**
   * The row structure of an accessor or method-return definition.
   */
  public static StructureDefinition getStructureDefinition(NamedDefinition definition) {
    return definition.getStructure();
  }

  /**
   * Stands in for the host cancelling the current create-or-bind: counts the cancellations.
   */
  public static void cancelCreateOrBind() {
    _cancelCount++;
  }

  /**
   * How many times a create-or-bind was cancelled.
   */
  public static int getCancelCount() {
    return _cancelCount;
  }

  private static int _cancelCount = 0;
}
