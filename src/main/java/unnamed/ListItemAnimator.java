package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the rows of the charts' lists.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
