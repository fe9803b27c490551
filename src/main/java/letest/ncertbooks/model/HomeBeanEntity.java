/*
 * Gson maps the home screen's JSON into this holder: the slider, bottom bar and drawer menu
 * models, and the list of home sections under home_page_json. getClone returns a shallow copy, so
 * the copy shares the same slider, menu objects and list with the original.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBeanEntity implements Serializable, Cloneable {

    @Expose
    @SerializedName("slider")
    private SliderModel slider;

    @Expose
    @SerializedName("bottom_bar")
    private DynamicModel bottomBar;

    @Expose
    @SerializedName("drawer_menu")
    private DynamicModel drawerMenu;

    @Expose
    @SerializedName("home_page_json")
    private ArrayList<HomeBean> homeBean;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DynamicModel getBottomBar() {
        return bottomBar;
    }

    /**
     * Since the class implements Cloneable, Object.clone does not throw here; the empty entity
     * returned after the catch would have every field null.
     */
    public HomeBeanEntity getClone() {
        try {
            return (HomeBeanEntity) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new HomeBeanEntity();
    }

    public DynamicModel getDrawerMenu() {
        return drawerMenu;
    }

    public ArrayList<HomeBean> getHomeBean() {
        return homeBean;
    }

    public SliderModel getSlider() {
        return slider;
    }

    public void setBottomBar(DynamicModel bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setDrawerMenu(DynamicModel drawerMenu) {
        this.drawerMenu = drawerMenu;
    }

    /**
     * Stores the given list itself, so later changes to it show through getHomeBean.
     */
    public void setHomeBean(ArrayList<HomeBean> homeBean) {
        this.homeBean = homeBean;
    }

    public void setSlider(SliderModel slider) {
        this.slider = slider;
    }
}
