package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.adfdt.view.unified.binding.util.PropertyGenerationUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Default implementation for both SingleSelectionModelProvider and
 * MultiSelectionModelProvider.
 */
public abstract class ADFSelectionModelProvider extends ADFBaseProvider {

  /**
   * Class constructor without a bound attribute and without MRU support.
   */
  public ADFSelectionModelProvider(final ADFDesignTimeContext dtContext,
                                   DataControl dataControl,
                                 NamedDefinition dataControlDefinition) {
    // Creates a provider with no bound attribute and with MRU support turned off.
    this(dtContext, dataControl, dataControlDefinition, null, false);
  }


  /**
   * Class constructor.
   * @param dtContext 
   * @param dataControl
   * @param dataControlDefinition
   * @param boundAttributeId - if used in the context where the selection is already
   *  mapped to an attribute which is a string or primitive, such a 
   *  bool, date, enum, etc
   * @param supportsMRU - implies that the control EL binding implies an MRU (children) is used and support for updating
   *                      is support on bound attributes
   * @see #_supportsMRU
   */
  public ADFSelectionModelProvider(final ADFDesignTimeContext dtContext, DataControl dataControl,
                                 NamedDefinition dataControlDefinition,
                                 String boundAttributeId,
                                 boolean supportsMRU) {
    super(dtContext, dataControl);
    _definition = dataControlDefinition;
    _attributeId = boundAttributeId; 
    _supportsMRU = supportsMRU;
  }

  /**
   * A column parent supplies the attribute, root accessor and table prefix; other parents leave
   * the provider in form mode.
   */
  public void initializeFromParent(ModelProvider parent) {
    // this will generally be a ColumnModelProvider - if
    // below Table parent 
    if (parent instanceof ColumnModelProvider) {
      ColumnModelProvider colProvider = (ColumnModelProvider)parent;
      _attributeId = colProvider.getAttributeId();
      _rootAccessorId = colProvider.getRootAccessorId();
      _tableBindingPrefix = colProvider.getTableBindingPrefix();
    }      
  }
  
  /**
   * Always returns true. Table context is wired only when a parent table, its table provider and
   * an ADF column model are all found. Otherwise the provider stays in form mode.
   */
  public boolean configureModelFromView(Node insertParent) {
    Element table = getParentTable(insertParent);
    boolean okay = true;
    // return immediately when not in a table context
    if (table == null) {
      return okay;
    }
    // The table's value expression names the table binding used to look up its provider.
    String value = table.getAttributeNS(null, "value");
    String bindingId = 
        ExpressionUtils.getBindingIdFromExpression(value);
    TableModelProvider tableProvider = 
        getTableModelProvider(getDTContext(), getDTBaseBindingContainer(), 
                              bindingId);
    if (tableProvider == null) {
      return okay;
    } else {
      // Wire the model to be table context aware
      // (PropertyPrefix, rootAccessorId, etc)
      VariableDefinition definition = (VariableDefinition)_definition;
      ColumnModelProvider colProviderBase =
        tableProvider.getBaseColumnModelBinding(definition);
      if ((colProviderBase != null) && 
          (colProviderBase instanceof ADFColumnModelProvider)) {
        ADFColumnModelProvider colProvider =
          (ADFColumnModelProvider)colProviderBase;
        this._tableBindingPrefix = colProvider.getTableBindingPrefix();
        this._attributeId = colProvider.getAttributeId();
        this._rootAccessorId = colProvider.getRootAccessorId();
        // If the definition is a list, we'll just handle directly via standard model
        // too (e.g., listOfLOVs)
        if (!JSR227Util.hasDefaultBindingType(definition,  DefaultBindingFactory.LIST) ) {
          // Defers creating the selection binding until the column model updates its primary rule.
          // At that point the attribute is mapped to a new unpopulated binding, and the flag makes
          // the first expression request run the editor through ensureBindingConfigured.
          colProvider.__setHierUpdateStrategy(new ADFColumnModelProvider.UpdateHierStrategy() {
            @Override
            public void updatePrimaryRule(CtrlHierTypeBinding primaryRule) {
              // Here we are basically updating contributing hier binding to for
              // the case where we have a bindable field for the selection destination,
              primaryRule.addOrSetAttrNameAndBinds(_attributeId, 
                                                       getOrCreateUnpopulatedBinding().getId()); 
                // Set a flag indicating that we need to populate the selection binding
                _bindingRequiresPopulation = true;
              }
            });
        }
        // The update strategy is installed before this call so that it is in place when the column
        // model is initialized.
        tableProvider.initializeColumnModel(colProvider);
        String itorVar = table.getAttributeNS(null, "var");
        // An absent var attribute reads as an empty string in DOM, so it leaves the iterator
        // variable null. A present value is trimmed.
        if ((itorVar != null) && (!"".equals(itorVar))) {
          _tableIteratorVar = itorVar.trim(); 
        }
      }
    }
    return okay;
  }

  /**
   * Get the parent table for the component if in table-context.
   * Returned element will be the real column component, not the stamped
   * subcomponent.
   * @param insertParent
   */
  protected abstract Element getParentTable(Node insertParent);  

  /**
   * Get the table model provider for the table binding with the given id,
   * or null if there is none.
   */
  protected abstract TableModelProvider getTableModelProvider(ADFDesignTimeContext dTContext, 
                        PageDefinition dTBindings, String bindingId);


  /**
   * Get EL Binding expression to selection bindiung.  Should be used by generators
   * for a simple field case (e.g., form or navigation).
   */
  public String getSelectionExpression() {
    // Without a base expression every getter below may create the control binding as a side
    // effect.
    return _createExpression("inputValue");
  }

  public String getSelectionExpression(String baseExpr) {
    return _createExpression(baseExpr, "inputValue");
  }

  /**
   * Get EL Binding expression to access expression for linked list binding iterator
   * if any list-binding is defined.
   */  
  public String getChildIteratorExpression() {
    return _createExpression("items");
  }

  public String getChildIteratorExpression(String baseExpr) {
    return _createExpression(baseExpr, "items");
  }
  
  /**
   * Get the EL expression for accessing the validator.
   * @return EL expression to resolve to the validator field
  */
  public String getValidatorExpression() {
    return _createExpression("validator");
  }

  public String getValidatorExpression(String baseExpr) {
    return _createExpression(baseExpr, "validator");
  }
    
  /**
   * Get the EL expression for accessing the label.
   * @return EL expression to resovle to label/prompt
  */
  public String getLabelExpression() {
    return _createExpression("label");
  }

  public String getLabelExpression(String baseExpr) {
    return _createExpression(baseExpr, "label");
  }
    
  /**
   * Get the EL expression for determining if the selection is mandatory
   * @return EL Expression to resolve to boolean for whether field is mandatory
   */
  public String getRequiredExpression() {
    // In table context only the pending population runs. In form context this call may create the
    // control binding as a side effect.
    if (_tableBindingPrefix != null) {
      ensureBindingConfigured();
      return PropertyGenerationUtils.buildHintProperty(
            _tableBindingPrefix, _attributeId, _rootAccessorId, "mandatory");
    } else {
      return PropertyGenerationUtils.buildBaseHintProperty
            (_getOrCreateControlBinding().getId(), "mandatory");
    }    
  }
  
  
  /**
   * Get the EL expression for accessing the tooltip description.
   * @return EL expression to resovle to the tooltip
  */
  public String getShortDescExpression() {
    if (_tableBindingPrefix != null) {
      ensureBindingConfigured();
      return PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix,
                                  _attributeId, _rootAccessorId, "tooltip");
    } else {
      return PropertyGenerationUtils.buildBaseHintProperty
                (_getOrCreateControlBinding().getId(), "tooltip");
    }    
  }
  
  /**
   * Create an EL expression which checks if the field should be rendered
   * in the current context, or null if the field should have the rendered
   * attribute omitted.
   * 
   * @param baseExpression
   * @return 
   */
  public String getRenderedExpression(String baseExpression) {
    // Generate an expression that checks that the underlying
    // attribute is not null.
    // 
    return (_rootAccessorId != null) && (baseExpression != null) ?
      ExpressionUtils.createExpression(                                         
        ExpressionUtils.createPropertyExpression(baseExpression,
          _rootAccessorId) + " != null") 
          : null ;
  }
  
  /**
   * Call to determine if the binding is bound to current row of an iterator.
   * 
   * @return true if part of table binding case, false otherwise
   */
  public boolean isBoundToIterator() {
    // True only after a column parent or configureModelFromView has supplied a table prefix.
    return _tableBindingPrefix != null;
  }

  
  public String getIteratorVar() {
    // Null outside table context or when the table has no non-empty var attribute.
    return _tableIteratorVar;
  }
  
  /**
   * Determine whether the binding needs to be populated through the binding editor.
   */
  public boolean requiresEditorPopulation() {
    // The ignore flag is checked first, so it overrides the list-type check.
    if (_ignorePopulation) {
      return false;
    } else if ((_definition instanceof VariableDefinition) && 
               (JSR227Util.hasDefaultBindingType((VariableDefinition)_definition, DefaultBindingFactory.LIST))) {
      // Definitions with a default list binding type need no editor population
      return false;
    }    
    return true;
  }

  /**
   * Call this to indicate that you do NOT want to allow the populateSelection()
   * of the binding to take place by setting it to true (default = false).
   * This is useful in the case where you want to create the binding,
   * and then do additional processing before allowing populate popup to run.
   */
  public void setIgnorePopulation(boolean ignorePopulation) {
    _ignorePopulation = ignorePopulation;
  }
  
   /**
   * Util that allows delayed population (selection) of list binding,
   * allowing client to populate (e.g., launch ListBindingEditor) when convenient.
   */  
  public void populateSelection() {
    // Only bindings with a custom edit dialog need the popup
    if (_binding.hasCustomDialog()) {
      // TODO: Consider genericsalizing how we integrate with client 
      // for this case
        boolean ok = getDTContext().launchBindingEditor(_binding);
        // If the editor is not confirmed, the create-or-bind operation is cancelled.
        if (!ok) {
          ADFBindingUtils.cancelCreateOrBind();
        }
    }
  }
  
  /**
   * Call this method if you simply want to do list binding creation without popup.
   */
  public ControlBinding getOrCreateUnpopulatedBinding() {
    // Used by the hierarchy update strategy to create the binding without launching the editor.
    return _getOrCreateControlBinding(false);
  }
  
  /**
   * Runs the editor at most once per pending request. The flag is cleared even when no population
   * is needed or the editor is declined.
   */
  protected void ensureBindingConfigured() {
    if (_bindingRequiresPopulation) {
      // Now execute the popup for the list binding
      if (requiresEditorPopulation()) {
        populateSelection();
      }
      // In either case, be sure not to try and do
      // this again for this instance
      _bindingRequiresPopulation = false;
    }
  }

    ////////////////////////////////////////////////////////////////////////////
    //  Protected Interface
    ////////////////////////////////////////////////////////////////////////////

  protected BindingInfo getSelectionBindingInfo() {
    // Defaults to a list binding; subclasses may supply another binding type.
    return DefaultBindingFactory.LIST;
  }
  
    

  protected ControlBinding getControlBinding() {
    return _getOrCreateControlBinding();
  }

  protected String getTableDrivenAttributeId() {
    return _attributeId;
  }

  private String _createExpression(String toFetch) {
    return _createExpression(null, toFetch);
  }
  
  /**
   * A non-null base expression means a table-bound field: the expression is built from the column
   * attribute and no control binding is created. Without one, the control binding is created on
   * demand, which may open the editor.
   */
  private String _createExpression(String baseExpr, String toFetch) {
    if (baseExpr != null) {
      // We are dealing with a table-bound primitive - so build the expression from
      // the base expression, attribute id and desired property
      ensureBindingConfigured();
      return PropertyGenerationUtils.buildColumnAttributeExpression(baseExpr, _attributeId, _rootAccessorId, toFetch);
    } else {
      // Otherwise just resolve to a binding EL expression
      return ExpressionUtils.createBaseExpression(_getOrCreateControlBinding().getId(), toFetch);
    }   
  }  

  /**
   * Creates the binding with population if needed, then also runs any population left pending by
   * the hierarchy update strategy.
   */
  private ControlBinding _getOrCreateControlBinding() {
    ControlBinding binding = _getOrCreateControlBinding(true);
    ensureBindingConfigured();
    return binding;
  }
  
  private ControlBinding _getOrCreateControlBinding(boolean populateBinding) {
    // The binding is created once and cached; later calls return it whatever populateBinding says.
    // A binding first created unpopulated is therefore populated only through the pending flag.
    if (_binding == null) {
      BindingInfo bindingInfo = getSelectionBindingInfo(); 
      if (createUniqueBinding()) {
        _binding = createUniqueControlBinding(_definition, getSelectionBindingInfo());
      } else {
        _binding = createControlBinding(_definition, getSelectionBindingInfo());
      }
      // The MRU setting applies only when the created binding is a CtrlList.
      if (_binding instanceof CtrlList) {
        ((CtrlList)_binding).setSupportsMRU(_supportsMRU);
      }
      // For the LIST binding info the binding is cast to CtrlList. A subclass that returns LIST
      // from getSelectionBindingInfo must therefore get a CtrlList from the factory.
      if (DefaultBindingFactory.LIST.equals(bindingInfo)) {
        // TODO: Ideally this would get integrated into DM proper
        ((CtrlList)_binding).setSelectItemValueMode("ListObject");
      }
      // Invoke the popup now to populate, if needed
      if (populateBinding) {
        if (requiresEditorPopulation()) {
          populateSelection();
        }
      }
    }
    return _binding;
  }

  private final NamedDefinition _definition;
  private ControlBinding _binding;
  
  private String _attributeId;
  private String _rootAccessorId;
  
  private String _tableIteratorVar;
  private String _tableBindingPrefix;
    
  /**
   * Indicate that this popup mode haas been explicitily
   * configured to support MRU.
   */
  private boolean _supportsMRU;

  /**
   * Flag indicating if the binding we have obtained needs population via popup.
   */
  private boolean _bindingRequiresPopulation = false;

  // Allow configuration to ignore the edit population of a list binding
  private boolean _ignorePopulation = false;
}
