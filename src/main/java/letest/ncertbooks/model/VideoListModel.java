/*
 * Holder for two lists of ClassModel with plain getters and setters; both lists are null until
 * set.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;

/**
 * The video categories split into the horizontal strip and the grid.
 */
public class VideoListModel {

    private ArrayList<ClassModel> scrollList;
    private ArrayList<ClassModel> gridList;

    public ArrayList<ClassModel> getScrollList() {
        return scrollList;
    }

    public void setScrollList(ArrayList<ClassModel> scrollList) {
        this.scrollList = scrollList;
    }

    public ArrayList<ClassModel> getGridList() {
        return gridList;
    }

    public void setGridList(ArrayList<ClassModel> gridList) {
        this.gridList = gridList;
    }
}
