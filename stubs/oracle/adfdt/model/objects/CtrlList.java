// Stand-in for the design-time host: a list binding of a page definition.
package oracle.adfdt.model.objects;

/**
 * A list binding; it has an editor of its own.
 */
public class CtrlList extends ControlBinding {

  public CtrlList(String id) {
    super(id);
  }

  @Override
  public boolean hasCustomDialog() {
    return true;
  }

  public void setSupportsMRU(boolean supportsMRU) {
    _supportsMRU = supportsMRU;
  }

  public boolean isSupportsMRU() {
    return _supportsMRU;
  }

  public void setSelectItemValueMode(String mode) {
    _selectItemValueMode = mode;
  }

  public String getSelectItemValueMode() {
    return _selectItemValueMode;
  }

  private boolean _supportsMRU;
  private String _selectItemValueMode;
}
