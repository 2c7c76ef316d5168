/*
 * Decides whether an accessor definition can back a hierarchy binding: the accessor's structure
 * name must equal the first type rule's view definition name, and when the binding has an
 * iterator, definition type 40 also needs a matching iterator source and type 100 a matching
 * method name. Any other path yields false.
 */
package oracle.adfdt.view.unified.binding.util;

import java.util.List;

import oracle.adfdt.model.binding.IteratorBuilder;
import oracle.adfdt.model.objects.CtrlAction;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.MethodIteratorBinding;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

public final class ProviderUtils {

    private ProviderUtils() {}

    public static boolean isAccessorDefinitionCompatibleWithBinding(NamedDefinition accessorDefinition, CtrlHier binding){
        // Only the first rule is consulted; an empty rule list or a null first entry makes the
        // result false.
        final List rules = binding.getTypeBindings();
        if(!rules.isEmpty()){
            final CtrlHierTypeBinding primaryRule = (CtrlHierTypeBinding) rules.get(0);
            if(primaryRule!=null){        
                final StructureDefinition structureDef = ADFBindingUtils.getStructureDefinition(accessorDefinition);
                final String defName = structureDef.getFullName();
                if(defName!=null && defName.equals(primaryRule.getViewDefName())){
                    final IteratorBinding itorBinding = binding.getIteratorBinding();
                    // With no iterator there is nothing more to check, so the name match alone is
                    // enough.
                    if(itorBinding==null){
                        return true;
                    }
                    final int definitionType = accessorDefinition.getDefinitionType();
                    if(40 == definitionType){
                        final String source = itorBinding.getVOName();
                        // A null source name is accepted as compatible rather than compared.
                        if(source==null){
                            return true;
                        }
                        final String defSource = IteratorBuilder.getIteratorModelReference(accessorDefinition);
                        return source.equals(defSource);
                    } else if(100 == definitionType){
                        final NamedDefinition parent = (NamedDefinition) accessorDefinition.getDefinitionParent();
                        if(parent!=null && itorBinding instanceof MethodIteratorBinding){
                            final MethodIteratorBinding methodItor = (MethodIteratorBinding) itorBinding;
                            final CtrlAction action = methodItor.getMethodAction();
                            if(parent.getName().equals(action.getMethodName())){
                                return true;
                            }
                        }
                    }                    
                }
            }
        }
        return false;
    }

}
