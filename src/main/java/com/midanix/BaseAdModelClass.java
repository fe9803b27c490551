/*
 * Library model base type reused under this package without adding members.
 */
package com.midanix;

import com.helper.model.base.BaseHelperAdModelClass;

public class BaseAdModelClass extends BaseHelperAdModelClass {
}
