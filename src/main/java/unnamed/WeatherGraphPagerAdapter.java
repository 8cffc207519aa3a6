/*
 * Supplies seven chart pages for one location in a ViewPager. Page 0 is a temperature bar chart,
 * and pages 1 to 6 are line charts that receive their page index. Titles come from the graph_names
 * string array. setLocationId only changes the stored id; getItemPosition pushes it into the
 * existing fragments whenever the pager rechecks positions.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elralio.app.ui.weatherinfo.graphs.BarChartTemperatureFragment;
import com.elralio.app.ui.weatherinfo.graphs.WeatherLineChartFragment;
import com.elralio.weatherpro.R;

public class WeatherGraphPagerAdapter extends FragmentStatePagerAdapter {

    public long locationId;
    public String[] graphNames;

    public WeatherGraphPagerAdapter(FragmentManager fm, long locationId, Context context) {
        super(fm);
        this.locationId = locationId;
        graphNames = ResourceUtils.getStringArray(R.array.graph_names);
    }

    @Override
    public int getCount() {
        // The page count is fixed at seven, whatever the length of graphNames.
        return 7;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the title array get no title instead of throwing.
        if (position>= graphNames.length){
            return null;
        }
        return graphNames[position].toUpperCase();
    }

    @Override
    public Fragment getItem(int i) {
        // Each line-chart page gets its own index, so position 3 builds WeatherLineChartFragment
        // with i = 3.
        if (i == 0) {
            return BarChartTemperatureFragment.newInstance(this.locationId, false);
        } else {
            return WeatherLineChartFragment.newInstance(this.locationId, i, false);
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no fragment state for the pager.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Updates each existing chart fragment with the current location id, then returns the base
        // class's result.
        if(object instanceof BarChartTemperatureFragment){
            ((BarChartTemperatureFragment) object).setAddressId(locationId);
        }else if(object instanceof WeatherLineChartFragment){
            ((WeatherLineChartFragment) object).setAddressId(locationId);
        }
        return super.getItemPosition(object);
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }
}
