/*
 * Display operations the address-list presenter calls: show the whole list or one updated address
 * at its index, mark a row as loading, redraw all rows or all but one, scroll, and open the detail
 * or settings screens.
 */
package unnamed;

import com.elralio.app.models.AddressItem;
import com.elralio.weathersdk.models.Address;

import java.util.List;

/**
 * The home list of saved addresses, as its presenter drives it.
 */
public interface AddressListView extends BaseListener
{
    void showUpdatedAddress(Address address, int index);
    
    void showAddressList(List<AddressItem> addressItems);
    
    void markAddressLoading(long addressId);
    
    void openAddressDetail(long addressId);
    
    void refreshRows();
    
    void refreshRowsExcept(int index);
    
    void restoreRow(int index);
    
    void requestScrollToBottom();
    
    void openSettings();
}
