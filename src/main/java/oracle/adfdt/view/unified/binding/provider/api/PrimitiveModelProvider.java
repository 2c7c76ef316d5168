package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.view.common.binding.provider.ModelProvider;

/**
 * The model of a field for one attribute, in a form or in a table column: its binding and the EL
 * strings a generated component needs.
 */
public interface PrimitiveModelProvider extends ModelProvider {
}
