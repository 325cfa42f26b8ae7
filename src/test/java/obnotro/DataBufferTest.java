/*
 * Checks DataBuffer: -1 at offset 0 reads back as four 255 bytes and as -1, a value at offset 4
 * leaves it intact, and byte writes of 256 or -1 are dropped.
 */
package obnotro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataBufferTest {
	
	@Test
	public void negativeValuesAreStoredInvertedAndReadBack() {
		DataBuffer data = new DataBuffer(8);
		data.changeVal(0, -1);
		for(int i = 0; i < 4; ++i) assertEquals(255, data.getByteU(i));
		assertEquals(-1, data.getVal(0));
		data.changeVal(4, -100000);
		assertEquals(-100000, data.getVal(4));
		assertEquals(-1, data.getVal(0));
	}
	
	@Test
	public void bytesOutside0To255AreIgnored() {
		DataBuffer data = new DataBuffer(1);
		data.changeByte(0, 7);
		data.changeByte(0, 256);
		data.changeByte(0, -1);
		assertEquals(7, data.getByteU(0));
	}
	
}
