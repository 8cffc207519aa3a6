/*
 * Plain holder for a saved place's id, name and ticked state, with only getters and setters; id is
 * a boxed Long, so it is null until set.
 */
package unnamed;

/**
 * A saved place in a list of places to choose, ticked or not.
 */
public class CheckableAddress {
    public Long id;
    public String name;
    public boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
