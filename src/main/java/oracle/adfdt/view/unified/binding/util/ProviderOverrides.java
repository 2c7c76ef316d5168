package oracle.adfdt.view.unified.binding.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ServiceLoader;

import oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride;

/**
 * The overrides that other code registers for the providers.
 */
public class ProviderOverrides {

    /**
     * The hierarchy-child overrides registered through {@link ServiceLoader} (a
     * META-INF/services/oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride file
     * on the class path); empty when none is registered.
     */
    public static Collection<HierarchyChildOverride> getHierarchyChildOverrides() {
        Collection<HierarchyChildOverride> overrides = new ArrayList<HierarchyChildOverride>();
        for (HierarchyChildOverride override : ServiceLoader.load(HierarchyChildOverride.class)) {
            overrides.add(override);
        }
        return overrides;
    }
}
