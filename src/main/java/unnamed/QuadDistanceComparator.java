/*
 * Each object passed to compare is an Integer that marks where a quad's first vertex starts in a
 * flat int array holding raw float bits. The array and the origin are fixed when the comparator is
 * built and are read on every comparison. A comparison averages the quad's four corners, each
 * taken relative to the origin, and ranks the quads by the squared length of that average.
 */
package unnamed;

import java.util.Comparator;

/** Orders quads from farthest to nearest by the squared distance of their centres from the origin. */
public class QuadDistanceComparator implements Comparator {
	private float originX;
	private float originY;
	private float originZ;
	/**
	 * Vertices sit 8 ints apart and hold x, y and z in their first three slots, so one quad spans
	 * 32 ints. Every index must leave room up to index + 26.
	 */
	private int[] vertexData;

	private static final String decodedText = decode("");
	
	/** Restores a string constant stored XOR-scrambled with a five-value key. */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 4;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * The array is kept by reference. Writes to it after construction change the results of later
	 * comparisons.
	 */
	public QuadDistanceComparator(int[] vertexData, float originX, float originY, float originZ) {
		this.vertexData = vertexData;
		this.originX = originX;
		this.originY = originY;
		this.originZ = originZ;
	}
	
	public int compareQuadDistance(Integer first, Integer second) {
		// The stored ints are reinterpreted as float bits, not converted as numbers. Subtracting
		// the origin from each corner makes the distance relative to the origin.
		float firstX0 = Float.intBitsToFloat(this.vertexData[first.intValue()]) - this.originX;
		float firstY0 = Float.intBitsToFloat(this.vertexData[first.intValue() + 1]) - this.originY;
		float firstZ0 = Float.intBitsToFloat(this.vertexData[first.intValue() + 2]) - this.originZ;
		// Offsets 8, 16 and 24 step to the second, third and fourth corners.
		float firstX1 = Float.intBitsToFloat(this.vertexData[first.intValue() + 8]) - this.originX;
		float firstY1 = Float.intBitsToFloat(this.vertexData[first.intValue() + 9]) - this.originY;
		float firstZ1 = Float.intBitsToFloat(this.vertexData[first.intValue() + 10]) - this.originZ;
		float firstX2 = Float.intBitsToFloat(this.vertexData[first.intValue() + 16]) - this.originX;
		float firstY2 = Float.intBitsToFloat(this.vertexData[first.intValue() + 17]) - this.originY;
		float firstZ2 = Float.intBitsToFloat(this.vertexData[first.intValue() + 18]) - this.originZ;
		float firstX3 = Float.intBitsToFloat(this.vertexData[first.intValue() + 24]) - this.originX;
		float firstY3 = Float.intBitsToFloat(this.vertexData[first.intValue() + 25]) - this.originY;
		float firstZ3 = Float.intBitsToFloat(this.vertexData[first.intValue() + 26]) - this.originZ;
		float secondX0 = Float.intBitsToFloat(this.vertexData[second.intValue()]) - this.originX;
		float secondY0 = Float.intBitsToFloat(this.vertexData[second.intValue() + 1]) - this.originY;
		float secondZ0 = Float.intBitsToFloat(this.vertexData[second.intValue() + 2]) - this.originZ;
		float secondX1 = Float.intBitsToFloat(this.vertexData[second.intValue() + 8]) - this.originX;
		float secondY1 = Float.intBitsToFloat(this.vertexData[second.intValue() + 9]) - this.originY;
		float secondZ1 = Float.intBitsToFloat(this.vertexData[second.intValue() + 10]) - this.originZ;
		float secondX2 = Float.intBitsToFloat(this.vertexData[second.intValue() + 16]) - this.originX;
		float secondY2 = Float.intBitsToFloat(this.vertexData[second.intValue() + 17]) - this.originY;
		float secondZ2 = Float.intBitsToFloat(this.vertexData[second.intValue() + 18]) - this.originZ;
		float secondX3 = Float.intBitsToFloat(this.vertexData[second.intValue() + 24]) - this.originX;
		float secondY3 = Float.intBitsToFloat(this.vertexData[second.intValue() + 25]) - this.originY;
		float secondZ3 = Float.intBitsToFloat(this.vertexData[second.intValue() + 26]) - this.originZ;
		// Multiplying by 0.25 averages the four corners. For example, x values 0, 2, 2 and 0 give
		// a centre x of 1.
		float firstCenterX = (firstX0 + firstX1 + firstX2 + firstX3) * 0.25F;
		float firstCenterY = (firstY0 + firstY1 + firstY2 + firstY3) * 0.25F;
		float firstCenterZ = (firstZ0 + firstZ1 + firstZ2 + firstZ3) * 0.25F;
		float secondCenterX = (secondX0 + secondX1 + secondX2 + secondX3) * 0.25F;
		float secondCenterY = (secondY0 + secondY1 + secondY2 + secondY3) * 0.25F;
		float secondCenterZ = (secondZ0 + secondZ1 + secondZ2 + secondZ3) * 0.25F;
		// The second quad's distance is passed first, so the farther quad sorts earlier. For
		// example, a first centre of (3,0,0) gives 9 and a second of (1,0,0) gives 1, so
		// Float.compare(1, 9) returns -1 and the first quad comes first. Squared lengths keep the
		// same order as true distances without a square root.
		return Float.compare(secondCenterX * secondCenterX + secondCenterY * secondCenterY + secondCenterZ * secondCenterZ,
			firstCenterX * firstCenterX + firstCenterY * firstCenterY + firstCenterZ * firstCenterZ);
	}
	
	@Override
	public int compare(Object first, Object second) {
		// An argument that is not an Integer throws ClassCastException here, and a null one throws
		// NullPointerException when it is unboxed.
		return this.compareQuadDistance((Integer) first, (Integer) second);
	}
}
