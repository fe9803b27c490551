package letest.ncertbooks.model;

/**
 * A daily update (news item) of a daily-update category: an article, listed by the Updates tab.
 */
public class DailyUpdatesModel extends HomeModel {
}
