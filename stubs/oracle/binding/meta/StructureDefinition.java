// Stand-in for the design-time host: the data-control metadata of a row type.
package oracle.binding.meta;

/**
 * A row type, known by its full name (e.g. model.EmpView), which is what a tree binding rule
 * names as its view definition.
 */
public class StructureDefinition extends NamedDefinition {

  public StructureDefinition(String fullName) {
    super(fullName.substring(fullName.lastIndexOf('.') + 1), 0, null, null);
    _fullName = fullName;
  }

  @Override
  public String getFullName() {
    return _fullName;
  }

  private final String _fullName;
}
