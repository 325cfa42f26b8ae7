package obnotro;

/**
 * A position in the game's world, in whole units.
 */
public class Point {
	
	private int x, y;
	
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	/**
	 * Returns the squared distance between a and b.
	 */
	public static int getDistanceSQ(Point a, Point b) {
		int dx = a.x - b.x, dy = a.y - b.y;
		return dx*dx + dy*dy;
	}
	
}
