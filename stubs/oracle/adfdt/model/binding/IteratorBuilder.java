// Stand-in for the design-time host: how an iterator binding refers to a definition.
package oracle.adfdt.model.binding;

import oracle.binding.meta.NamedDefinition;

public class IteratorBuilder {

  /**
   * The definition's full name without the leading data-control segment
   * (AppModuleDataControl.EmpView1 gives EmpView1).
   */
  public static String getIteratorModelReference(NamedDefinition definition) {
    String fullName = definition.getFullName();
    return fullName.substring(fullName.indexOf('.') + 1);
  }
}
