package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Node;

/**
 * The model of a field for one attribute, in a form or in a table column: its binding and the EL
 * strings a generated component needs.
 */
public interface PrimitiveModelProvider extends ModelProvider {

  /**
   * Takes the table context of a column parent; other parents leave the form context.
   */
  void initializeFromParent(ModelProvider parent);

  /**
   * Takes the context of the nearest enclosing element that a hierarchy-child override claims.
   */
  boolean configureModelFromView(Node insertParent);

  /**
   * Takes an existing binding of the attribute instead of creating one.
   */
  void setDiscoveredBindingId(String bindingId);

  String getJavaType();

  String getFormat();

  String getName();

  boolean isDate();

  boolean isNumber();

  NamedDefinition getDefinition();

  String getCurrentExpression();

  String getLabelExpression();

  String getDisabledExpression();

  String getRequiredExpression();

  String getColumnsExpression();

  String getMaxLengthExpression();

  String getShortDescExpression();

  String getValidatorBindingExpression();

  /**
   * EL testing that the root accessor under the base expression is not null, or null.
   */
  String getRenderedExpression(String baseExpression);

  /**
   * EL of the attribute's current value under the base expression.
   */
  String createCurrentExpression(String baseExpression);

  /**
   * EL of the attribute's validator under the base expression.
   */
  String createValidatorBindingExpression(String baseExpression);

  /**
   * @deprecated use {@link #createCurrentExpression} instead.
   */
  @Deprecated
  String createReadOnlyCurrentExpression(String baseExpression);

  /**
   * Whether the field is bound through a table's rows.
   */
  boolean isBoundToRowCurrency();

  /**
   * The row variable of the element an override claimed, or null.
   */
  String getDiscoveredIteratorVariable();
}
