package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * A menu of the home JSON ("bottom_bar", "drawer_menu").
 */
public class DynamicModel implements Serializable {
}
