/*
 * Checks the key-value store over MMKV. Ints, strings and the gk count read back what was written,
 * and missing keys give 0 or null. The count is stored in MMKV's default store under gk_count.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void valuesRoundTripAndMissingKeysReadAsDefaults() {
        KeyValueStore store = KeyValueStore.getInstance();
        store.putInt("level", 3);
        store.putString("name", "灯谜");
        store.setGkCount(7);

        // getInt gives a boxed value, which is unboxed for the comparison. A missing key reads as
        // 0, not null.
        assertEquals(3, (int) store.getInt("level"));
        assertEquals("灯谜", store.getString("name"));
        assertEquals(7, store.getGkCount());
        assertEquals(0, (int) store.getInt("missing"));
        assertNull(store.getString("missing"));
        // written through, so a new store instance reads them
        assertEquals(7, MMKV.defaultMMKV().decodeInt("gk_count", 0));
    }
}
