package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * The home page's card slider ("slider" of the home JSON); the card slider reads it.
 */
public class SliderModel implements Serializable {
}
