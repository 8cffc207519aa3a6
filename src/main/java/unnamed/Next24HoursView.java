/*
 * The two setters the presenter calls: the place's title and the hourly summary text.
 */
package unnamed;

/**
 * The next-24-hours screen.
 */
public interface Next24HoursView {
    void setSummary(String summary);

    void setAddressTitle(String addressTitle);
}
