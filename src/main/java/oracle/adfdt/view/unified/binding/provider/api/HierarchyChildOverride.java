package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;

/**
 * Claims the fields generated inside elements of one name and namespace, and tells how they are
 * bound there. Registered through java.util.ServiceLoader.
 */
public interface HierarchyChildOverride {

  /**
   * The local name of the element this override claims.
   */
  String getLocalName();

  /**
   * The namespace of the element this override claims.
   */
  String getNamespace();

  /**
   * Describes how a field for the given attribute is bound inside the claimed element, or
   * returns null to leave it alone.
   */
  HierarchyChildDescriptor createDescriptor(ADFDesignTimeContext dtContext, PageDefinition pageDefinition,
                                            PrimitiveModelProvider provider, VariableDefinition definition,
                                            Element element);

  /**
   * How a field is bound inside a claimed element.
   */
  class HierarchyChildDescriptor {

    /**
     * @param bindingPrefix the EL prefix of the binding the element is bound to
     * @param attributeId the id of the attribute the field shows
     * @param rootAccessorId the accessor the attribute is reached through, or null
     * @param componentVariable the variable the element gives each of its rows
     */
    public HierarchyChildDescriptor(String bindingPrefix, String attributeId, String rootAccessorId,
                                    String componentVariable) {
      _bindingPrefix = bindingPrefix;
      _attributeId = attributeId;
      _rootAccessorId = rootAccessorId;
      _componentVariable = componentVariable;
    }

    public String getBindingPrefix() {
      return _bindingPrefix;
    }

    public String getAttributeId() {
      return _attributeId;
    }

    public String getRootAccessorId() {
      return _rootAccessorId;
    }

    public String getComponentVariable() {
      return _componentVariable;
    }

    private final String _bindingPrefix;
    private final String _attributeId;
    private final String _rootAccessorId;
    private final String _componentVariable;
  }
}
