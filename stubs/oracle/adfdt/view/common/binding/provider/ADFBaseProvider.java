// Stand-in for the design-time host: the base of the model providers it loads.
package oracle.adfdt.view.common.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.NamedDefinition;

/**
 * Gives a provider its design-time context and page definition, and makes control bindings
 * there for a data-control definition.
 */
public abstract class ADFBaseProvider implements ModelProvider {

  public ADFBaseProvider(ADFDesignTimeContext dtContext, DataControl dataControl) {
    // The data control is not read by this stand-in.
    _dtContext = dtContext;
  }

  public ADFDesignTimeContext getDTContext() {
    return _dtContext;
  }

  /**
   * The page definition of the context's page.
   */
  public PageDefinition getDTBaseBindingContainer() {
    return _dtContext.getPageDefinition();
  }

  /**
   * Whether bindings are made unique and kept out of the page definition; false unless set.
   */
  public boolean createUniqueBinding() {
    return _createUniqueBinding;
  }

  public void setCreateUniqueBinding(boolean createUniqueBinding) {
    _createUniqueBinding = createUniqueBinding;
  }

  public ControlBinding createControlBinding(NamedDefinition definition, BindingInfo bindingInfo) {
    return createControlBinding(definition, bindingInfo, null);
  }

  /**
   * Makes a binding of the given kind for the definition and adds it to the page definition.
   * The iterator the binding would use is not modelled here.
   */
  public ControlBinding createControlBinding(NamedDefinition definition, BindingInfo bindingInfo,
                                             IteratorBinding iteratorBinding) {
    ControlBinding binding = createUniqueControlBinding(definition, bindingInfo, iteratorBinding);
    getDTBaseBindingContainer().addControlBinding(binding);
    return binding;
  }

  public ControlBinding createUniqueControlBinding(NamedDefinition definition, BindingInfo bindingInfo) {
    return createUniqueControlBinding(definition, bindingInfo, null);
  }

  /**
   * Makes a binding of the given kind for the definition, its id the definition's name made
   * unique in the page definition (Ename, Ename1, ...), without adding it there.
   */
  public ControlBinding createUniqueControlBinding(NamedDefinition definition, BindingInfo bindingInfo,
                                                   IteratorBinding iteratorBinding) {
    PageDefinition pageDefinition = getDTBaseBindingContainer();
    String id = definition.getName();
    for (int i = 1; pageDefinition.findControlBinding(id) != null; i++) {
      id = definition.getName() + i;
    }
    return DefaultBindingFactory.LIST.equals(bindingInfo) ? new CtrlList(id) : new ControlBinding(id);
  }

  private final ADFDesignTimeContext _dtContext;
  private boolean _createUniqueBinding = false;
}
