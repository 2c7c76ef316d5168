// Stand-in for the design-time host: the data control whose definitions are dropped on a page.
package oracle.adfdt.model.objects;

/**
 * The data control a provider works for; nothing of it is read by the providers.
 */
public class DataControl {
}
