// Stand-in for the design-time host: the type the host knows model providers by.
package oracle.adfdt.view.common.binding.provider;

/**
 * A model provider: what a page generator asks for bindings and EL.
 */
public interface ModelProvider {
}
