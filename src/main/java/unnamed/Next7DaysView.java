/*
 * The two setters the presenter calls: the place's title and the daily summary text.
 */
package unnamed;

/**
 * The next-7-days screen.
 */
public interface Next7DaysView {
    void setSummary(String summary);

    void setAddressTitle(String addressTitle);
}
