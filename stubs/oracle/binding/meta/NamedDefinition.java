// Stand-in for the design-time host: the data-control metadata of a named definition.
package oracle.binding.meta;

/**
 * A definition of a data control (the data control itself, an accessor, a method return ...),
 * named within its enclosing definition.
 */
public class NamedDefinition {

  /**
   * @param name the definition's own name
   * @param definitionType the kind of definition (40 an accessor, 100 a method return)
   * @param parent the enclosing definition, or null at the top
   * @param structure the row structure of an accessor or method return, else null
   */
  public NamedDefinition(String name, int definitionType, NamedDefinition parent,
                         StructureDefinition structure) {
    _name = name;
    _definitionType = definitionType;
    _parent = parent;
    _structure = structure;
  }

  public String getName() {
    return _name;
  }

  /**
   * The names from the top definition down to this one, joined with dots.
   */
  public String getFullName() {
    return (_parent == null) ? _name : _parent.getFullName() + "." + _name;
  }

  public int getDefinitionType() {
    return _definitionType;
  }

  public NamedDefinition getDefinitionParent() {
    return _parent;
  }

  /**
   * The row structure of an accessor or method return, or null.
   */
  public StructureDefinition getStructure() {
    return _structure;
  }

  private final String _name;
  private final int _definitionType;
  private final NamedDefinition _parent;
  private final StructureDefinition _structure;
}
