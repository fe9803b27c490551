/*
 * ViewModel base whose only member is a public, mutable category property field.
 */
package com.landelio.model;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;

public class MCQBaseModel extends ViewModel {
    public MCQCategoryProperty categoryProperty;
}
