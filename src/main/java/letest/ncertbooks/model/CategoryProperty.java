/*
 * Extends the MCQ category property with a mock-with-direction flag and with id accessors that map
 * onto the inherited category id. getClone gives a copy made by clone, or a fresh default instance
 * if cloning throws.
 */
package letest.ncertbooks.model;

import com.landelio.bean.MCQCategoryProperty;

public class CategoryProperty extends MCQCategoryProperty {

    private boolean isMockWithDirection;

    public CategoryProperty() {

    }

    @Override
    public CategoryProperty getClone() {
        try {
            return (CategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new CategoryProperty();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public static CategoryProperty Builder() {
        return new CategoryProperty();
    }

    public CategoryProperty(boolean isClone) {
        super(isClone);
    }

    /**
     * Reads and writes the inherited catId, so getId and getCatId always agree.
     */
    public int getId() {
        return getCatId();
    }

    public void setId(int id) {
        setCatId(id);
    }


    public boolean isMockWithDirection() {
        return isMockWithDirection;
    }

    public void setMockWithDirection(boolean mockWithDirection) {
        isMockWithDirection = mockWithDirection;
    }
}
