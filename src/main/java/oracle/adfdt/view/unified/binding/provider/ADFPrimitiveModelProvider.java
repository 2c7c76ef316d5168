package oracle.adfdt.view.unified.binding.provider;

import java.util.Collection;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride;
import oracle.adfdt.view.unified.binding.provider.api.PrimitiveModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.adfdt.view.unified.binding.util.PrimitivesUtils;
import oracle.adfdt.view.unified.binding.util.PropertyGenerationUtils;
import oracle.adfdt.view.unified.binding.util.ProviderOverrides;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Unified model provider wrapping Primitive Attribute definitions,
 * providing unified view-specific behavior.
 */
public class ADFPrimitiveModelProvider extends ADFBaseProvider
    implements PrimitiveModelProvider {

  /**
   * Wraps a primitive attribute definition and builds the EL expressions a generated field needs,
   * both for a standalone field and for a column under a table binding.
   */
  public ADFPrimitiveModelProvider(final ADFDesignTimeContext dtContext,
                                   final DataControl dataControl,
                                   final NamedDefinition dataControlDefinition) {
    super(dtContext, dataControl);
    // Definitions that are not VariableDefinitions are dropped, so getDefinition then returns
    // null.
    _variableDefinition = (dataControlDefinition instanceof VariableDefinition) ? 
      (VariableDefinition) dataControlDefinition : null;
  }

  /**
   * Only a column parent supplies table context; any other parent leaves the provider in form
   * mode.
   */
  public void initializeFromParent(ModelProvider parent) {
    // this will generally be a ColumnModelProvider - if
    // below Table parent 
    if (parent instanceof ColumnModelProvider) {
      ColumnModelProvider colProvider = (ColumnModelProvider)parent;
      _tableBindingPrefix = colProvider.getTableBindingPrefix();
      _tableDrivenAttributeId = colProvider.getAttributeId();
      // Since this is case of our primitive being defined under a table parent
      // Track root accessor for table
      _tableDrivenRootAccessorId = colProvider.getRootAccessorId();
    }  
  }

  public String getJavaType() {
    _initialize();
    return _javaType;
  }

  public String getFormat() {
    _initialize();
    return _format;
  }

  public String getName() {
    _initialize();
    return _name;
  }

  /**
   * Does not call _initialize and depends only on the root accessor. Returns null unless both the
   * root accessor and the base expression are set; otherwise it returns an EL test that the
   * accessor property of the base is not null.
   */
  public String getRenderedExpression(String baseExpression) {
    // Generate an expression that checks that the underlying
    // attribute is not null.
    // 
    return (_tableDrivenRootAccessorId != null) && (baseExpression != null) ?
      ExpressionUtils.createExpression(                                         
        ExpressionUtils.createPropertyExpression(baseExpression,
          _tableDrivenRootAccessorId) + " != null") 
          : null ;
  }

  // TODO: Maybe we do want to resolve through the MRU for label?
  public String getLabelExpression() {
    _initialize();
    return _labelExpression;
  }

  /**
   * Get the EL binding expression to determine whether the created item is disabled.
   * @return
   */
  public String getDisabledExpression() {
    _initialize();
    return _disabledExpression;
  }

  /**
   * Get the EL binding expression to determine whether the created item is require.
   * @return
   */
  public String getRequiredExpression() {
    _initialize();
    return _requiredExpression;
  }

  /**
   * Get the EL binding expression to determine the column width for the created item.
   * @return
   */
  public String getColumnsExpression() {
    _initialize();
    return _columnsExpression;
  }

  /**
   * Get the EL binding expression to determine the maximum length allowed for the created item.
   * @return
   */
  public String getMaxLengthExpression() {
    _initialize();
    return _maxlengthExpression;
  }

  /**
   * Get the EL binding expression to determine the short description for the created item.
   * @return
   */
  public String getShortDescExpression() {
    _initialize();
    return _shortDescExpression;
  }

  /**
   * Create an EL binding expression to fetch the attribute-specific validator instance 
   * for the field representing this Primitive in a Table or Form context.
   */
  /*
   * TODO: Consider putting this into generator API in some form
   */
  public String createValidatorBindingExpression(String baseExpression) {
    _initialize();
    return PropertyGenerationUtils.buildColumnAttributeExpression(baseExpression, 
                      _bindingId, _tableDrivenRootAccessorId, "validator");
  }

  /**
   * Get the EL binding expression to fetch the validator of this
   * provider's binding.
   */
  public String getValidatorBindingExpression() {
    _initialize();
    return _validatorBindingExpression;
  }  

  /**
   * Create an EL expression that will fetch the current value of this
   * attribute (e.g., for a primitives) in a field context, such
   * as a column in a table.
   * 
   * @param baseExpression - base EL Expression for parent
   * @return appropriate EL Expression to fetch value
   *         
   */
  public String createCurrentExpression(String baseExpression) {
    _initialize();
    return PropertyGenerationUtils.buildColumnAttributeExpression(
              baseExpression, _bindingId, _tableDrivenRootAccessorId, _VALUE_PROPERTY);
  }
  
  /**
   * DEPRECATED - use {@code ADFPrimitiveModelProvider#createCurrentExpression} instead.
   * Create a binding expression to get the current value, nested
   * below the given base expression.
   * 
   * @param baseExpression - base EL Expression for parent
   * @return nested binding-based EL Expression 
   * @deprecated
   */
  @Deprecated
  public String createReadOnlyCurrentExpression(String baseExpression) {
    // With a root accessor this is the same as createCurrentExpression; otherwise the binding id
    // is nested directly under the base expression.
    _initialize();
    if (_tableDrivenRootAccessorId != null) {
      // default to main impl
      return createCurrentExpression(baseExpression);
    }
    // Otherwise nest the binding id below the base expression
    return ExpressionUtils.createExpression(baseExpression, _bindingId);
  }  
  
  

  public String getCurrentExpression() {
    _initialize();
    return _expression;
  }

  public boolean isDate() {
    _initialize();
    return _isDate;
  }

  public boolean isNumber() {
    _initialize();
    return _isNumber;
  }

  /**
   * @return the variable definition, or null if none was given
   */
  public NamedDefinition getDefinition() {
    return _variableDefinition;
  }

  /**
   * Only supported in Table case, where it is bound directly against
   * a rowCurrency iterator.
   */
  public boolean isBoundToRowCurrency() {
    // True only once a column parent or a hierarchy override has supplied a table binding prefix.
    return _tableBindingPrefix != null;
  }

  public String getDiscoveredIteratorVariable() {
    // Set only by a matching hierarchy override; null otherwise.
    return _iteratorVar;
  }  
  
  public boolean configureModelFromView(Node insertParent) {
          
    // With no registered overrides the model is left as it is.
    Collection<HierarchyChildOverride> hierOvs = ProviderOverrides.getHierarchyChildOverrides();
    if (!hierOvs.isEmpty()) {
      int iterCount = 0;
      HierarchyChildOverride.HierarchyChildDescriptor hcod = null;
      Node currentInsertRoot = insertParent;
      // Walks up from insertParent through at most 12 nodes, insertParent included. Non-element
      // nodes still count toward the 12. The walk stops at the first element whose local name and
      // namespace match an override that returns a non-null descriptor.
      while((currentInsertRoot != null) && (iterCount++ < 12) && (hcod == null)) {
        if (Node.ELEMENT_NODE == currentInsertRoot.getNodeType()) {
          Element currentInsertElem = (Element)currentInsertRoot;
          for (HierarchyChildOverride co : hierOvs) {
            if (co.getLocalName().equals(currentInsertElem.getLocalName()) &&
                co.getNamespace().equals(currentInsertElem.getNamespaceURI())) {
              HierarchyChildOverride.HierarchyChildDescriptor descriptor =
                  co.createDescriptor(getDTContext(), getDTBaseBindingContainer(), 
                    this, _variableDefinition, currentInsertElem);
                if (descriptor != null) {
                  // We found an override for our parent - configure according to the descriptor
                  // and break out of loop
                  hcod = descriptor;
                  // Leaves only the override loop; the outer loop then ends because hcod is set,
                  // so no further ancestor is checked.
                  break;
                }
            }
          }  
        }
        // Ascend up parents
        currentInsertRoot = currentInsertRoot.getParentNode();
      }
          
      // A matching override replaces any table context set earlier by initializeFromParent and
      // also supplies the iterator variable.
      if (hcod != null) {
        // Now actually configure the model according to the
        // override
        _tableBindingPrefix = hcod.getBindingPrefix();
        _tableDrivenAttributeId = hcod.getAttributeId();
        _tableDrivenRootAccessorId = hcod.getRootAccessorId();
        _iteratorVar = hcod.getComponentVariable();
      }      
    }    
    
    // Always reports success, whether or not an override matched.
    return true;
  }

  public void setDiscoveredBindingId(String bindingId) {
    _discoveredBindingId = bindingId;
  }
  
  /**
   * Runs once: the binding id and every cached expression are fixed on the first getter call.
   * initializeFromParent, configureModelFromView and setDiscoveredBindingId must run before any
   * getter, or their table context or binding id is ignored.
   */
  private void _initialize() {
    if (_isInitialized)
      return;

    
    // Create the actual control binding regardless whether in table or form context
    // so that when first column removed in table case, binding remains intact
    if (_tableBindingPrefix == null) {
      // A discovered id is reused as is and no control binding is created. Outside the form case
      // (table prefix set) the discovered id is ignored.
      if (_discoveredBindingId != null) {
        // We have discovered a binding associated with this attribute, so take it as ours and 
        // avoid creating a new one
        _bindingId = _discoveredBindingId;
      } else {
        ControlBinding binding = null;
        if (createUniqueBinding()) {
        // A local variable is being used inside the component and not mapped to a
        // tree attribute binding.  As such we need to create a unique, non-reusable
        // binding not contributed to the binding container
        binding = createUniqueControlBinding(_variableDefinition, DefaultBindingFactory.ATTRIBUTE_VALUES, _iteratorBinding);
        } else {
           binding = 
                      createControlBinding(_variableDefinition, DefaultBindingFactory.ATTRIBUTE_VALUES, _iteratorBinding);
        }
        // In the table case no control binding is created; the binding id is the column's
        // attribute id instead.
        _bindingId = binding.getId();
      }
    } else {
      // we are dealing with table bindings, where the attribute itself
      // is bound to a column
      _bindingId = _tableDrivenAttributeId;
    }
    
    // Without a variable definition, the java type, name and format stay null, and isDate and
    // isNumber stay false.
    if (_variableDefinition != null) {
      _javaType = _variableDefinition.getJavaTypeString();
      _name = _variableDefinition.getName();
      _fixFormat();
      _isDate = PrimitivesUtils.isDateType(_javaType);
      _isNumber = PrimitivesUtils.isNumberType(_javaType);
      if (_tableBindingPrefix != null) {
        // In the table case the format hint goes through the table prefix and root accessor, not
        // through the binding alone.
        _format = PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, 
                _bindingId, _tableDrivenRootAccessorId, "format");
      }
      else {
        _format = ExpressionUtils.createBaseExpression(_bindingId, "format");
      }
    }
    if (_tableBindingPrefix == null) {
      _expression = ExpressionUtils.createBaseExpression(_bindingId, _VALUE_PROPERTY);
      _labelExpression = 
          PropertyGenerationUtils.buildBaseHintProperty(_bindingId, _LABEL_PROPERTY);
      _requiredExpression = 
          PropertyGenerationUtils.buildBaseHintProperty(_bindingId, _REQUIRED_PROPERTY);
      _columnsExpression = 
          PropertyGenerationUtils.buildBaseHintProperty(_bindingId, _COLUMNS_PROPERTY);
      _maxlengthExpression = 
          PropertyGenerationUtils.buildBaseHintProperty(_bindingId, _PRECISION_PROPERTY);
      _shortDescExpression = 
          PropertyGenerationUtils.buildBaseHintProperty(_bindingId, _TOOLTIP_PROPERTY);
    } else {
      // In the table case the value expression is the bare binding id with no inputValue suffix,
      // unlike the form case above.
      _expression = ExpressionUtils.createBaseExpression(_bindingId);
      _labelExpression = 
          PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _bindingId, 
            _tableDrivenRootAccessorId, _LABEL_PROPERTY);
      _requiredExpression = 
          PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _bindingId,
            _tableDrivenRootAccessorId, _REQUIRED_PROPERTY);
      _columnsExpression = 
          PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _bindingId,
            _tableDrivenRootAccessorId, _COLUMNS_PROPERTY);
      _maxlengthExpression = 
          PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _bindingId, 
            _tableDrivenRootAccessorId, _PRECISION_PROPERTY);
      _shortDescExpression = 
          PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _bindingId,
            _tableDrivenRootAccessorId, _TOOLTIP_PROPERTY);
    }
    // Validator and disabled expressions are built on the binding id in both cases. Disabled is
    // the inverse of the updateable property.
    _validatorBindingExpression = ExpressionUtils.createBaseExpression(_bindingId, _VALIDATOR_PROPERTY);
    _disabledExpression = ExpressionUtils.createInverseBaseExpression(_bindingId, _UPDATEABLE_PROPERTY);
    _isInitialized = true;
  }
  
  private void _fixFormat() {
  }

  private boolean _isInitialized = false;

  private final VariableDefinition _variableDefinition;
  private IteratorBinding _iteratorBinding;
  
  private String _javaType;
  private String _format;
  private String _name;
  private String _expression;
  private String _bindingId;
  private String _labelExpression;
  private String _disabledExpression;
  private String _validatorBindingExpression;
  private String _requiredExpression;
  private String _columnsExpression;
  private String _maxlengthExpression;
  private String _shortDescExpression;
  private String _tableBindingPrefix;
  private String _tableDrivenAttributeId;
  private String _tableDrivenRootAccessorId;
  private boolean _isDate = false;
  private boolean _isNumber = false;
  private String _discoveredBindingId;
  private String _iteratorVar;
  /**
   * Hint names appended to binding expressions: maxlength reads precision, columns reads
   * displayWidth, and required reads mandatory.
   */
  static final String _VALIDATOR_PROPERTY = "validator";
  static final String _TOOLTIP_PROPERTY = "tooltip";
  static final String _PRECISION_PROPERTY = "precision";
  static final String _UPDATEABLE_PROPERTY = "updateable";
  static final String _VALUE_PROPERTY = "inputValue";
  static final String _COLUMNS_PROPERTY = "displayWidth";
  static final String _LABEL_PROPERTY = "label";
  static final String _REQUIRED_PROPERTY = "mandatory";
}
