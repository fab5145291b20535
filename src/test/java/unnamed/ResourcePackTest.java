package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackTest {
	@Test
	public void readsPlainDataAndIndexedGroupsById() throws Exception {
		assertEquals("Select\nYes", new String(ResourceLoader.getBytes(4096)).substring(0, 10));
		assertEquals(320, ResourceLoader.getImage(44032).getWidth());
		assertEquals(44, ResourceLoader.getImage(31753).getWidth());
	}

	@Test
	public void plainGroupsHoldTheirResourcesInOneMemoryBlock() throws Exception {
		byte[] squad = ResourceLoader.getBytes(32770);
		assertEquals(squad.length, ResourceLoader.getSize(32770));
		assertEquals(1, ResourceLoader.getResourceByte(32770));
		assertEquals(squad.length, ResourceLoader.getResourceLength(32770));
		int offset = ResourceLoader.getSize(32768) + ResourceLoader.getSize(32769);
		assertEquals(offset, ResourceUtil.lastOffset);
		assertArrayEquals(squad, Arrays.copyOfRange(ResourceUtil.lastBytes, offset, offset + squad.length));
		ResourceStream stream = ResourceLoader.openStream(32770);
		assertEquals(squad.length, stream.length);
		assertEquals("INDIA", stream.readLine());
		assertNull(ResourceLoader.getResourceName(32770));
		// another group's id loads that group
		assertEquals("Select", new String(ResourceLoader.getBytes(4096), 0, 6));
		assertEquals(2, ResourceLoader.getResourceByte(40960));
		assertNull(ResourceLoader.getResourceName(40960));
		assertEquals(ResourceLoader.getSize(40960), ResourceLoader.openStream(40960).length);
	}

	@Test
	public void indexedGroupsReadEachResourceFromItsPartFile() throws Exception {
		assertEquals("/res/raw/rp31part6.png", ResourceLoader.getResourceName(31753));
		assertEquals("/res/raw/rp31part1.png", ResourceLoader.getResourceName(31744));
		byte[] ok = ResourceLoader.getBytes(31753);
		assertEquals(ok.length, ResourceLoader.getResourceLength(31753));
		assertEquals(0, ResourceUtil.lastOffset);
		assertArrayEquals(ok, ResourceUtil.lastBytes);
		assertEquals((byte)0x89, ok[0]);
		assertEquals('P', ok[1]);
		assertEquals(2, ResourceLoader.getResourceByte(31753));
		assertEquals(ok.length, ResourceLoader.openStream(31753).length);
		assertEquals(0x89, ResourceLoader.openStream(31753).read());
		assertEquals(12, ResourceLoader.getImage(31751).getHeight());
	}

	@Test
	public void refusesABadPartZeroFile() {
		assertFails(1, "Invalid chunked RP file marker, expecting 'RPCF' instead of 'XXXX'");
		assertFails(2, "Invalid RP version, expecting '4' instead of '\u0005'");
		assertFails(3, "Missing RP chunk 'HEAD'");
	}

	private static void assertFails(int group, String message) {
		try {
			new RpResources().openChunk(group);
			fail();
		} catch (RuntimeException e) {
			assertEquals("java.io.IOException: " + message, e.getMessage());
		}
	}
}
