/*
 * Holds a fixed-size array of byte values (0 to 255) and reads or writes signed 32-bit integers
 * stored across four slots, least significant first, in two's complement.
 */
package obnotro;

public class DataBuffer {
	
	private int[] data;
	
	public DataBuffer(int size) {
		data = new int[size];
	}
	
	public int getVal(int offset) {
		int[] bytes = new int[4];
		for(int i = 0; i < 4; ++i) bytes[i] = data[offset+i];
		
		if(bytes[3] >= 128) {
			for(int i = 3; i >= 0; --i) {
				bytes[i] = 255 - bytes[i];
			}
		}
		
		int value = 0;
		for(int i = 0; i < 4; ++i) {
			value += Math.pow(2, i*8)*bytes[i];
		}
		
		// This undoes the inversion: slots {255,255,255,255} invert to a sum of 0, which gives
		// -(0+1) = -1.
		if(data[3+offset] >= 128) value = -1*(value+1);
		
		return value;
	}
	
	public int getByteU(int index) {
		return data[index];
	}
	
	public void changeByte(int index, int val) {
		// Values outside 0 to 255 are dropped without error.
		if(val >= 0 && val < 256 ) {
			data[index] = val;
		}
	}
	
	public int size() {
		return data.length;
	}
	
	public void changeVal(int offset, int val) {
		
		int value = val;
		
		if(value < 0) {
			value = Math.abs(value + 1);
		}
		
		for(int i = 3; i >= 0; --i) {
			data[i+offset] = (int) Math.floor(value/Math.pow(2,i*8));
			value -= data[i+offset]*Math.pow(2,i*8);
		}
		
		if(val < 0) {
			
			for(int i = 3; i >= 0; --i) {
				data[i+offset] = 255-data[i+offset];
			}
			
		}
		
	}
	
}
