/*
 * Makes one fragment page per WidgetGuide through PagerWidgetGuideItem.newInstance. As a state
 * pager adapter, it may destroy pages that are out of view and rebuild them from their saved
 * state.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elralio.app.ui.widget_guide.PagerWidgetGuideItem;

import java.util.List;

/**
 * The widget guide's pages, one per step.
 */
public class WidgetGuidePagerAdapter extends FragmentStatePagerAdapter {
    public List<WidgetGuide> guides;

    public WidgetGuidePagerAdapter(FragmentManager manager, List<WidgetGuide> guides) {
        super(manager);
        this.guides = guides;
    }

    @Override
    public Fragment getItem(int position) {
        return PagerWidgetGuideItem.newInstance(guides.get(position));
    }

    @Override
    public int getCount() {
        // The count follows the list's size, so a change to the list reaches the pager only after
        // notifyDataSetChanged.
        return guides.size();
    }
}
