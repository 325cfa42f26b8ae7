/*
 * Finds the save point nearest to a world position within a game section, limited by difficulty.
 * SAVES holds three point arrays for each section, indexed 0 medium, 1 hard and 2 very hard, and
 * SECTIONS maps section ids to indexes into SAVES. getClosestSave resolves that index, takes the
 * nearest point from each tier the difficulty allows, then returns the nearest of those, or the
 * given point when there is none.
 */
package obnotro;

public class SaveSnap{
	
	private static final Point[][] BEGINNING = {
		//Medium
		{new Point(2448,1663), new Point(1680,287), new Point(2512,959)},
		//Hard
		{new Point(1200,1567), new Point(4944,1087), new Point(3440,1663), new Point(1808,799)},
		//Very Hard
		{new Point(3120,255), new Point(2480,255), new Point(2480,1279)}
	};
	private static final Point[][] MEGAMAN = {
		//Medium
		{new Point(2320,703), new Point(1648,1503)},
		//Hard
		{new Point(240,3103), new Point(1680,127)},
		//Very Hard
		{new Point(2352,959), new Point(1936,1983), new Point(48,223)}
	};
	private static final Point[][] GAG = {
		//Medium
		{new Point(2160,159), new Point(2032,159), new Point(1648,159), new Point(816,351), new Point(1424,1023)},
		//Hard
		{new Point(2864,191), new Point(2448,191), new Point(720,959), new Point(144,959), new Point(3184,191)},
		//Very Hard
		{new Point(1424,511)}
	};
	private static final Point[][] KIRBY = {
		//Medium
		{new Point(5072,1887)},
		//Hard
		{new Point(5744,1727), new Point(5232,2527)},
		//Very Hard
		{new Point(5008,1759), new Point(1488,1695), new Point(1264,1695), new Point(1040,1695)}
	};
	private static final Point[][] CENTER = {
		//Medium
		{new Point(2096,3519), new Point(2864,2847), new Point(2864,4127), new Point(1552,415), new Point(3248,1375), new Point(2928,1535)},
		//Hard
		{new Point(1840,2431), new Point(1744,4095), new Point(3088,3519), new Point(912,511), new Point(3248,1631), new Point(816,1471)},
		//Very Hard
		{new Point(2256,2943), new Point(4880,2079), new Point(4112,1631), new Point(2448,2367), new Point(1744,4191), new Point(2256,959), new Point(2032,1759), new Point(4688,1631)}
	};
	private static final Point[][] MINECART = {
		//Medium
		{new Point(13136,288), new Point(8976,288), new Point(2032,288)},
		//Hard
		{new Point(4432,288), new Point(11152,288)},
		//Very Hard
		{new Point(22672,288)}
	};
	private static final Point[][] EOTG = {
		//Medium
		{new Point(7216,1887), new Point(6384,1279), new Point(3440,863), new Point(976,479)},
		//Hard
		{new Point(8752,2207), new Point(5616,1503), new Point(2320,127), new Point(1744,127)},
		//Very Hard
		{new Point(6416,1887), new Point(4016,1631), new Point(48,255)}
	};
	/**
	 * The medium tier here is empty, so hasMedium is false for this section and the medium tier is
	 * skipped.
	 */
	private static final Point[][] FTOTG = {
		//Medium
		{},
		//Hard
		{new Point(2448,2735)},
		//Very Hard
		{new Point(3152,351)}
	};
	
	/**
	 * The order must match SECTIONS entry for entry, since getPointer's index into SECTIONS is
	 * used to index this array.
	 */
	private static final Point[][][] SAVES = {BEGINNING, MEGAMAN, GAG, CENTER, KIRBY, MINECART, EOTG, FTOTG};
	public static final int[] SECTIONS = {OBNOTRO.FIRST, OBNOTRO.MEGAMAN, OBNOTRO.GAG, OBNOTRO.CENTER, OBNOTRO.KIRBY, OBNOTRO.MINECART, OBNOTRO.EOTG, OBNOTRO.FTOTG};
	
	public static Point getClosestSave(int section, int difficulty, Point world) {
		
		int pointer = getPointer(section);
		
		// An unknown section gives -1 and the position comes back unchanged.
		if(pointer < 0) return world; //If there is no save in this section, the given point is returned.
		
		Point medium = null, hard = null, vhard = null;
		
		// A tier is searched only when difficulty is at most that tier's constant and the tier has
		// at least one point.
		if(difficulty <= OBNOTRO.MEDIUM && hasMedium(pointer)) {
			medium = getClosestMed(pointer, world);
		}
		if(difficulty <= OBNOTRO.HARD && hasHard(pointer)) {
			hard = getClosestHard(pointer, world);
		}	
		if(difficulty <= OBNOTRO.VERYHARD && hasVeryHard(pointer)) {
			vhard = getClosestVHard(pointer, world);
		}
		
		Point closest = null;
		
		Point[] points = {medium, hard, vhard};
		// Tiers that were skipped keep Integer.MAX_VALUE, so the strict comparison below can never
		// pick them.
		int[] dists = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
		for(int i = 0; i < points.length; ++i) {
			if(points[i] != null) {
				dists[i] = Point.getDistanceSQ(world, points[i]);
			}
		}
		
		int dist = Integer.MAX_VALUE;
		for(int i = 0; i < points.length; ++i) {
			// The strict comparison means that on a tie the earlier tier wins, in the order
			// medium, hard, very hard.
			if(dists[i] < dist) {
				dist = dists[i];
				closest = points[i];
			}
		}
		
		// closest stays null only when no tier was searched.
		if(closest != null) return closest;
		
		return world;
	}
	
	private static int getPointer(int section) {
		
		for(int i = 0; i < SECTIONS.length; ++i) {
			if(section == SECTIONS[i]) {
				return i;
			}
		}
		
		// -1 tells the caller that the section has no saves.
		return -1;
		
	}
	
	/**
	 * Compares squared distances, which keeps the same order as true distances without a square
	 * root; it returns null for an empty tier, so callers check the hasX methods first.
	 */
	private static Point getClosest(int pointer, int difficulty, Point world) {
		
		int dist = Integer.MAX_VALUE;
		Point closest = null;
		
		for(int i = 0; i < SAVES[pointer][difficulty].length; ++i) {
			int d = Point.getDistanceSQ(SAVES[pointer][difficulty][i], world);
			// On equal distances the first point in the array is kept.
			if(d < dist) {
				dist = d;
				closest = SAVES[pointer][difficulty][i];
			}
		}
		return closest;
	}
	
	private static Point getClosestMed(int pointer, Point world) {
		return getClosest(pointer, 0, world);
	}
	private static Point getClosestHard(int pointer, Point world) {
		return getClosest(pointer, 1, world);
	}
	private static Point getClosestVHard(int pointer, Point world) {
		return getClosest(pointer, 2, world);
	}
	
	/**
	 * pointer must be a valid index into SAVES, such as a value from getPointer that is not -1.
	 */
	public static boolean hasMedium(int pointer) {
		
		if(SAVES[pointer][0].length > 0) return true;
		return false;
		
	}
	
	public static boolean hasHard(int pointer) {
		
		if(SAVES[pointer][1].length > 0) return true;
		return false;
		
	}
	
	public static boolean hasVeryHard(int pointer) {
		
		if(SAVES[pointer][2].length > 0) return true;
		return false;
		
	}
	
}
