package letest.ncertbooks;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the content server loaded once for the whole test JVM: every sandbox (a test with
 * native graphics gets its own) talks to the same server and sees what it stored.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaving the contentserver package to the parent class loader keeps one copy of its
        // static state, so every sandbox shares one server and what it stored.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("contentserver").build();
    }
}
