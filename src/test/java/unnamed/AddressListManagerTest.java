/*
 * Robolectric tests for address ordering and the current address, sharing the repository of the
 * AppStore singleton. AddressListManager must follow the order kept in its settings, drop
 * addresses that are no longer stored and append ones the order does not list. AddressRepository
 * must return only the address saved with the location flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elralio.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressListManagerTest {

    private Address save(String name) {
        Address address = new Address(null, name, 0, 0, false, 0, null);
        AppStore.getInstance().getAddressRepository().saveAddress(address);
        return address;
    }

    @Test
    public void ordersTheSavedAddressesByTheStoredOrderAndNewOnesLast() {
        Address a = save("A");
        Address b = save("B");
        Address c = save("C");
        AddressListManager manager = AddressListManager.getInstance();
        manager.getSettings().setAddressMap(Arrays.asList(c, a, b));
        assertEquals(Arrays.asList(c, a, b), manager.getOrderedAddresses());

        // one deleted and one added: the map keeps its size and is not written again
        AppStore.getInstance().getAddressRepository().session.getAddressDao().delete(c);
        Address d = save("D");
        List<Address> ordered = manager.getOrderedAddresses();
        assertEquals(Arrays.asList(a, b, d), ordered);
    }

    @Test
    public void theCurrentAddressIsTheOneFlaggedAsTheDevicesLocation() {
        AddressRepository repository = AppStore.getInstance().getAddressRepository();
        save("A");
        assertNull(repository.getCurrentAddress());
        Address here = new Address(null, "Here", 0, 0, true, 0, null);
        repository.saveAddress(here);
        assertSame(here, repository.getCurrentAddress());
    }
}
