package unnamed;

import com.elralio.app.models.AddressItem;
import com.elralio.weathersdk.models.Address;

import java.util.List;

/**
 * Callbacks for choosing and managing addresses; start and end times are passed as milliseconds.
 */
public interface AddressSelectionListener extends BaseListener
{
    void onAddressSelected(Address address, int index);
    
    void showAddressList(List<AddressItem> addressItems);
    
    void onStartTime(long timeInMillis);
    
    void onEndTime(long timeInMillis);
    
    void clearSelection();
    
    void setSelectedIndex(int index);
    
    void onItemRemoved(int index);
    
    void requestScrollToBottom();
    
    void dismissAddressList();
}
