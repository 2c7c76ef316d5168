/*
 * Tests ProviderUtils.isAccessorDefinitionCompatibleWithBinding against tree bindings built by
 * fits. The cases expect the rule's view definition to equal the definition's structure name,
 * model.EmpView. For the accessor, the iterator may be absent, may have a null VO name, or may
 * name EmpView1, but may not name another VO. For the method return, the iterator must be a method
 * iterator whose action calls findEmps, the method that encloses it.
 */
package oracle.adfdt.view.unified.binding.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.adfdt.model.objects.CtrlAction;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.MethodIteratorBinding;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

import org.junit.jupiter.api.Test;

class ProviderUtilsTest {

    private final NamedDefinition _dataControl = new NamedDefinition("AppModuleDataControl", 0, null, null);
    private final StructureDefinition _empView = new StructureDefinition("model.EmpView");
    /**
     * Type 40 marks an accessor, and its full name is AppModuleDataControl.EmpView1.
     */
    private final NamedDefinition _accessor = new NamedDefinition("EmpView1", 40, _dataControl, _empView);
    private final NamedDefinition _methodReturn =
        new NamedDefinition("result", 100, new NamedDefinition("findEmps", 0, _dataControl, null), _empView);

    private static boolean fits(NamedDefinition definition, String viewDefName, IteratorBinding iterator) {
        // Every tree has the id EmpView1 and a single rule, so only the view definition name and
        // the iterator vary between cases.
        CtrlHier tree = new CtrlHier("EmpView1", iterator, List.of(new CtrlHierTypeBinding(viewDefName)));
        return ProviderUtils.isAccessorDefinitionCompatibleWithBinding(definition, tree);
    }

    @Test
    void accessorFitsTreeBindingOverItsViewObject() {
        assertTrue(fits(_accessor, "model.EmpView", new IteratorBinding("EmpView1")));
    }

    @Test
    void viewDefinitionAndIteratorDecideTheFit() {
        assertFalse(fits(_accessor, "model.DeptView", null));
        assertTrue(fits(_accessor, "model.EmpView", null));
        assertTrue(fits(_accessor, "model.EmpView", new IteratorBinding(null)));
        assertFalse(fits(_accessor, "model.EmpView", new IteratorBinding("EmpView2")));
    }

    @Test
    void methodReturnFitsOnlyAMethodIteratorCallingItsMethod() {
        assertTrue(fits(_methodReturn, "model.EmpView", new MethodIteratorBinding(new CtrlAction("findEmps"))));
        assertFalse(fits(_methodReturn, "model.EmpView", new MethodIteratorBinding(new CtrlAction("findDepts"))));
    }
}
