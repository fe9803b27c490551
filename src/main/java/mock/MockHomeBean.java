package mock;

import java.io.Serializable;

/**
 * The mock test a result belongs to (ResultDataBean).
 */
public class MockHomeBean implements Serializable {
}
