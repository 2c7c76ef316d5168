// Stand-in for the design-time host: an iterator binding of a page definition.
package oracle.adfdt.model.objects;

/**
 * An iterator binding over a view object usage (its VO name, which may be null).
 */
public class IteratorBinding {

  public IteratorBinding(String voName) {
    _voName = voName;
  }

  public String getVOName() {
    return _voName;
  }

  private final String _voName;
}
