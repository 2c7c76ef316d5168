// Stand-in for the design-time host: the context of the page being edited.
package oracle.adfdt;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;

/**
 * Gives the page definition of the page being edited, and stands in for the binding editor
 * dialog, which answers as its creator set it.
 */
public class ADFDesignTimeContext {

  /**
   * @param pageDefinition the page definition of the page being edited
   * @param editorAnswer what the binding editor answers: true for OK, false for Cancel
   */
  public ADFDesignTimeContext(PageDefinition pageDefinition, boolean editorAnswer) {
    _pageDefinition = pageDefinition;
    _editorAnswer = editorAnswer;
  }

  public PageDefinition getPageDefinition() {
    return _pageDefinition;
  }

  /**
   * Records the binding the editor was opened for and answers OK (true) or Cancel (false).
   */
  public boolean launchBindingEditor(ControlBinding binding) {
    _editedBindings.add(binding);
    return _editorAnswer;
  }

  /**
   * The bindings the editor was opened for, in order.
   */
  public List<ControlBinding> getEditedBindings() {
    return _editedBindings;
  }

  private final PageDefinition _pageDefinition;
  private final boolean _editorAnswer;
  private final List<ControlBinding> _editedBindings = new ArrayList<ControlBinding>();
}
